/*
 * Joins the public service for contact info field possible values with the generic local possible
 * value service, typed for contact info fields.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.services.users.ContactInfoFieldPossibleValueService;

/**
 * Implemented by ContactInfoFieldPossibleValueServiceImpl through its generic base.
 */
public interface ContactInfoFieldPossibleValueServiceLocal extends ContactInfoFieldPossibleValueService,
        BaseCustomFieldPossibleValueServiceLocal<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {
}
