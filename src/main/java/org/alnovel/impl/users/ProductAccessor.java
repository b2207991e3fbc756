/*
 * Read-only view of a user's effective product settings for other modules. Each getter is
 * annotated with how its value is obtained. Collections use @Property with access ALL, numeric
 * limits use access MAX, and @Resolver names a resolver class that builds a
 * BooleanPropertiesHolder. getMyRecordFields, hasPermission and hasRole carry no such annotation
 * and take an argument instead.
 */
package org.alnovel.impl.users;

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
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Interface for other modules accessing product information
 */
public interface ProductAccessor {

    /**
     * Collection-valued getters use access ALL; the annotation, not the method body, tells how the
     * value is gathered.
     */
    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getAccessibleUserGroups();

    @Property(access = PropertyAccess.ALL)
    List<Agreement> getAgreements();

    /**
     * Resolver-backed getters return a BooleanPropertiesHolder keyed by the element type, and the
     * named resolver class computes it instead of a plain property read.
     */
    @Resolver(DashboardActionsPropertyResolver.class)
    BooleanPropertiesHolder<DashboardAction> getDashboardActions();

    @Property(access = PropertyAccess.ALL)
    List<DocumentCategory> getDocumentCategoryView();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getGroupsForUserDirectory();

    /**
     * Numeric limits use access MAX, unlike the collection properties that use ALL.
     */
    @Property(access = PropertyAccess.MAX)
    int getMaxAddresses();

    @Property(access = PropertyAccess.MAX)
    int getMaxCustomImages();

    @Property(access = PropertyAccess.MAX)
    int getMaxInvitationRecipients();

    @Property(access = PropertyAccess.MAX)
    int getMaxLandlinePhones();

    @Property(access = PropertyAccess.MAX)
    int getMaxMessageRecipients();

    @Property(access = PropertyAccess.MAX)
    int getMaxMobilePhones();

    @Property(access = PropertyAccess.MAX)
    int getMaxProfileImages();

    @Property(access = PropertyAccess.MAX)
    int getMaxSmsPerMonth();

    /**
     * Each resolver-backed holder has its own resolver class, so changing how one holder is
     * derived does not affect the others.
     */
    @Resolver(MyAccessClientsPropertyResolver.class)
    BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients();

    @Resolver(ProductMyContactFieldPropertyResolver.class)
    BooleanPropertiesHolder<ContactCustomField> getMyContactFields();

    @Resolver(ProductMyProfileFieldPropertyResolver.class)
    BooleanPropertiesHolder<ProfileField> getMyProfileFields();

    /**
     * Returns one of the {@link BooleanPropertiesHolder hold boolean properties} indicating the record custom fields for the user
     * @param recordType the specific user record type to get the custom fields for, or null to get all record fields, related to all
     *            record types
     */
    BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(UserRecordType recordType);

    @Resolver(ProductMyRecordTypesPropertyResolver.class)
    BooleanPropertiesHolder<UserRecordType> getMyRecordTypes();

    @Resolver(MyPasswordActionsPropertyResolver.class)
    BooleanPropertiesHolder<PasswordType> getPasswordActions();

    /**
     * The full permission set; hasPermission checks a single permission without the caller
     * handling the set.
     */
    @Property(access = PropertyAccess.ALL)
    Set<Permission> getPermissions();

    @Property(name = "role", access = PropertyAccess.ALL)
    Set<Role> getRoles();

    @Property(access = PropertyAccess.ALL)
    List<CustomOperation> getRunTransferCustomOperations();

    @Resolver(ProductTransferStatusFlowsPropertyResolver.class)
    BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getUserDirectoryOnGroups();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getUserGroupAccessibility();

    @Resolver(ProductUserProfileFieldPropertyResolver.class)
    BooleanPropertiesHolder<ProfileField> getUserProfileFields();

    @Property(access = PropertyAccess.ALL)
    List<TransactionCustomField> getVisibleTransactionFields();

    /**
     * These two checks have no property annotation, so an implementation answers them directly.
     */
    boolean hasPermission(Permission permission);

    boolean hasRole(Role role);
}
