/*
 * Typed Querydsl paths for MemberProduct entities, combining the property paths of Product with
 * those declared for member products. Product paths come from a QProduct built over the same type,
 * metadata and inits and are copied into final fields. The member-specific simple, enum, number
 * and set paths are created directly on this path when fields initialize. The to-one paths
 * currency, defaultAdPublicationTime, initialCreditType, maxAdPublicationTime, network and
 * userAccount are built by the constructor when the PathInits cover them. Otherwise their
 * accessors create them on first call and cache them. All constructors delegate to the
 * three-argument one.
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

import ext.java.math.QBigDecimal;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QGeneratedTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * QMemberProduct is a Querydsl query type for MemberProduct
 */
public class QMemberProduct extends EntityPathBase<MemberProduct> {

    private static final long serialVersionUID = -1767438630L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root named memberProduct. A condition written as memberProduct.maxAds.gt(10) refers
     * to that alias's maxAds property.
     */
    public static final QMemberProduct memberProduct = new QMemberProduct("memberProduct");

    /**
     * Built with this path's type and metadata, so each path copied from it renders under the same
     * alias as this object.
     */
    public final QProduct _super;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    /**
     * Enum paths compare values of the named enum type. For example,
     * accountAccessibility.eq(someValue) filters member products by that setting.
     */
    public final EnumPath<AccountAccessibility> accountAccessibility = createEnum("accountAccessibility", AccountAccessibility.class);

    /**
     * Each set path is built with PathInits.DIRECT2 for its element type, so an element path such
     * as accountFees.any() gets its own nested paths ready for conditions like
     * accountFees.any().id.eq(5L).
     */
    public final SetPath<AccountFee, QAccountFee> accountFees = this.<AccountFee, QAccountFee>createSet("accountFees", AccountFee.class, QAccountFee.class, PathInits.DIRECT2);

    /**
     * Elements are token principal types, so a condition on one token type uses
     * activateUserTokenTypes.any() or contains(...).
     */
    public final SetPath<TokenPrincipalType, QTokenPrincipalType> activateUserTokenTypes = this.<TokenPrincipalType, QTokenPrincipalType>createSet("activateUserTokenTypes", TokenPrincipalType.class, QTokenPrincipalType.class, PathInits.DIRECT2);

    public final BooleanPath adsRequireAuthorization = createBoolean("adsRequireAuthorization");

    // inherited
    public final SetPath<Agreement, QAgreement> agreements;

    // inherited
    public final SetPath<Channel, QChannel> channels;

    /**
     * Like the other PaymentTransferType sets below, this one holds payment transfer types and
     * differs only in the property it reads.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * A set of contact info field entities reachable from the product, filtered through any() like
     * the other sets.
     */
    public final SetPath<ContactInfoField, QContactInfoField> contactInfoFields = this.<ContactInfoField, QContactInfoField>createSet("contactInfoFields", ContactInfoField.class, QContactInfoField.class, PathInits.DIRECT2);

    /**
     * To-one path to the product's currency; null until the constructor or currency() builds it.
     * It is distinct from viewAdsInOtherCurrencies, which is a set of currencies.
     */
    protected QCurrency currency;

