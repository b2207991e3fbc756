/*
 * Querydsl path model for AdminProduct, used to write type-checked predicates over its properties.
 * Most fields, marked inherited, are copied one by one in the constructor from a
 * QUserManagementProduct built over the same type, metadata and init spec; the rest are declared
 * here, mostly as set paths over related entities such as message categories, configurations,
 * payment transfer types and system record types. The adminGroup and network associations are the
 * exceptions: they are created in the constructor only when the init spec asks, and otherwise by
 * adminGroup() and network() on first use. All four shorter constructors end in the three-argument
 * one.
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
import org.alnovel.entities.banking.QSystemAccountType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * QAdminProduct is a Querydsl query type for AdminProduct
 */
public class QAdminProduct extends EntityPathBase<AdminProduct> {

    /**
     * Serialization version of this path class; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -2139070806L;

    /**
     * Init spec applied when this path is a query root; it is passed on to QUserManagementProduct
     * as well, so the base model builds its associations under the same rule.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root variable named adminProduct; a query needing two AdminProduct aliases creates a
     * second instance with another variable name.
     */
    public static final QAdminProduct adminProduct = new QAdminProduct("adminProduct");

    /**
     * Base model over the same path and the source of every field marked inherited; it is assigned
     * first in the constructor.
     */
    public final QUserManagementProduct _super;

