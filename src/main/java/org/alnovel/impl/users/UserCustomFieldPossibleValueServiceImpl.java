/*
 * Registers the Spring service for possible values of user custom fields with all behavior
 * inherited from the generic base. The constructor passes the value entity class, which the base
 * cannot get from its erased type parameters.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible values of user custom fields
 */
@Service
public class UserCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue>
        implements UserCustomFieldPossibleValueServiceLocal {

    public UserCustomFieldPossibleValueServiceImpl() {
        super(UserCustomFieldPossibleValue.class);
    }
}
