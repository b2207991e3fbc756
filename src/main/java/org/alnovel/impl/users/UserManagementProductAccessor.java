/*
 * Lists what products that manage users grant, for other modules to read. Each getter is marked
 * either with @Property and an access mode, or with @Resolver naming the class that resolves its
 * per-key boolean properties. getUserRecordFields carries neither annotation and takes a record
 * type instead. The system implementation passes each getter's @Resolver class to
 * toBooleanPropertiesHolder.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;

/**
 * Interface for other modules accessing the information of products that manage users: administrator and broker products
 */
public interface UserManagementProductAccessor extends ProductAccessor {

    @Property(access = PropertyAccess.ALL)
    List<DocumentCategory> getDocumentCategoryManage();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getExternalPaymentsAsUser();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getPaymentsAsUser();

    @Property(access = PropertyAccess.ALL)
    List<PrivacyControl> getPrivacyControls();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSelfPaymentsAsUser();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPaymentsAsUser();

    /**
     * Access client principal types are resolved by ProductUserAccessClientsPropertyResolver, the
     * class the system implementation uses for them too.
     */
    @Resolver(ProductUserAccessClientsPropertyResolver.class)
    BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients();

    @Property(access = PropertyAccess.ALL)
    List<UserAccountType> getUserAccountsAccess();

    @Resolver(ProductUserAdFieldPropertyResolver.class)
    BooleanPropertiesHolder<AdCustomField> getUserAdFields();

    @Resolver(ProductUserContactFieldPropertyResolver.class)
    BooleanPropertiesHolder<ContactCustomField> getUserContactFields();

    @Property(access = PropertyAccess.ALL)
    List<CustomOperation> getUserCustomOperationsRun();

    /**
     * Password type actions are resolved by UserPasswordActionsPropertyResolver, which reads
     * enable, change, unblock and reset flags.
     */
    @Resolver(UserPasswordActionsPropertyResolver.class)
    BooleanPropertiesHolder<PasswordType> getUserPasswordActions();

    /**
     * The system implementation answers with system-to-user payment types here.
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentRequestsSendToSystem();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentRequestsSendToUser();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPaymentsAsUser();

    /**
     * Returns the fields of user records the products manage
     * @param recordType the specific user record type to get the custom fields for, or null to get all record fields
     */
    BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(UserRecordType recordType);

    /**
     * Record types are resolved per type by ProductUserRecordTypesPropertyResolver; their fields
     * come from getUserRecordFields.
     */
    @Resolver(ProductUserRecordTypesPropertyResolver.class)
    BooleanPropertiesHolder<UserRecordType> getUserRecordTypes();

    @Resolver(ProductUserTokenTypePropertyResolver.class)
    BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes();

    @Property(access = PropertyAccess.ALL)
    List<TransferFilter> getUserTransferFilters();

    /**
     * This is the only boolean getter and the only one marked MAX rather than ALL.
     */
    @Property(access = PropertyAccess.MAX)
    boolean isIncludeBalancesInExportUsersCSV();
}
