package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the additional contact infos of users
 */
public interface ContactInfoService extends CRUDService<ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    /**
     * Returns the contact infos of a user. When only viewing, hidden ones are left out unless the logged user views hidden data,
     * and nothing can be created or edited.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ContactInfoListData getContactInfoListData(UserLocatorVO locator, boolean view) throws FrameworkException;
}
