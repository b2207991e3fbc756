/*
 * Guards contact info field configuration with fixed permissions. The constructor hands the entity
 * class and the view and manage permissions to the generic CRUD security base. The extra list call
 * checks the view permission itself before delegating.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.ContactInfoFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the contact info field service. Viewing needs USER_CONFIGURATION_VIEW and changing needs USER_CONFIGURATION_MANAGE.
 */
@Security
public class ContactInfoFieldServiceSecurity extends SimpleCRUDServiceSecurity<ContactInfoFieldDTO, ContactInfoField, ContactInfoFieldData, Void> implements ContactInfoFieldService {

    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;

    public ContactInfoFieldServiceSecurity() {
        // The view permission comes first and the manage permission second.
        super(ContactInfoField.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    protected ContactInfoFieldServiceLocal getImplementation() {
        return contactInfoFieldService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ContactInfoField entity) {
        // Answers true for every session and field, so no single field is filtered out.
        return true;
    }

    @Override
    public List<CustomFieldVO> list() {
        // Only the view permission is asked for, even though this call sits outside the base CRUD
        // operations.
        checkViewPermission();
        return contactInfoFieldService.list();
    }
}
