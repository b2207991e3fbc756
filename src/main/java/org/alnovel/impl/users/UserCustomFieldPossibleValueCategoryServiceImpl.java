/*
 * Registers the Spring service for possible value categories of user custom fields, inheriting all
 * behavior from the generic base. The constructor passes the base the category entity class,
 * because the generic type arguments are not available at runtime.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible value categories of user custom fields
 */
@Service
public class UserCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue>
        implements UserCustomFieldPossibleValueCategoryServiceLocal {

    public UserCustomFieldPossibleValueCategoryServiceImpl() {
        super(UserCustomFieldPossibleValueCategory.class);
    }
}
