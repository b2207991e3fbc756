/*
 * Extends the public contact info field service and the generic CRUD local service, which has no
 * data params type here, with three listing operations.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.services.users.ContactInfoFieldService;

/**
 * Local interface for contact info field
 */
public interface ContactInfoFieldServiceLocal extends ContactInfoFieldService, CRUDServiceLocal<ContactInfoField, ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    List<ContactInfoField> listAll();

    /**
     * ContactInfoServiceImpl uses this list for defaults, data, conversion and validation of
     * contact infos.
     */
    List<ContactInfoField> listEnabled(User user);

    List<ContactInfoField> listForMap();
}