    /**
     * Declared sets like this one are created by field initializers, which run before the
     * constructor body, so they exist even before _super is assigned; each element path uses
     * PathInits.DIRECT2.
     */
    public final SetPath<AdminGroup, QAdminGroup> accessibleAdminGroups = this.<AdminGroup, QAdminGroup>createSet("accessibleAdminGroups", AdminGroup.class, QAdminGroup.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    /**
     * The string given to createSet names the AdminProduct property, so if it drifts from the
     * entity's field name, queries built on this path fail when they are translated.
     */
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> accessibleVoucherConfigurations = this.<VoucherConfiguration, QVoucherConfiguration>createSet("accessibleVoucherConfigurations", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    /**
     * Protected and nullable; code outside this class reaches it through adminGroup(), which
     * creates it on demand.
     */
    protected QAdminGroup adminGroup;

    /**
     * Enum path typed to AdminGroupAccessibility and declared here, whereas the user-side
     * userGroupAccessibility and userDirectoryOnGroups are copied from the base model.
     */
    public final EnumPath<AdminGroupAccessibility> adminGroupAccessibility = createEnum("adminGroupAccessibility", AdminGroupAccessibility.class);

    // inherited
    public final SetPath<Agreement, QAgreement> agreements;

    public final SetPath<Language, QLanguage> applicationTranslation = this.<Language, QLanguage>createSet("applicationTranslation", Language.class, QLanguage.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> authorizablePaymentsToNotify;

    public final SetPath<AdminProductAuthorizationRole, QAdminProductAuthorizationRole> authorizationRoles = this.<AdminProductAuthorizationRole, QAdminProductAuthorizationRole>createSet("authorizationRoles", AdminProductAuthorizationRole.class, QAdminProductAuthorizationRole.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<Channel, QChannel> channels;

    /**
     * chargebackPaymentsToSystem is declared here while chargebackPaymentsToUser is inherited, so
     * the two come from different objects even though both hold payment transfer types.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToSystem = this.<PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentsToSystem", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser;

    // inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    public final SetPath<AdminProductNotification, QAdminProductNotification> defaultNotifications = this.<AdminProductNotification, QAdminProductNotification>createSet("defaultNotifications", AdminProductNotification.class, QAdminProductNotification.class, PathInits.DIRECT2);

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
     * Holds MessageCategory elements like messageCategoriesToNotify further down, but maps a
     * separate property, so membership in one says nothing about the other.
     */
    public final SetPath<MessageCategory, QMessageCategory> fwdMessageCategoriesToEmailToNotify = this.<MessageCategory, QMessageCategory>createSet("fwdMessageCategoriesToEmailToNotify", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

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

    /**
     * manageContentSpecificConfigurations and manageSpecificConfigurations both hold Configuration
     * elements but map two different properties, so a predicate on one does not constrain the
     * other.
     */
    public final SetPath<Configuration, QConfiguration> manageContentSpecificConfigurations = this.<Configuration, QConfiguration>createSet("manageContentSpecificConfigurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    public final SetPath<Product, QProduct> manageIndividualProducts = this.<Product, QProduct>createSet("manageIndividualProducts", Product.class, QProduct.class, PathInits.DIRECT2);

    /**
     * One of three MessageCategory sets for messages to or from the system, alongside
     * sendMessagesFromSysWithCat and viewMessagesSentToSysWithCat; each maps its own property.
     */
    public final SetPath<MessageCategory, QMessageCategory> manageMessagesSentToSysWithCat = this.<MessageCategory, QMessageCategory>createSet("manageMessagesSentToSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    public final SetPath<Configuration, QConfiguration> manageSpecificConfigurations = this.<Configuration, QConfiguration>createSet("manageSpecificConfigurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    /**
     * Set of ProductManagement rows rather than products; manageIndividualProducts above is the
     * set that points straight at Product.
     */
    public final SetPath<ProductManagement, QProductManagement> managedProducts = this.<ProductManagement, QProductManagement>createSet("managedProducts", ProductManagement.class, QProductManagement.class, PathInits.DIRECT2);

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

    public final SetPath<MessageCategory, QMessageCategory> messageCategoriesToNotify = this.<MessageCategory, QMessageCategory>createSet("messageCategoriesToNotify", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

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

    public final SetPath<MessageCategory, QMessageCategory> sendMessagesFromSysWithCat = this.<MessageCategory, QMessageCategory>createSet("sendMessagesFromSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    /**
     * Set over SystemAccountType; access to user account types lives in the inherited
     * userAccountsAccess set instead.
     */
    public final SetPath<SystemAccountType, QSystemAccountType> systemAccounts = this.<SystemAccountType, QSystemAccountType>createSet("systemAccounts", SystemAccountType.class, QSystemAccountType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<SystemAlertType, EnumPath<SystemAlertType>> systemAlertsToNotify;

    /**
     * systemCustomOperationsRun is declared here, while userCustomOperationsRun and
     * runTransferCustomOperations come from the base model.
     */
    public final SetPath<CustomOperation, QCustomOperation> systemCustomOperationsRun = this.<CustomOperation, QCustomOperation>createSet("systemCustomOperationsRun", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    /**
     * View and manage rights on system image categories are two independent sets, so a category in
     * systemImageCategoriesManage is not implied to be in systemImageCategoriesView.
     */
    public final SetPath<SystemImageCategory, QSystemImageCategory> systemImageCategoriesManage = this.<SystemImageCategory, QSystemImageCategory>createSet("systemImageCategoriesManage", SystemImageCategory.class, QSystemImageCategory.class, PathInits.DIRECT2);

    public final SetPath<SystemImageCategory, QSystemImageCategory> systemImageCategoriesView = this.<SystemImageCategory, QSystemImageCategory>createSet("systemImageCategoriesView", SystemImageCategory.class, QSystemImageCategory.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> systemPaymentRequestsSendToUser = this.<PaymentTransferType, QPaymentTransferType>createSet("systemPaymentRequestsSendToUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * systemPayments, systemPaymentRequestsSendToUser and systemToUserExternalPayments all hold
     * PaymentTransferType elements but map separate properties, so their contents can differ.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> systemPayments = this.<PaymentTransferType, QPaymentTransferType>createSet("systemPayments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * Record type rows declared here, next to the inherited myRecordTypes and userRecordTypes sets
     * that come from the base model.
     */
    public final SetPath<ProductSystemRecordType, QProductSystemRecordType> systemRecordTypes = this.<ProductSystemRecordType, QProductSystemRecordType>createSet("systemRecordTypes", ProductSystemRecordType.class, QProductSystemRecordType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> systemToUserExternalPayments = this.<PaymentTransferType, QPaymentTransferType>createSet("systemToUserExternalPayments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * systemTransferFilters is declared here, while userTransferFilters is inherited from the base
     * model.
     */
    public final SetPath<TransferFilter, QTransferFilter> systemTransferFilters = this.<TransferFilter, QTransferFilter>createSet("systemTransferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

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

    // inherited
    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes;

    // inherited
    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters;

    // inherited
    public final SetPath<BasicUser, QBasicUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    public final SetPath<MessageCategory, QMessageCategory> viewMessagesSentToSysWithCat = this.<MessageCategory, QMessageCategory>createSet("viewMessagesSentToSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    // inherited
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsBuyingToNotify;

    // inherited
    public final SetPath<VoucherConfiguration, QVoucherConfiguration> voucherConfigurationsToNotify;

    public final SetPath<ProductAdminVoucher, QProductAdminVoucher> vouchers = this.<ProductAdminVoucher, QProductAdminVoucher>createSet("vouchers", ProductAdminVoucher.class, QProductAdminVoucher.class, PathInits.DIRECT2);

    /**
     * Builds a root path from a variable name and passes INITS explicitly, so root associations
     * follow it.
     */
    public QAdminProduct(String variable) {
        this(AdminProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies type and metadata from an existing path; PathInits.getFor returns INITS only when
     * that metadata is a root variable, and the library default for a nested path.
     */
    public QAdminProduct(Path<? extends AdminProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used for nested paths made through forProperty, where the init spec is looked up rather than
     * given.
     */
    public QAdminProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Lets a caller such as QAdminGroup pass a nested init spec; the entity type is fixed to
     * AdminProduct.
     */
    public QAdminProduct(PathMetadata metadata, PathInits inits) {
        this(AdminProduct.class, metadata, inits);
    }

    /**
     * Takes the runtime type, so a path over a subtype of AdminProduct keeps that type in both
     * this model and its base model.
     */
    public QAdminProduct(Class<? extends AdminProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each copy below reads from _super, so this line must come first or the copies would fail
        // with a NullPointerException.
        this._super = new QUserManagementProduct(type, metadata, inits);
        // Inherited paths are shared by reference with _super, so this.id and _super.id, for
        // example, are the same object.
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
        // Associations are not copied from _super but built again: when inits names adminGroup, a
        // QAdminGroup is made with the nested spec inits.get("adminGroup"), otherwise the field
        // stays null until adminGroup() runs. QAdminGroup and QAdminProduct point at each other,
        // so eager construction stops only where the init spec stops naming nested properties, and
        // deeper levels are left to the lazy accessors.
        this.adminGroup = inits.isInitialized("adminGroup") ? new QAdminGroup(forProperty("adminGroup"), inits.get("adminGroup")) : null;
        // Network follows the same eager-or-lazy rule as adminGroup.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QAdminGroup adminGroup() {
        // When the constructor skipped it, the path is created once here through the PathMetadata
        // constructor, so its own nested spec comes from PathInits.getFor for a non-root path.
        if (adminGroup == null) {
            adminGroup = new QAdminGroup(forProperty("adminGroup"));
        }
        return adminGroup;
    }

    public QNetwork network() {
        // Same lazy pattern as adminGroup(): the first call stores the new QNetwork, and later
        // calls return it.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
