package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.ContactInfoService;

public interface ContactInfoServiceLocal extends ContactInfoService, CRUDServiceLocal<ContactInfo, ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    /**
     * Returns whether the products of the given user let it have contact infos
     */
    boolean canHaveContactInfos(User user);

    /**
     * Returns the data for a new contact info of a user being registered in the given group
     */
    ContactInfoData getDataForNew(Group group);

    /**
     * Lists the contact infos of the given user, sorted by name
     */
    List<ContactInfo> list(User user);
}
