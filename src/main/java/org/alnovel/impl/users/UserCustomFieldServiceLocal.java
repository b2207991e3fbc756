/*
 * Declares internal user custom field operations on top of the public service and CRUD, with Void
 * as the data parameter type. Beyond those it lists all fields, tests whether a user with a value
 * exists, and purges a user's values.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.services.users.UserCustomFieldService;

/**
 * Local interface for user custom field
 */
public interface UserCustomFieldServiceLocal extends UserCustomFieldService, CRUDServiceLocal<UserCustomField, UserCustomFieldDTO, UserCustomFieldData, Void> {

    /**
     * True when some user has the given value in the given field.
     */
    boolean existsUser(UserCustomField field, String value);

    List<UserCustomField> listAll();

    void purgeValues(BasicUser user);
}
