/*
 * Wraps a general product accessor so an OpenID Connect access token sees only what its
 * authorization allows. The constructor reads the authorization, client and scope set from the
 * token once. Getters then pass the delegate's value through, return fixed empty or zero values,
 * or trim the delegate's value by scope. Permissions are the intersection of the delegate's set
 * and the set passed in, and profile field visibility is decided per field by canRead. Being
 * generic in the delegate type lets subclasses reach role-specific delegate methods through the
 * delegate field.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.StringHelper;

public class OidcProductAccessor<A extends ProductAccessor> implements ProductAccessor {

    protected final OidcAccessToken token;
    protected final OidcAuthorization authorization;
    protected final OidcClient client;
    protected final A delegate;
    protected final Set<Scope> scopes;
    protected final Set<Permission> permissions;

    /**
     * Cache for getMyProfileFields: null until the first call, after which the same filtered
     * holder is returned.
     */
    private BooleanPropertiesHolder<ProfileField> myProfileFields;

    /**
     * token.getAuthorization() must not be null, since the client and scopes are read from it
     * immediately.
     */
    public OidcProductAccessor(OidcAccessToken token, A delegate, Set<Permission> permissions) {
        this.token = token;
        this.authorization = token.getAuthorization();
        this.client = authorization.getClient();
        this.scopes = authorization.getScopes();
        this.delegate = delegate;
        this.permissions = permissions;
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        return delegate.getAccessibleUserGroups();
    }

    @Override
    public List<Agreement> getAgreements() {
        return delegate.getAgreements();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        return delegate.getDashboardActions();
    }

    /**
     * Document categories, custom images, invitations and message recipients are withheld, while
     * address, phone, profile image and SMS limits come from the delegate.
     */
    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        return Collections.emptyList();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return delegate.getGroupsForUserDirectory();
    }

    @Override
    public int getMaxAddresses() {
        return delegate.getMaxAddresses();
    }

    @Override
    public int getMaxCustomImages() {
        return 0;
    }

    @Override
    public int getMaxInvitationRecipients() {
        return 0;
    }

    @Override
    public int getMaxLandlinePhones() {
        return delegate.getMaxLandlinePhones();
    }

    @Override
    public int getMaxMessageRecipients() {
        return 0;
    }

    @Override
    public int getMaxMobilePhones() {
        return delegate.getMaxMobilePhones();
    }

    @Override
    public int getMaxProfileImages() {
        return delegate.getMaxProfileImages();
    }

    @Override
    public int getMaxSmsPerMonth() {
        return delegate.getMaxSmsPerMonth();
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return delegate.getMyContactFields();
    }

    /**
     * Read/update profile fields are determined by client scopes. Reading additionally depends on specific scopes per field.
     */
    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        // The filtered holder is computed once per accessor; later calls reuse it instead of
        // filtering the delegate's holder again.
        if (myProfileFields != null) {
            return myProfileFields;
        }
        boolean write = scopes.contains(Scope.PROFILE_WRITE);
        BooleanPropertiesHolder<ProfileField> fields = delegate.getMyProfileFields();
        // Each field keeps its delegate flags, except that visible is cleared when canRead refuses
        // the field and editable is cleared on every field without PROFILE_WRITE. For example,
        // with scopes {PROFILE} the EMAIL entry loses both flags, while FULL_NAME keeps visible if
        // the delegate set it. Flags are only ever cleared, so the result is never wider than the
        // delegate's.
        for (Map.Entry<ProfileField, BooleanProperties> entry : fields.entries()) {
            ProfileField field = entry.getKey();
            BooleanProperties set = entry.getValue();
            if (!canRead(field)) {
                set.clear(QProductMyProfileField.productMyProfileField.visible);
            }
            if (!write) {
                set.clear(QProductMyProfileField.productMyProfileField.editable);
            }
        }
        myProfileFields = fields;
        return fields;
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(UserRecordType recordType) {
        return delegate.getMyRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * A permission survives only if both sides have it; for example, delegate {A, B} and token set
     * {B, C} give {B}. retainAll changes the set the delegate returned.
     */
    @Override
    public Set<Permission> getPermissions() {
        Set<Permission> permissions = delegate.getPermissions();
        permissions.retainAll(this.permissions);
        return permissions;
    }

    @Override
    public Set<Role> getRoles() {
        return delegate.getRoles();
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        // Transfer status flows are shown only with ACCOUNT_HISTORY, and even then read-only.
        // Editable is cleared on every flow that had it, and other flags stay as they were.
        if (!scopes.contains(Scope.ACCOUNT_HISTORY)) {
            return BooleanPropertiesHolderImpl.empty();
        }
        BooleanPropertiesHolder<TransferStatusFlow> flows = delegate.getTransferStatusFlows();
        BooleanPath editable = QProductTransferStatusFlow.productTransferStatusFlow.editable;
        flows.keysSet(editable).forEach(flow -> flows.get(flow).clear(editable));
        return flows;
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public Set<UserGroupAccessibility> getUserGroupAccessibility() {
        return delegate.getUserGroupAccessibility();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        return delegate.getUserProfileFields();
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        return delegate.getVisibleTransactionFields();
    }

    /**
     * Requires both the delegate and the token-derived permission set to grant the permission;
     * either one alone answers false.
     */
    @Override
    public boolean hasPermission(Permission permission) {
        if (delegate.hasPermission(permission) && permissions.contains(permission)) {
            return true;
        }
        return false;
    }

    /**
     * Roles come straight from the delegate, so token scopes do not restrict role checks.
     */
    @Override
    public boolean hasRole(Role role) {
        return getRoles().contains(role);
    }

    /**
     * Tells if the profile field can be read or not by checking the respective scopes.
     */
    protected boolean canRead(ProfileField field) {
        // PROFILE_READ grants every field. Otherwise, basic fields map to their own scopes, and
        // custom fields need PROFILE plus a non-blank OIDC claim.
        boolean full = scopes.contains(Scope.PROFILE_READ);
        if (full) {
            return true;
        }
        if (field instanceof BasicProfileField) {
            switch ((BasicProfileField) field) {
                case FULL_NAME:
                case LOGIN_NAME:
                case IMAGE:
                    return scopes.contains(Scope.PROFILE);
                case EMAIL:
                    return scopes.contains(Scope.EMAIL);
                case PHONE:
                    return scopes.contains(Scope.PHONE);
                case ADDRESS:
                    return scopes.contains(Scope.ADDRESS);
                // The account number is readable with any one of ACCOUNT_HISTORY, ACCOUNT_STATUS
                // or PAYMENT.
                case ACCOUNT_NUMBER:
                    if (scopes.contains(Scope.ACCOUNT_HISTORY) || scopes.contains(Scope.ACCOUNT_STATUS) || scopes.contains(Scope.PAYMENT)) {
                        return true;
                    } else {
                        return false;
                    }
                // Basic fields not listed above are never readable without PROFILE_READ.
                default:
                    return false;
            }
        } else if (field instanceof UserCustomField) {
            // Example: with {PROFILE}, a custom field whose OIDC claim is blank is hidden, while
            // one with a claim set is readable.
            UserCustomField custom = (UserCustomField) field;
            if (scopes.contains(Scope.PROFILE) && StringHelper.isNotBlank(custom.getOidcClaim())) {
                return true;
            } else {
                return false;
            }
        } else {
            // Any other ProfileField type is refused.
            return false;
        }
    }
}