    /**
     * Elements are the link entities typed by QMemberProductCustomOperation, not CustomOperation
     * itself, so reaching the operation means going through customOperation() on an element path.
     */
    public final SetPath<MemberProductCustomOperation, QMemberProductCustomOperation> customOperations = this.<MemberProductCustomOperation, QMemberProductCustomOperation>createSet("customOperations", MemberProductCustomOperation.class, QMemberProductCustomOperation.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    /**
     * Left null here and filled by the constructor or defaultAdPublicationTime(), since
     * QTimeInterval is a nested path rather than a simple column.
     */
    protected QTimeInterval defaultAdPublicationTime;

    /**
     * Each QBigDecimal wraps the plain property path from forProperty; several default limits
     * follow the same pattern with different property names.
     */
    public final QBigDecimal defaultCreditLimit = new QBigDecimal(forProperty("defaultCreditLimit"));

    /**
     * Several BasicGroup sets (defaultFilterGroups, groupsForUserSearch, groupsForViewProfile,
     * userRegistrationGroups) share one element type and are told apart only by property name.
     */
    public final SetPath<BasicGroup, QBasicGroup> defaultFilterGroups = this.<BasicGroup, QBasicGroup>createSet("defaultFilterGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final QBigDecimal defaultPaymentAmountLimit = new QBigDecimal(forProperty("defaultPaymentAmountLimit"));

    public final QBigDecimal defaultPaymentAmountPerDayLimit = new QBigDecimal(forProperty("defaultPaymentAmountPerDayLimit"));

    public final QBigDecimal defaultPaymentAmountPerMonthLimit = new QBigDecimal(forProperty("defaultPaymentAmountPerMonthLimit"));

    public final QBigDecimal defaultPaymentAmountPerWeekLimit = new QBigDecimal(forProperty("defaultPaymentAmountPerWeekLimit"));

    public final QBigDecimal defaultUpperCreditLimit = new QBigDecimal(forProperty("defaultUpperCreditLimit"));

    // inherited
    public final StringPath description;

    // inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

    /**
     * The type name MyMessagesForwardOperation differs from the property name fwdMessageToEmail;
     * queries must use the property name exactly as spelled here.
     */
    public final EnumPath<MyMessagesForwardOperation> fwdMessageToEmail = createEnum("fwdMessageToEmail", MyMessagesForwardOperation.class);

    public final EnumPath<GroupFilterDefault> groupFilterDefault = createEnum("groupFilterDefault", GroupFilterDefault.class);

    public final EnumPath<GroupVisibility> groupVisibility = createEnum("groupVisibility", GroupVisibility.class);

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    // inherited
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    /**
     * Declared on this class, while groups and groupsForUserDirectory come from _super; the class
     * makes no difference when writing queries.
     */
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserSearch = this.<BasicGroup, QBasicGroup>createSet("groupsForUserSearch", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForViewProfile = this.<BasicGroup, QBasicGroup>createSet("groupsForViewProfile", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    /**
     * Another BigDecimal path, created directly on this path like the default limits.
     */
    public final QBigDecimal individualCreditLimit = new QBigDecimal(forProperty("individualCreditLimit"));

    public final QBigDecimal initialCredit = new QBigDecimal(forProperty("initialCredit"));

    /**
     * To-one path typed QGeneratedTransferType, separate from the PaymentTransferType sets; null
     * until initialized.
     */
    protected QGeneratedTransferType initialCreditType;

    // inherited
    public final StringPath internalName;

    /**
     * Integer limits are wrapped in QInteger over the property path, matching the limits copied
     * from _super such as maxAddresses.
     */
    public final ext.java.lang.QInteger maxAdDescriptionSize = new ext.java.lang.QInteger(forProperty("maxAdDescriptionSize"));

    public final ext.java.lang.QInteger maxAdImages = new ext.java.lang.QInteger(forProperty("maxAdImages"));

    /**
     * Second QTimeInterval association; like defaultAdPublicationTime it is built without nested
     * inits.
     */
    protected QTimeInterval maxAdPublicationTime;

    // inherited
    public final ext.java.lang.QInteger maxAddresses;

    /**
     * Member-specific ad limits sit beside the inherited maxAddresses, and each is its own
     * property.
     */
    public final ext.java.lang.QInteger maxAddressesPerAd = new ext.java.lang.QInteger(forProperty("maxAddressesPerAd"));

    public final ext.java.lang.QInteger maxAds = new ext.java.lang.QInteger(forProperty("maxAds"));

    public final ext.java.lang.QInteger maxCategoriesPerAd = new ext.java.lang.QInteger(forProperty("maxCategoriesPerAd"));

    public final ext.java.lang.QInteger maxContactInfos = new ext.java.lang.QInteger(forProperty("maxContactInfos"));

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
     * Integer path for the operator limit, built the same way as the ad limits.
     */
    public final ext.java.lang.QInteger maxOperators = new ext.java.lang.QInteger(forProperty("maxOperators"));

    // inherited
    public final ext.java.lang.QInteger maxProfileImages;

    // inherited
    public final ext.java.lang.QInteger maxSmsPerMonth;

    // inherited
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

    /**
     * Set of ad field settings for the product, queried element by element through any().
     */
    public final SetPath<ProductMyAdField, QProductMyAdField> myAdFields = this.<ProductMyAdField, QProductMyAdField>createSet("myAdFields", ProductMyAdField.class, QProductMyAdField.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> myApproveTicketPaymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("myApproveTicketPaymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

    public final SetPath<PaymentTransferType, QPaymentTransferType> myCreateTicketPaymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("myCreateTicketPaymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * Another PaymentTransferType set; conditions pick their transfer type by id, for example
     * myExternalPaymentTypes.any().id.eq(7L).
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> myExternalPaymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("myExternalPaymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> myPaymentRequestTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("myPaymentRequestTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> myPaymentTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("myPaymentTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

    // inherited
    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

    /**
     * Token type settings for the product, held as a set of ProductMyTokenType entities.
     */
    public final SetPath<ProductMyTokenType, QProductMyTokenType> myTokenTypes = this.<ProductMyTokenType, QProductMyTokenType>createSet("myTokenTypes", ProductMyTokenType.class, QProductMyTokenType.class, PathInits.DIRECT2);

    /**
     * Set of TransferFilter entities from the banking package.
     */
    public final SetPath<TransferFilter, QTransferFilter> myTransferFilters = this.<TransferFilter, QTransferFilter>createSet("myTransferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<ProductNature> nature;

    // inherited
    protected QNetwork network;

    /**
     * Notification entries linked to the product; querying them follows the same any() pattern.
     */
    public final SetPath<UserProductNotification, QUserProductNotification> notifications = this.<UserProductNotification, QUserProductNotification>createSet("notifications", UserProductNotification.class, QUserProductNotification.class, PathInits.DIRECT2);

    public final SetPath<ProductOperatorProfileField, QProductOperatorProfileField> operatorProfileFields = this.<ProductOperatorProfileField, QProductOperatorProfileField>createSet("operatorProfileFields", ProductOperatorProfileField.class, QProductOperatorProfileField.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    // inherited
    public final SetPath<Permission, EnumPath<Permission>> permissions;

    // inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    public final SetPath<PaymentTransferType, QPaymentTransferType> receivePaymentRequestTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("receivePaymentRequestTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * Holds PaymentTransferType entities like receivePaymentRequestTypes above, under a separate
     * property.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> receivePayments = this.<PaymentTransferType, QPaymentTransferType>createSet("receivePayments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations;

    public final EnumPath<UserGroupAccessibility> searchUsersOnGroups = createEnum("searchUsersOnGroups", UserGroupAccessibility.class);

    /**
     * Message categories stored in a set, queried like the other sets.
     */
    public final SetPath<MessageCategory, QMessageCategory> sendMessagesToAdmin = this.<MessageCategory, QMessageCategory>createSet("sendMessagesToAdmin", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    public final BooleanPath showAccountInProfile = createBoolean("showAccountInProfile");

    public final BooleanPath showActivationDateInProfile = createBoolean("showActivationDateInProfile");

    /**
     * The enum is written with its full package name, and no import is used for it.
     */
    public final EnumPath<org.alnovel.model.users.products.BrokerVisibility> showBrokers = createEnum("showBrokers", org.alnovel.model.users.products.BrokerVisibility.class);

    // inherited
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    /**
     * Account type association, typed QUserAccountType, built or lazily created like the other
     * to-one paths.
     */
    protected QUserAccountType userAccount;

    // inherited
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups;

    // inherited
    public final EnumPath<UserGroupAccessibility> userGroupAccessibility;

    // inherited
    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

    public final SetPath<BasicGroup, QBasicGroup> userRegistrationGroups = this.<BasicGroup, QBasicGroup>createSet("userRegistrationGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    // inherited
    public final SetPath<BasicUser, QBasicUser> users;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Set of currencies, unlike the single currency association; test it with
     * viewAdsInOtherCurrencies.contains(...) or any().
     */
    public final SetPath<Currency, QCurrency> viewAdsInOtherCurrencies = this.<Currency, QCurrency>createSet("viewAdsInOtherCurrencies", Currency.class, QCurrency.class, PathInits.DIRECT2);

    public final EnumPath<UserGroupAccessibility> viewProfileOnGroups = createEnum("viewProfileOnGroups", UserGroupAccessibility.class);

    // inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    /**
     * Voucher settings linked to the product, kept as ProductMemberVoucher entities.
     */
    public final SetPath<ProductMemberVoucher, QProductMemberVoucher> vouchers = this.<ProductMemberVoucher, QProductMemberVoucher>createSet("vouchers", ProductMemberVoucher.class, QProductMemberVoucher.class, PathInits.DIRECT2);

    public final BooleanPath webShopAdsRequireAuthorization = createBoolean("webShopAdsRequireAuthorization");

    public QMemberProduct(String variable) {
        this(MemberProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberProduct(Path<? extends MemberProduct> path) {
        // Takes type and metadata from an existing path and lets PathInits.getFor choose the init
        // settings for that position, given INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberProduct(PathMetadata metadata, PathInits inits) {
        // Fixes the type to MemberProduct, and the supplied inits decide which to-one paths are
        // built eagerly.
        this(MemberProduct.class, metadata, inits);
    }

    public QMemberProduct(Class<? extends MemberProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies that follow, since each inherited field is a reference to
        // the path of the same name inside _super.
        this._super = new QProduct(type, metadata, inits);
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
        // The to-one associations are built here on this path, one at a time, each only when the
        // inits mark it initialized, and each receives its nested settings except the two
        // QTimeInterval paths.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
        this.defaultAdPublicationTime = inits.isInitialized("defaultAdPublicationTime") ? new QTimeInterval(forProperty("defaultAdPublicationTime")) : null;
        this.initialCreditType = inits.isInitialized("initialCreditType") ? new QGeneratedTransferType(forProperty("initialCreditType"), inits.get("initialCreditType")) : null;
        this.maxAdPublicationTime = inits.isInitialized("maxAdPublicationTime") ? new QTimeInterval(forProperty("maxAdPublicationTime")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // userAccount is the last association the constructor considers; any left null is created
        // later by its accessor.
        this.userAccount = inits.isInitialized("userAccount") ? new QUserAccountType(forProperty("userAccount"), inits.get("userAccount")) : null;
    }

    /**
     * Creates the currency path on first call when the constructor skipped it, then stores it so
     * later calls reuse it.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

    /**
     * Lazy creation for defaultAdPublicationTime; like the constructor, it passes only the
     * property path.
     */
    public QTimeInterval defaultAdPublicationTime() {
        if (defaultAdPublicationTime == null) {
            defaultAdPublicationTime = new QTimeInterval(forProperty("defaultAdPublicationTime"));
        }
        return defaultAdPublicationTime;
    }

    /**
     * Returns the initial credit transfer type path, building it once if needed.
     */
    public QGeneratedTransferType initialCreditType() {
        if (initialCreditType == null) {
            initialCreditType = new QGeneratedTransferType(forProperty("initialCreditType"));
        }
        return initialCreditType;
    }

    /**
     * Same caching pattern for maxAdPublicationTime.
     */
    public QTimeInterval maxAdPublicationTime() {
        if (maxAdPublicationTime == null) {
            maxAdPublicationTime = new QTimeInterval(forProperty("maxAdPublicationTime"));
        }
        return maxAdPublicationTime;
    }

    /**
     * Builds the network path on demand and caches it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Last lazy accessor; userAccount().id.eq(2L), for example, reaches the account type's id
     * through this association.
     */
    public QUserAccountType userAccount() {
        if (userAccount == null) {
            userAccount = new QUserAccountType(forProperty("userAccount"));
        }
        return userAccount;
    }

}
