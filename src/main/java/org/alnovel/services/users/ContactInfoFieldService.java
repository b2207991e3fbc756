/*
 * Declares a listing of contact info fields next to the inherited CRUDService operations, which
 * are typed with ContactInfoFieldDTO and ContactInfoFieldData.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.services.Service;

/**
 * Service interface for contact info field
 */
public interface ContactInfoFieldService extends CRUDService<ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    /**
     * Returns the general CustomFieldVO type and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list();
}
