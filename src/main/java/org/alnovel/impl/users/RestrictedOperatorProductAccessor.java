/*
 * Base restricted accessor that puts an operator group between an operator and its owner's product
 * accessor. Three settings are narrowed: hasPermission and getPermissions keep only permissions
 * that are in the group's set and also held by the owner, and own-profile fields are passed
 * through filter when the group may not edit its profile. Everything else is forwarded to the
 * delegate. Subclasses extend this with the member and broker getters and read the protected
 * fields directly.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Restricts a product accessor to what the operator group of an operator allows: the permissions of the group that the owner also has
 */
public class RestrictedOperatorProductAccessor<A extends ProductAccessor> implements ProductAccessor {

    /**
     * The operator group; read for the own-profile flag here, and for account and payment type
     * entries in subclasses.
     */
    protected final OperatorGroup group;
    /**
     * The owner's accessor; every result is taken from it, either as is or narrowed.
     */
    protected final A delegate;
    /**
     * The permissions granted to the operator group; a permission outside this set is denied even
     * if the owner holds it.
     */
    protected final Set<Permission> permissions;

    /**
     * Stores the references as given; each getter reads them on every call, so no result is
     * cached.
     */
    public RestrictedOperatorProductAccessor(final OperatorGroup group, final A delegate, final Set<Permission> permissions) {
        this.group = group;
        this.delegate = delegate;
        this.permissions = permissions;
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        // User groups are the owner's; the operator reaches the same groups.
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

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        return delegate.getDocumentCategoryView();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return delegate.getGroupsForUserDirectory();
    }

    @Override
    public int getMaxAddresses() {
        // Numeric limits are the owner's, returned unchanged.
        return delegate.getMaxAddresses();
    }

    @Override
    public int getMaxCustomImages() {
        return delegate.getMaxCustomImages();
    }

    @Override
    public int getMaxInvitationRecipients() {
        return delegate.getMaxInvitationRecipients();
    }

    @Override
    public int getMaxLandlinePhones() {
        return delegate.getMaxLandlinePhones();
    }

    @Override
    public int getMaxMessageRecipients() {
        return delegate.getMaxMessageRecipients();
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
        return delegate.getMyAccessClients();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return delegate.getMyContactFields();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        // The delegate's profile fields are returned as is only when the group may edit its own
        // profile; otherwise the same holder is passed through filter with a null first argument
        // and an empty list.
        return group.isEditOwnProfile() ? delegate.getMyProfileFields() : delegate.getMyProfileFields().filter(null, Collections.emptyList());
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        return delegate.getMyRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        // Record types are not narrowed by the group here.
        return delegate.getMyRecordTypes();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        return delegate.getPasswordActions();
    }

    @Override
    public Set<Permission> getPermissions() {
        // Builds a new EnumSet on each call, so changing it affects neither the group's set nor
        // the owner's.
        final Set<Permission> result = EnumSet.noneOf(Permission.class);
        // Walks the group's set and asks the owner about each entry. Example: group {A, B}, owner
        // holding B and C, result {B}. A permission held only by the owner, like C, never appears.
        for (final Permission permission : permissions) {
            if (delegate.hasPermission(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    @Override
    public Set<Role> getRoles() {
        // Roles are the owner's; only permissions are narrowed, not roles.
        return delegate.getRoles();
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        return delegate.getRunTransferCustomOperations();
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        return delegate.getTransferStatusFlows();
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return delegate.getUserDirectoryOnGroups();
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

    @Override
    public boolean hasPermission(final Permission permission) {
        // Gives the same answer as membership in getPermissions. The group check runs first, so
        // the delegate is not asked about a permission the group lacks.
        return permissions.contains(permission) && delegate.hasPermission(permission);
    }

    @Override
    public boolean hasRole(final Role role) {
        // Roles pass through, matching getRoles.
        return delegate.hasRole(role);
    }
}
