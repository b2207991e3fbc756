/*
 * Wraps a member or broker product accessor for access through an OIDC token and narrows what it
 * exposes. Group visibility is fixed at NONE, the operator count at zero and the registration
 * groups at an empty set. Notifications pass straight through to the delegate, while operator
 * profile fields are trimmed according to the token's read access and its PROFILE_WRITE scope.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

public class OidcMemberOrBrokerProductAccessor<A extends MemberOrBrokerProductAccessor> extends OidcProductAccessor<A> implements MemberOrBrokerProductAccessor {

    /**
     * Holds the result of getOperatorProfileFields once computed, and stays null until its first
     * call.
     */
    private BooleanPropertiesHolder<ProfileField> operatorProfileFields;

    public OidcMemberOrBrokerProductAccessor(OidcAccessToken token, A delegate, Set<Permission> permissions) {
        super(token, delegate, permissions);
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return GroupVisibility.NONE;
    }

    @Override
    public int getMaxOperators() {
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        // Notification settings are not narrowed by the token.
        return delegate.getNotifications();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        // The adjustment runs once per accessor instance, and later calls return the same holder.
        if (operatorProfileFields != null) {
            return operatorProfileFields;
        }
        // PROFILE_WRITE is checked once for all fields, while read access is checked per field
        // below.
        final boolean write = scopes.contains(Scope.PROFILE_WRITE);
        // Operator fields are the delegate's operator profile fields. A field the token cannot read
        // loses visible, and without PROFILE_WRITE every field loses editable.
        final BooleanPropertiesHolder<ProfileField> fields = delegate.getOperatorProfileFields();
        for (final Map.Entry<ProfileField, BooleanProperties> entry : fields.entries()) {
            final ProfileField field = entry.getKey();
            final BooleanProperties set = entry.getValue();
            if (!canRead(field)) {
                set.clear(QProductOperatorProfileField.productOperatorProfileField.visible);
            }
            if (!write) {
                set.clear(QProductOperatorProfileField.productOperatorProfileField.editable);
            }
        }
        operatorProfileFields = fields;
        return fields;
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        return Collections.emptySet();
    }
}
