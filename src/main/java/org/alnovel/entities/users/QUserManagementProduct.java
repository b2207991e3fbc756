/*
 * Exposes query paths for UserManagementProduct, mostly sets of related entities or enums that
 * queries can join or test for membership. Paths it shares with QProduct are copied from a
 * QProduct built over the same metadata. The paths specific to this type are created at
 * declaration with createSet. The constructor builds _super first, copies its paths, and then
 * creates network eagerly when the PathInits name it. network() otherwise creates and caches that
 * path on first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * QUserManagementProduct is a Querydsl query type for UserManagementProduct
 */
public class QUserManagementProduct extends EntityPathBase<UserManagementProduct> {

    private static final long serialVersionUID = -1545697506L;

    /**
     * DIRECT2 governs only the eagerly built single-valued associations, here just network; the
     * set paths below carry their own DIRECT2 for the element paths they produce.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root variable named after the entity; a query needing two independent aliases of this
     * entity must construct another instance with a different variable string.
     */
    public static final QUserManagementProduct userManagementProduct = new QUserManagementProduct("userManagementProduct");

    /**
     * Assigned in the constructor body, so every inherited final field below is left unassigned at
     * declaration and filled there from _super.
     */
    public final QProduct _super;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    // inherited
    public final SetPath<Agreement, QAgreement> agreements;

