/*
 * Provides a product accessor that answers almost every getter with empty, zero or false, but lets
 * a chosen Access level pass specific reads through to a delegate accessor. With AGREEMENTS,
 * agreements come from the delegate. With any access other than EMPTY, the delegate's profile
 * fields are filtered to the image field and one profile image is allowed. With MANAGE_PASSWORDS,
 * password actions and the MY_PASSWORDS_MANAGE permission come from the delegate. The shared
 * instance uses EMPTY access and a null delegate, and none of its getters reaches the delegate.
 */
package org.alnovel.impl.users;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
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
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.users.EmptyProductsAccessor.Access;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * A product accessor that returns empty results, except for what the given access allows to read from a delegate
 */
public class EmptyProductAccessor implements ProductAccessor {

    /**
     * Shared instance built with EMPTY access and no delegate.
     */
    private static final ProductAccessor INSTANCE = new EmptyProductAccessor();
    /**
     * Decides which reads are passed through to the delegate. It is compared by identity with the
     * Access constants.
     */
    private Access access;
    /**
     * Source of the values that access lets through. A non-null delegate is required whenever
     * access is not EMPTY, because those branches call it directly.
     */
    private ProductAccessor delegate;

    public static ProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new wrapper on each call. Nothing in this class reassigns access or delegate
     * afterwards.
     */
    public static ProductAccessor getInstance(final Access access, final ProductAccessor delegate) {
        return new EmptyProductAccessor(access, delegate);
    }

    /**
     * Used by the shared instance: EMPTY access and no delegate.
     */
    protected EmptyProductAccessor() {
        this(Access.EMPTY, null);
    }

    protected EmptyProductAccessor(final Access access, final ProductAccessor delegate) {
        this.access = access;
        this.delegate = delegate;
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        // Group lookups stay empty under every access level, including MANAGE_PASSWORDS.
        return Collections.emptySet();
    }

    @Override
    public List<Agreement> getAgreements() {
        // Agreements pass through only with AGREEMENTS access; every other level, including
        // MANAGE_PASSWORDS, gets an empty list.
        return Access.AGREEMENTS == access ? delegate.getAgreements() : Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        return Collections.emptyList();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        return Collections.emptySet();
    }

    @Override
    public int getMaxAddresses() {
        return 0;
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
        return 0;
    }

    @Override
    public int getMaxMessageRecipients() {
        return 0;
    }

    @Override
    public int getMaxMobilePhones() {
        return 0;
    }

    @Override
    public int getMaxProfileImages() {
        // Returns 1 for any access other than EMPTY, which matches getMyProfileFields exposing the
        // image field. For example, AGREEMENTS access allows one profile image and EMPTY allows
        // none.
        return access == Access.EMPTY ? 0 : 1;
    }

    @Override
    public int getMaxSmsPerMonth() {
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        if (access != Access.EMPTY) {
            // Passes the delegate's holder through its filter with the IMAGE field and the enabled
            // and visible paths of QProductMyProfileField. No other profile field is named here.
            return delegate.getMyProfileFields().filter(BasicProfileField.IMAGE,
                    Arrays.asList(QProductMyProfileField.productMyProfileField.enabled, QProductMyProfileField.productMyProfileField.visible));
        }
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        if (access == Access.MANAGE_PASSWORDS) {
            // Under MANAGE_PASSWORDS, password actions come from the delegate exactly as it
            // returns them, without narrowing.
            return delegate.getPasswordActions();
        }
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<Permission> getPermissions() {
        // Returns at most MY_PASSWORDS_MANAGE, and only if the delegate also has it. A new HashSet
        // is built on each call, so the delegate's other permissions are never exposed.
        if (Access.MANAGE_PASSWORDS == access && delegate.hasPermission(Permission.MY_PASSWORDS_MANAGE)) {
            final Set<Permission> permissions = new HashSet<Permission>();
            permissions.add(Permission.MY_PASSWORDS_MANAGE);
            return permissions;
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public Set<Role> getRoles() {
        return Collections.emptySet();
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public Set<UserGroupAccessibility> getUserGroupAccessibility() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // Consistent with getPermissions. Under MANAGE_PASSWORDS, only MY_PASSWORDS_MANAGE is
        // asked of the delegate. Any other permission, or any other access level, answers false
        // without calling the delegate.
        return Access.MANAGE_PASSWORDS == access && Permission.MY_PASSWORDS_MANAGE == permission ? delegate.hasPermission(permission) : false;
    }

    @Override
    public boolean hasRole(final Role role) {
        // No role is granted under any access level.
        return false;
    }

}
