/*
 * Joins the public service for contact info field possible value categories with the generic local
 * category service, typed for contact info fields.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.services.users.ContactInfoFieldPossibleValueCategoryService;

/**
 * Implemented by ContactInfoFieldPossibleValueCategoryServiceImpl, which gets the generic
 * operations from its base class.
 */
public interface ContactInfoFieldPossibleValueCategoryServiceLocal extends ContactInfoFieldPossibleValueCategoryService,
        BaseCustomFieldPossibleValueCategoryServiceLocal<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {
}
