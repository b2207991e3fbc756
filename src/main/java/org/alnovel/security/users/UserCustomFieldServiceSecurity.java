/*
 * Guards the custom fields of users. The entity class and the user configuration permissions go to
 * SimpleCRUDServiceSecurity for its inherited CRUD operations. The view permission is required
 * before each of the two extra lists. Calls that pass are forwarded to the local service, and its
 * results are returned unchanged.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.UserCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user custom field service. Viewing needs USER_CONFIGURATION_VIEW and changing needs USER_CONFIGURATION_MANAGE.
 */
@Security
public class UserCustomFieldServiceSecurity extends SimpleCRUDServiceSecurity<UserCustomFieldDTO, UserCustomField, UserCustomFieldData, Void> implements UserCustomFieldService {

    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;

    public UserCustomFieldServiceSecurity() {
        // User rather than system configuration permissions apply here, as with products. The Void
        // type argument means no params object is taken where the sibling guards pass a nature or
        // record type.
        super(UserCustomField.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    protected UserCustomFieldServiceLocal getImplementation() {
        return userCustomFieldService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final UserCustomField entity) {
        return true;
    }

    @Override
    public List<CustomFieldVO> list() {
        // list and listOidcClaims take no argument, so the view permission alone returns every
        // entry.
        checkViewPermission();
        return userCustomFieldService.list();
    }

    @Override
    public List<String> listOidcClaims() {
        checkViewPermission();
        return userCustomFieldService.listOidcClaims();
    }
}
