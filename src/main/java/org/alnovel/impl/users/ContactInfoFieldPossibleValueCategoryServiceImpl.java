/*
 * Plugs contact info fields, their possible value categories and their possible values into the
 * generic possible value category service, which does the work.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible value categories of contact info fields
 */
@Service
public class ContactInfoFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue>
        implements ContactInfoFieldPossibleValueCategoryServiceLocal {

    public ContactInfoFieldPossibleValueCategoryServiceImpl() {
        // Passes the category entity class to the generic base, which uses it as the entity type
        // it handles.
        super(ContactInfoFieldPossibleValueCategory.class);
    }
}
