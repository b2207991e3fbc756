/*
 * Describes the BrokerProduct entity as a Querydsl path tree for type-checked queries. The full
 * constructor first builds a QUserManagementProduct over the same type, metadata and inits, then
 * aliases that view's simple and collection paths into the matching fields here. A few properties
 * are instead declared with field initializers that create their paths directly on this object.
 * The only to-one relation, network, follows the eager-or-lazy scheme: the constructor fills it
 * when the PathInits allow it, and otherwise network() creates and caches it on first use.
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
import org.alnovel.model.users.users.GroupVisibility;

/**
 * QBrokerProduct is a Querydsl query type for BrokerProduct
 */
public class QBrokerProduct extends EntityPathBase<BrokerProduct> {

    private static final long serialVersionUID = 1831749015L;

    /**
     * DIRECT2 makes root instances build network at once and give it a nested init, so its own
     * relations are prebuilt one level further and no deeper.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable brokerProduct; a query that joins this entity twice needs
     * a second instance with a different variable name.
     */
    public static final QBrokerProduct brokerProduct = new QBrokerProduct("brokerProduct");

    /**
     * Parent-type view built in the constructor; every field marked inherited is assigned from it
     * there, so those fields stay unset until that body runs.
     */
    public final QUserManagementProduct _super;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    // inherited
    public final SetPath<Agreement, QAgreement> agreements;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> authorizablePaymentsToNotify;

    // inherited
    public final SetPath<Channel, QChannel> channels;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser;

    // inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    // inherited
    public final StringPath description;

    // inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryManage;

    // inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsAsUser;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsExpiredToNotify;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsFailedToNotify;

    /**
     * Declared on this type through createEnum instead of being copied from _super. Java runs this
     * initializer after super() has set the metadata and before the constructor body, so the path
     * already has its parent when it is created.
     */
    public final EnumPath<GroupVisibility> groupVisibility = createEnum("groupVisibility", GroupVisibility.class);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath includeBalancesInExportUsersCSV;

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

    /**
     * Wraps a property path of this object, while the other max fields are aliased from _super;
     * both forms resolve to a property of the same root.
     */
    public final ext.java.lang.QInteger maxOperators = new ext.java.lang.QInteger(forProperty("maxOperators"));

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

    /**
     * createSet with DIRECT2 means the element path returned by any() is itself built with DIRECT2
     * inits, so relations of a notification can be reached without extra accessor calls.
     */
    public final SetPath<UserProductNotification, QUserProductNotification> notifications = this.<UserProductNotification, QUserProductNotification>createSet("notifications", UserProductNotification.class, QUserProductNotification.class, PathInits.DIRECT2);