    /**
     * createSet takes the element class and the element query type; the query type is what any()
     * returns, so each PaymentTransferType property can be used in predicates on the set's
     * members.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> authorizablePaymentsToNotify = this.<PaymentTransferType, QPaymentTransferType>createSet("authorizablePaymentsToNotify", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Channel, QChannel> channels;

    /**
     * Several sets share the PaymentTransferType element type but name different properties, so
     * each one maps to its own association and they are not interchangeable in a join.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser = this.<PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentsToUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    // inherited
    public final StringPath description;

    /**
     * documentCategoryManage is declared here, while documentCategoryView is copied from _super;
     * both hold DocumentCategory elements.
     */
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryManage = this.<DocumentCategory, QDocumentCategory>createSet("documentCategoryManage", DocumentCategory.class, QDocumentCategory.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("externalPaymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsExpiredToNotify = this.<PaymentTransferType, QPaymentTransferType>createSet("externalPaymentsExpiredToNotify", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsFailedToNotify = this.<PaymentTransferType, QPaymentTransferType>createSet("externalPaymentsFailedToNotify", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    // inherited
    public final NumberPath<Long> id;

    /**
     * A plain boolean column, so it can be used directly as a predicate or combined with and/or.
     */
    public final BooleanPath includeBalancesInExportUsersCSV = createBoolean("includeBalancesInExportUsersCSV");

    // inherited
    public final StringPath internalName;

    // inherited
    public final ext.java.lang.QInteger maxAddresses;

    // inherited
    public final ext.java.lang.QInteger maxCustomImages;

    // inherited
    public final ext.java.lang.QInteger maxInvitationRecipients;

    // inherited
    public final ext.java.lang.QInteger maxLandlinePhones;

    // inherited
    public final ext.java.lang.QInteger maxMessageRecipients;

    // inherited
    public final ext.java.lang.QInteger maxMobilePhones;

    // inherited
    public final ext.java.lang.QInteger maxProfileImages;

    // inherited
    public final ext.java.lang.QInteger maxSmsPerMonth;

    // inherited
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

    // inherited
    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

    // inherited
    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

    // inherited
    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<ProductNature> nature;

    // inherited
    protected QNetwork network;

    // inherited
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    /**
     * Sets of transfer types that differ only by property name; their element paths are all
     * QPaymentTransferType with DIRECT2 inits.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("paymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsToNotify = this.<PaymentTransferType, QPaymentTransferType>createSet("paymentsToNotify", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Permission, EnumPath<Permission>> permissions;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    public final SetPath<PrivacyControl, QPrivacyControl> privacyControls = this.<PrivacyControl, QPrivacyControl>createSet("privacyControls", PrivacyControl.class, QPrivacyControl.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> requestPaymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("requestPaymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations;

    /**
     * Passing the raw EnumPath class as the element query type makes any() return an EnumPath over
     * SystemAlertType; userAlertsToNotify below does the same for UserAlertType.
     */
    public final SetPath<SystemAlertType, EnumPath<SystemAlertType>> systemAlertsToNotify = this.<SystemAlertType, EnumPath<SystemAlertType>>createSet("systemAlertsToNotify", SystemAlertType.class, EnumPath.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    /**
     * The user-oriented sets from here down are declared on this type, while the my-prefixed
     * counterparts above are copied from _super.
     */
    public final SetPath<ProductUserAccessClient, QProductUserAccessClient> userAccessClients = this.<ProductUserAccessClient, QProductUserAccessClient>createSet("userAccessClients", ProductUserAccessClient.class, QProductUserAccessClient.class, PathInits.DIRECT2);

    public final SetPath<UserAccountType, QUserAccountType> userAccountsAccess = this.<UserAccountType, QUserAccountType>createSet("userAccountsAccess", UserAccountType.class, QUserAccountType.class, PathInits.DIRECT2);

    public final SetPath<ProductUserAdField, QProductUserAdField> userAdFields = this.<ProductUserAdField, QProductUserAdField>createSet("userAdFields", ProductUserAdField.class, QProductUserAdField.class, PathInits.DIRECT2);

    public final SetPath<UserAlertType, EnumPath<UserAlertType>> userAlertsToNotify = this.<UserAlertType, EnumPath<UserAlertType>>createSet("userAlertsToNotify", UserAlertType.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<ProductUserContactField, QProductUserContactField> userContactFields = this.<ProductUserContactField, QProductUserContactField>createSet("userContactFields", ProductUserContactField.class, QProductUserContactField.class, PathInits.DIRECT2);

    public final SetPath<CustomOperation, QCustomOperation> userCustomOperationsRun = this.<CustomOperation, QCustomOperation>createSet("userCustomOperationsRun", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    // inherited
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups;

    // inherited
    public final EnumPath<UserGroupAccessibility> userGroupAccessibility;

    /**
     * A second set of BasicGroup elements besides the inherited groups and accessibleUserGroups;
     * each maps to its own property.
     */
    public final SetPath<BasicGroup, QBasicGroup> userGroupsToNotify = this.<BasicGroup, QBasicGroup>createSet("userGroupsToNotify", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions = this.<UserProductPasswordAction, QUserProductPasswordAction>createSet("userPasswordActions", UserProductPasswordAction.class, QUserProductPasswordAction.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

    public final SetPath<ProductUserRecordType, QProductUserRecordType> userRecordTypes = this.<ProductUserRecordType, QProductUserRecordType>createSet("userRecordTypes", ProductUserRecordType.class, QProductUserRecordType.class, PathInits.DIRECT2);

    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes = this.<ProductUserTokenType, QProductUserTokenType>createSet("userTokenTypes", ProductUserTokenType.class, QProductUserTokenType.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters = this.<TransferFilter, QTransferFilter>createSet("userTransferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicUser, QBasicUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    /**
     * Two separate VoucherConfiguration sets, one for each property name, both with
     * QVoucherConfiguration elements.
     */
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsBuyingToNotify = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurationsBuyingToNotify", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsToNotify = this.<VoucherConfiguration, QVoucherConfiguration>createSet("voucherConfigurationsToNotify", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    public QUserManagementProduct(String variable) {
        // Builds a root path from a variable string; as a root, it receives INITS unchanged.
        this(UserManagementProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserManagementProduct(Path<? extends UserManagementProduct> path) {
        // Wraps an existing path's type and metadata; PathInits.getFor returns INITS only if that
        // metadata is a root, a direct-child spec one level below a root, and an empty spec deeper
        // down.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserManagementProduct(PathMetadata metadata) {
        // The metadata-only form resolves its init spec in the same way and uses
        // UserManagementProduct as the type.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserManagementProduct(PathMetadata metadata, PathInits inits) {
        this(UserManagementProduct.class, metadata, inits);
    }

    public QUserManagementProduct(Class<? extends UserManagementProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, since each reads a field of _super and would throw a
        // NullPointerException if _super were still null.
        this._super = new QProduct(type, metadata, inits);
        // Copying keeps a single path instance per inherited property, so the same object is
        // reached through this class or through _super.
        this.accessibleUserGroups = _super.accessibleUserGroups;
        this.agreements = _super.agreements;
        this.channels = _super.channels;
        this.dashboardActions = _super.dashboardActions;
        this.description = _super.description;
        this.documentCategoryView = _super.documentCategoryView;
        this.groups = _super.groups;
        this.groupsForUserDirectory = _super.groupsForUserDirectory;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.maxAddresses = _super.maxAddresses;
        this.maxCustomImages = _super.maxCustomImages;
        this.maxInvitationRecipients = _super.maxInvitationRecipients;
        this.maxLandlinePhones = _super.maxLandlinePhones;
        this.maxMessageRecipients = _super.maxMessageRecipients;
        this.maxMobilePhones = _super.maxMobilePhones;
        this.maxProfileImages = _super.maxProfileImages;
        this.maxSmsPerMonth = _super.maxSmsPerMonth;
        this.myAccessClients = _super.myAccessClients;
        this.myContactFields = _super.myContactFields;
        this.myProfileFields = _super.myProfileFields;
        this.myRecordTypes = _super.myRecordTypes;
        this.name = _super.name;
        this.nature = _super.nature;
        this.passwordActions = _super.passwordActions;
        this.permissions = _super.permissions;
        this.principalTypes = _super.principalTypes;
        this.runTransferCustomOperations = _super.runTransferCustomOperations;
        this.transferStatusFlows = _super.transferStatusFlows;
        this.userDirectoryOnGroups = _super.userDirectoryOnGroups;
        this.userGroupAccessibility = _super.userGroupAccessibility;
        this.userProfileFields = _super.userProfileFields;
        this.users = _super.users;
        this.version = _super.version;
        this.visibleTransactionFields = _super.visibleTransactionFields;
        // Though marked inherited, network is built here against this path rather than copied from
        // _super; at the root it is created eagerly with one further level of depth.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates and caches the network path if construction left it null; later calls return that
     * same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
