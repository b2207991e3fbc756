/*
 * Resolves a user principal to the concrete principal its principal type selects, and forwards
 * getPrincipal to it. getDelegate chooses by the type's nature and, for built-in types, by the
 * built-in kind. getPrincipal returns null whenever no delegate is found.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A user principal which delegates to the concrete principal matching its principal type
 */
public interface DelegatingUserPrincipal extends UserPrincipal {

    /**
     * Returns null when either the type or the user is missing, so the email and username
     * factories below only ever receive a non-null user.
     */
    default UserPrincipal getDelegate() {
        PrincipalType principalType = getPrincipalType();
        BasicUser basicUser = getBasicUser();
        if (principalType == null || basicUser == null) {
            return null;
        }
        switch (principalType.getNature()) {
            case BUILT_IN:
                // Assumes a BUILT_IN nature means the type is a BuiltInPrincipalType, otherwise
                // the cast throws ClassCastException. Email and username principals are built from
                // the basic user; the other kinds come from this principal's own getters.
                switch (((BuiltInPrincipalType)principalType).getBuiltInType()) {
                    case ACCOUNT_NUMBER:
                        return getAccount();
                    case EMAIL:
                        return SimpleUserPrincipal.email(basicUser);
                    case TRUSTED_DEVICE:
                        return getTrustedDevice();
                    case MOBILE_PHONE:
                        return getMobilePhone();
                    case USERNAME:
                        return SimpleUserPrincipal.username(basicUser);
                }
                // A built-in kind not listed above lands here and ends with null.
                break;
            case CUSTOM_FIELD:
                return getCustomFieldValue();
            case TOKEN:
            // Both token natures resolve through the same token getter.
            case NFC_TOKEN:
                return getToken();
            case ACCESS_CLIENT:
                return getAccessClient();
            default:
                break;
        }
        return null;
    }

    @Override
    default String getPrincipal() {
        UserPrincipal delegate = getDelegate();
        return delegate == null ? null : delegate.getPrincipal();
    }
}