    /**
     * Created here rather than copied from _super; queries that filter on operatorProfileFields
     * therefore go through this object's metadata directly.
     */
    public final SetPath<ProductOperatorProfileField, QProductOperatorProfileField> operatorProfileFields = this.<ProductOperatorProfileField, QProductOperatorProfileField>createSet("operatorProfileFields", ProductOperatorProfileField.class, QProductOperatorProfileField.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsAsUser;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsToNotify;

    // inherited
    public final SetPath<Permission, EnumPath<Permission>> permissions;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    // inherited
    public final SetPath<PrivacyControl, QPrivacyControl> privacyControls;

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> requestPaymentsAsUser;

    // inherited
    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations;

    // inherited
    public final SetPath<SystemAlertType, EnumPath<SystemAlertType>> systemAlertsToNotify;

    // inherited
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    // inherited
    public final SetPath<ProductUserAccessClient, QProductUserAccessClient> userAccessClients;

    // inherited
    public final SetPath<UserAccountType, QUserAccountType> userAccountsAccess;

    // inherited
    public final SetPath<ProductUserAdField, QProductUserAdField> userAdFields;

    // inherited
    public final SetPath<UserAlertType, EnumPath<UserAlertType>> userAlertsToNotify;

    // inherited
    public final SetPath<ProductUserContactField, QProductUserContactField> userContactFields;

    // inherited
    public final SetPath<CustomOperation, QCustomOperation> userCustomOperationsRun;

    // inherited
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups;

    // inherited
    public final EnumPath<UserGroupAccessibility> userGroupAccessibility;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> userGroupsToNotify;

    // inherited
    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions;

    // inherited
    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

    // inherited
    public final SetPath<ProductUserRecordType, QProductUserRecordType> userRecordTypes;

    /**
     * The element type is QBasicGroup, the same one used by the inherited groups sets, but the
     * path is a distinct property, so conditions on one set do not constrain the other.
     */
    public final SetPath<BasicGroup, QBasicGroup> userRegistrationGroups = this.<BasicGroup, QBasicGroup>createSet("userRegistrationGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes;

    // inherited
    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters;

    /**
     * Uses the ProductBrokerVoucher element type and is built on this object like the other
     * initializer-declared sets.
     */
    public final SetPath<ProductBrokerVoucher, QProductBrokerVoucher> userVouchers = this.<ProductBrokerVoucher, QProductBrokerVoucher>createSet("userVouchers", ProductBrokerVoucher.class, QProductBrokerVoucher.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicUser, QBasicUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    // inherited
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsBuyingToNotify;

    // inherited
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsToNotify;

    /**
     * Root path: variable metadata has no parent, so the full INITS apply and network is built at
     * once.
     */
    public QBrokerProduct(String variable) {
        this(BrokerProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's runtime type; PathInits.getFor yields INITS only for root metadata,
     * so a nested path starts with default inits and a null network field.
     */
    public QBrokerProduct(Path<? extends BrokerProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Same root-or-nested choice of inits as above, with BrokerProduct as the type.
     */
    public QBrokerProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Uses BrokerProduct as the type; the caller's inits are passed on unchanged.
     */
    public QBrokerProduct(PathMetadata metadata, PathInits inits) {
        this(BrokerProduct.class, metadata, inits);
    }

    public QBrokerProduct(Class<? extends BrokerProduct> type, PathMetadata metadata, PathInits inits) {
        // Sets the metadata that every forProperty call below, and each field initializer above,
        // uses as its parent.
        super(type, metadata, inits);
        // Same type, metadata and inits as this object, so each alias assigned below names exactly
        // the same property of the same root.
        this._super = new QUserManagementProduct(type, metadata, inits);
        // Each of these assignments shares the parent's path object instead of building a copy, so
        // a condition built from either field is the same expression.
        this.accessibleUserGroups = _super.accessibleUserGroups;
        this.agreements = _super.agreements;
        this.authorizablePaymentsToNotify = _super.authorizablePaymentsToNotify;
        this.channels = _super.channels;
        this.chargebackPaymentsToUser = _super.chargebackPaymentsToUser;
        this.dashboardActions = _super.dashboardActions;
        this.description = _super.description;
        this.documentCategoryManage = _super.documentCategoryManage;
        this.documentCategoryView = _super.documentCategoryView;
        this.externalPaymentsAsUser = _super.externalPaymentsAsUser;
        this.externalPaymentsExpiredToNotify = _super.externalPaymentsExpiredToNotify;
        this.externalPaymentsFailedToNotify = _super.externalPaymentsFailedToNotify;
        this.groups = _super.groups;
        this.groupsForUserDirectory = _super.groupsForUserDirectory;
        this.id = _super.id;
        this.includeBalancesInExportUsersCSV = _super.includeBalancesInExportUsersCSV;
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
        this.paymentsAsUser = _super.paymentsAsUser;
        this.paymentsToNotify = _super.paymentsToNotify;
        // The element path is an EnumPath, so permissions.contains(value) tests an enum constant
        // directly and there is no nested entity to initialize.
        this.permissions = _super.permissions;
        this.principalTypes = _super.principalTypes;
        this.privacyControls = _super.privacyControls;
        this.requestPaymentsAsUser = _super.requestPaymentsAsUser;
        this.runTransferCustomOperations = _super.runTransferCustomOperations;
        this.systemAlertsToNotify = _super.systemAlertsToNotify;
        this.transferStatusFlows = _super.transferStatusFlows;
        this.userAccessClients = _super.userAccessClients;
        this.userAccountsAccess = _super.userAccountsAccess;
        this.userAdFields = _super.userAdFields;
        this.userAlertsToNotify = _super.userAlertsToNotify;
        this.userContactFields = _super.userContactFields;
        this.userCustomOperationsRun = _super.userCustomOperationsRun;
        this.userDirectoryOnGroups = _super.userDirectoryOnGroups;
        // An enum path like userDirectoryOnGroups; both hold UserGroupAccessibility values but map
        // different properties.
        this.userGroupAccessibility = _super.userGroupAccessibility;
        this.userGroupsToNotify = _super.userGroupsToNotify;
        this.userPasswordActions = _super.userPasswordActions;
        this.userProfileFields = _super.userProfileFields;
        this.userRecordTypes = _super.userRecordTypes;
        this.userTokenTypes = _super.userTokenTypes;
        this.userTransferFilters = _super.userTransferFilters;
        this.users = _super.users;
        this.version = _super.version;
        this.visibleTransactionFields = _super.visibleTransactionFields;
        this.voucherConfigurationsBuyingToNotify = _super.voucherConfigurationsBuyingToNotify;
        this.voucherConfigurationsToNotify = _super.voucherConfigurationsToNotify;
        // Gets inits.get("network") so that, with DIRECT2 at the root, the network's own relations
        // are prebuilt one more level; with default inits this stays null until network() is
        // called.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Returns the eager path when present; otherwise builds one with default inits, caches it in
     * the field and returns that instance on later calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
