/*
 * Combines the public user custom field possible value service with the generic local contract. It
 * binds that contract's three type parameters to the user field, category and value entities.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.services.users.UserCustomFieldPossibleValueService;

public interface UserCustomFieldPossibleValueServiceLocal extends UserCustomFieldPossibleValueService,
        BaseCustomFieldPossibleValueServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {
}
