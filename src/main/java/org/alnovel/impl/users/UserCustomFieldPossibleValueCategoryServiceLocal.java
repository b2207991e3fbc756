/*
 * Combines the public service for user custom field value categories with the generic local
 * category contract. It fixes that contract's field, category and value type parameters to the
 * user custom field entities.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.services.users.UserCustomFieldPossibleValueCategoryService;

public interface UserCustomFieldPossibleValueCategoryServiceLocal extends UserCustomFieldPossibleValueCategoryService,
        BaseCustomFieldPossibleValueCategoryServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {
}
