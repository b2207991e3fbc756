/*
 * Plugs contact info fields, their categories and their possible values into the generic possible
 * value service, which does the work.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible values of contact info fields
 */
@Service
public class ContactInfoFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue>
        implements ContactInfoFieldPossibleValueServiceLocal {

    public ContactInfoFieldPossibleValueServiceImpl() {
        // Passes the possible value entity class to the generic base, which uses it as the entity
        // type it handles.
        super(ContactInfoFieldPossibleValue.class);
    }
}
