/*
 * Collects what is needed to show the actions on a user profile, extending BasicProfileActionsData
 * with five lists, an Integer document count and seventy-five boolean flags. Each field has a
 * public static property constant, built from the class, the field name, its value or element
 * class and method references to its getter and setter, so the field can be read or written
 * through that constant as well as directly. Getters and setters only read or assign their own
 * field, so no flag is derived from or kept in step with another, and each stays false or null
 * until something sets it.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;

/**
 * What is needed to show profile actions
 */
public class ProfileActionsData extends BasicProfileActionsData {

    /**
     * Version identifier that Java serialization compares when instances are serialized; changing
     * it makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1812509094L;

    /**
     * POSSIBLE_NEW_STATUSES through VIEW_RECORD_TYPES cover the six object fields; the five
     * ListProperty ones take the element class, which the List type argument no longer carries at
     * runtime because of erasure.
     */
    public static final ListProperty<UserStatus, ProfileActionsData> POSSIBLE_NEW_STATUSES = new ListProperty<>(ProfileActionsData.class, "possibleNewStatuses", UserStatus.class, ProfileActionsData::getPossibleNewStatuses, ProfileActionsData::setPossibleNewStatuses);
    public static final ListProperty<PrincipalTypeVO, ProfileActionsData> ACCESS_CLIENT_TYPES = new ListProperty<>(ProfileActionsData.class, "accessClientTypes", PrincipalTypeVO.class, ProfileActionsData::getAccessClientTypes, ProfileActionsData::setAccessClientTypes);
    public static final ListProperty<AccountWithCurrencyVO, ProfileActionsData> ACCOUNTS = new ListProperty<>(ProfileActionsData.class, "accounts", AccountWithCurrencyVO.class, ProfileActionsData::getAccounts, ProfileActionsData::setAccounts);
    public static final ListProperty<RunnableCustomOperationVO, ProfileActionsData> CUSTOM_OPERATIONS = new ListProperty<>(ProfileActionsData.class, "customOperations", RunnableCustomOperationVO.class, ProfileActionsData::getCustomOperations, ProfileActionsData::setCustomOperations);
    /**
     * Declared with Integer to match the boxed field and its accessors, so a null set through this
     * constant reaches the field without any unboxing.
     */
    public static final BasicProperty<Integer, ProfileActionsData> DOCUMENT_COUNT = new BasicProperty<>(ProfileActionsData.class, "documentCount", Integer.class, ProfileActionsData::getDocumentCount, ProfileActionsData::setDocumentCount);
    public static final ListProperty<RecordTypeCountVO, ProfileActionsData> VIEW_RECORD_TYPES = new ListProperty<>(ProfileActionsData.class, "viewRecordTypes", RecordTypeCountVO.class, ProfileActionsData::getViewRecordTypes, ProfileActionsData::setViewRecordTypes);
    /**
     * From here each Boolean constant wraps accessors typed with primitive boolean, so values are
     * boxed on the way through, and a null set through one of them would throw
     * NullPointerException when unboxed. The name string has to match the field by hand, since the
     * compiler checks the method references but not the text.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> ADD_TO_CONTACT_LIST = new BasicProperty<>(ProfileActionsData.class, "addToContactList", Boolean.class, ProfileActionsData::isAddToContactList, ProfileActionsData::setAddToContactList);
    public static final BasicProperty<Boolean, ProfileActionsData> BUY_VOUCHERS = new BasicProperty<>(ProfileActionsData.class, "buyVouchers", Boolean.class, ProfileActionsData::isBuyVouchers, ProfileActionsData::setBuyVouchers);
    public static final BasicProperty<Boolean, ProfileActionsData> DISCONNECT = new BasicProperty<>(ProfileActionsData.class, "disconnect", Boolean.class, ProfileActionsData::isDisconnect, ProfileActionsData::setDisconnect);
    /**
     * EXTERNAL_PAYMENT_AS_USER_TO_USER, PAYMENT_AS_USER_TO_USER and PAYMENT_USER_TO_USER are three
     * distinct flags over three fields; none is computed from the others.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> EXTERNAL_PAYMENT_AS_USER_TO_USER = new BasicProperty<>(ProfileActionsData.class, "externalPaymentAsUserToUser", Boolean.class, ProfileActionsData::isExternalPaymentAsUserToUser, ProfileActionsData::setExternalPaymentAsUserToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> IMPORTED_PAYMENTS = new BasicProperty<>(ProfileActionsData.class, "importedPayments", Boolean.class, ProfileActionsData::isImportedPayments, ProfileActionsData::setImportedPayments);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PASSWORDS = new BasicProperty<>(ProfileActionsData.class, "managePasswords", Boolean.class, ProfileActionsData::isManagePasswords, ProfileActionsData::setManagePasswords);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PRODUCTS = new BasicProperty<>(ProfileActionsData.class, "manageProducts", Boolean.class, ProfileActionsData::isManageProducts, ProfileActionsData::setManageProducts);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_USER_CUSTOM_IMAGES = new BasicProperty<>(ProfileActionsData.class, "manageUserCustomImages", Boolean.class, ProfileActionsData::isManageUserCustomImages, ProfileActionsData::setManageUserCustomImages);
    /**
     * These five payment constants each read their own field; PAYMENT_AS_USER_TO_SELF is not
     * treated as a special case of PAYMENT_AS_USER_TO_USER anywhere in this class.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_SELF = new BasicProperty<>(ProfileActionsData.class, "paymentAsUserToSelf", Boolean.class, ProfileActionsData::isPaymentAsUserToSelf, ProfileActionsData::setPaymentAsUserToSelf);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_SYSTEM = new BasicProperty<>(ProfileActionsData.class, "paymentAsUserToSystem", Boolean.class, ProfileActionsData::isPaymentAsUserToSystem, ProfileActionsData::setPaymentAsUserToSystem);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_USER = new BasicProperty<>(ProfileActionsData.class, "paymentAsUserToUser", Boolean.class, ProfileActionsData::isPaymentAsUserToUser, ProfileActionsData::setPaymentAsUserToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_SYSTEM_TO_USER = new BasicProperty<>(ProfileActionsData.class, "paymentSystemToUser", Boolean.class, ProfileActionsData::isPaymentSystemToUser, ProfileActionsData::setPaymentSystemToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_USER_TO_USER = new BasicProperty<>(ProfileActionsData.class, "paymentUserToUser", Boolean.class, ProfileActionsData::isPaymentUserToUser, ProfileActionsData::setPaymentUserToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> REDEEM_VOUCHER = new BasicProperty<>(ProfileActionsData.class, "redeemVoucher", Boolean.class, ProfileActionsData::isRedeemVoucher, ProfileActionsData::setRedeemVoucher);
    public static final BasicProperty<Boolean, ProfileActionsData> REMOVE_FROM_CONTACT_LIST = new BasicProperty<>(ProfileActionsData.class, "removeFromContactList", Boolean.class, ProfileActionsData::isRemoveFromContactList, ProfileActionsData::setRemoveFromContactList);
    /**
     * The four request payment constants mirror four payment constants by name but point at
     * separate fields, so a payment flag can be true while its request counterpart stays false.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_AS_USER_TO_SYSTEM = new BasicProperty<>(ProfileActionsData.class, "requestPaymentAsUserToSystem", Boolean.class, ProfileActionsData::isRequestPaymentAsUserToSystem, ProfileActionsData::setRequestPaymentAsUserToSystem);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_AS_USER_TO_USER = new BasicProperty<>(ProfileActionsData.class, "requestPaymentAsUserToUser", Boolean.class, ProfileActionsData::isRequestPaymentAsUserToUser, ProfileActionsData::setRequestPaymentAsUserToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_SYSTEM_TO_USER = new BasicProperty<>(ProfileActionsData.class, "requestPaymentSystemToUser", Boolean.class, ProfileActionsData::isRequestPaymentSystemToUser, ProfileActionsData::setRequestPaymentSystemToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_USER_TO_USER = new BasicProperty<>(ProfileActionsData.class, "requestPaymentUserToUser", Boolean.class, ProfileActionsData::isRequestPaymentUserToUser, ProfileActionsData::setRequestPaymentUserToUser);
    public static final BasicProperty<Boolean, ProfileActionsData> RESET_SECURITY_QUESTION = new BasicProperty<>(ProfileActionsData.class, "resetSecurityQuestion", Boolean.class, ProfileActionsData::isResetSecurityQuestion, ProfileActionsData::setResetSecurityQuestion);
    public static final BasicProperty<Boolean, ProfileActionsData> SEND_MESSAGE = new BasicProperty<>(ProfileActionsData.class, "sendMessage", Boolean.class, ProfileActionsData::isSendMessage, ProfileActionsData::setSendMessage);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_ACCOUNTS = new BasicProperty<>(ProfileActionsData.class, "viewAccounts", Boolean.class, ProfileActionsData::isViewAccounts, ProfileActionsData::setViewAccounts);
    /**
     * Constant names are the field names in upper snake case, so viewAdInterests becomes
     * VIEW_AD_INTERESTS, which lets a reader go from either one to the other.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_AD_INTERESTS = new BasicProperty<>(ProfileActionsData.class, "viewAdInterests", Boolean.class, ProfileActionsData::isViewAdInterests, ProfileActionsData::setViewAdInterests);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_ADS = new BasicProperty<>(ProfileActionsData.class, "viewAds", Boolean.class, ProfileActionsData::isViewAds, ProfileActionsData::setViewAds);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_AGREEMENT_LOG = new BasicProperty<>(ProfileActionsData.class, "viewAgreementLog", Boolean.class, ProfileActionsData::isViewAgreementLog, ProfileActionsData::setViewAgreementLog);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BOUGHT_VOUCHERS = new BasicProperty<>(ProfileActionsData.class, "viewBoughtVouchers", Boolean.class, ProfileActionsData::isViewBoughtVouchers, ProfileActionsData::setViewBoughtVouchers);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BROKERED_USERS = new BasicProperty<>(ProfileActionsData.class, "viewBrokeredUsers", Boolean.class, ProfileActionsData::isViewBrokeredUsers, ProfileActionsData::setViewBrokeredUsers);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BROKERS = new BasicProperty<>(ProfileActionsData.class, "viewBrokers", Boolean.class, ProfileActionsData::isViewBrokers, ProfileActionsData::setViewBrokers);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CHANNELS_ACCESS = new BasicProperty<>(ProfileActionsData.class, "viewChannelsAccess", Boolean.class, ProfileActionsData::isViewChannelsAccess, ProfileActionsData::setViewChannelsAccess);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CONTACTS = new BasicProperty<>(ProfileActionsData.class, "viewContacts", Boolean.class, ProfileActionsData::isViewContacts, ProfileActionsData::setViewContacts);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CREDIT_LIMIT = new BasicProperty<>(ProfileActionsData.class, "viewCreditLimit", Boolean.class, ProfileActionsData::isViewCreditLimit, ProfileActionsData::setViewCreditLimit);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_DOCUMENTS = new BasicProperty<>(ProfileActionsData.class, "viewDocuments", Boolean.class, ProfileActionsData::isViewDocuments, ProfileActionsData::setViewDocuments);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_EXTERNAL_PAYMENTS = new BasicProperty<>(ProfileActionsData.class, "viewExternalPayments", Boolean.class, ProfileActionsData::isViewExternalPayments, ProfileActionsData::setViewExternalPayments);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_GROUP_HISTORY = new BasicProperty<>(ProfileActionsData.class, "viewGroupHistory", Boolean.class, ProfileActionsData::isViewGroupHistory, ProfileActionsData::setViewGroupHistory);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_HISTORY_LOG = new BasicProperty<>(ProfileActionsData.class, "viewHistoryLog", Boolean.class, ProfileActionsData::isViewHistoryLog, ProfileActionsData::setViewHistoryLog);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_IDENTITY_PROVIDERS = new BasicProperty<>(ProfileActionsData.class, "viewIdentityProviders", Boolean.class, ProfileActionsData::isViewIdentityProviders, ProfileActionsData::setViewIdentityProviders);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_NOTIFICATION_SETTINGS = new BasicProperty<>(ProfileActionsData.class, "viewNotificationSettings", Boolean.class, ProfileActionsData::isViewNotificationSettings, ProfileActionsData::setViewNotificationSettings);
    /**
     * VIEW_OIDC_AUTHORIZATIONS and VIEW_IDENTITY_PROVIDERS just above are two separate flags;
     * setting one through its constant leaves the other unchanged.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_OIDC_AUTHORIZATIONS = new BasicProperty<>(ProfileActionsData.class, "viewOidcAuthorizations", Boolean.class, ProfileActionsData::isViewOidcAuthorizations, ProfileActionsData::setViewOidcAuthorizations);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_OPERATORS = new BasicProperty<>(ProfileActionsData.class, "viewOperators", Boolean.class, ProfileActionsData::isViewOperators, ProfileActionsData::setViewOperators);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PAYMENT_LIMITS = new BasicProperty<>(ProfileActionsData.class, "viewPaymentLimits", Boolean.class, ProfileActionsData::isViewPaymentLimits, ProfileActionsData::setViewPaymentLimits);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PAYMENT_REQUESTS = new BasicProperty<>(ProfileActionsData.class, "viewPaymentRequests", Boolean.class, ProfileActionsData::isViewPaymentRequests, ProfileActionsData::setViewPaymentRequests);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PENDING_TRANSACTIONS = new BasicProperty<>(ProfileActionsData.class, "viewPendingTransactions", Boolean.class, ProfileActionsData::isViewPendingTransactions, ProfileActionsData::setViewPendingTransactions);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PRIVACY_SETTINGS = new BasicProperty<>(ProfileActionsData.class, "viewPrivacySettings", Boolean.class, ProfileActionsData::isViewPrivacySettings, ProfileActionsData::setViewPrivacySettings);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PRODUCTS = new BasicProperty<>(ProfileActionsData.class, "viewProducts", Boolean.class, ProfileActionsData::isViewProducts, ProfileActionsData::setViewProducts);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PURCHASES = new BasicProperty<>(ProfileActionsData.class, "viewPurchases", Boolean.class, ProfileActionsData::isViewPurchases, ProfileActionsData::setViewPurchases);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_REDEEMED_VOUCHERS = new BasicProperty<>(ProfileActionsData.class, "viewRedeemedVouchers", Boolean.class, ProfileActionsData::isViewRedeemedVouchers, ProfileActionsData::setViewRedeemedVouchers);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_REFERENCES = new BasicProperty<>(ProfileActionsData.class, "viewReferences", Boolean.class, ProfileActionsData::isViewReferences, ProfileActionsData::setViewReferences);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_SALES = new BasicProperty<>(ProfileActionsData.class, "viewSales", Boolean.class, ProfileActionsData::isViewSales, ProfileActionsData::setViewSales);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_SCHEDULED_PAYMENTS = new BasicProperty<>(ProfileActionsData.class, "viewScheduledPayments", Boolean.class, ProfileActionsData::isViewScheduledPayments, ProfileActionsData::setViewScheduledPayments);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_STATUS_HISTORY = new BasicProperty<>(ProfileActionsData.class, "viewStatusHistory", Boolean.class, ProfileActionsData::isViewStatusHistory, ProfileActionsData::setViewStatusHistory);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_TICKETS = new BasicProperty<>(ProfileActionsData.class, "viewTickets", Boolean.class, ProfileActionsData::isViewTickets, ProfileActionsData::setViewTickets);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_TRANSACTION_FEEDBACKS = new BasicProperty<>(ProfileActionsData.class, "viewTransactionFeedbacks", Boolean.class, ProfileActionsData::isViewTransactionFeedbacks, ProfileActionsData::setViewTransactionFeedbacks);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_TRUSTED_DEVICES = new BasicProperty<>(ProfileActionsData.class, "viewTrustedDevices", Boolean.class, ProfileActionsData::isViewTrustedDevices, ProfileActionsData::setViewTrustedDevices);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_USER_ADS = new BasicProperty<>(ProfileActionsData.class, "viewUserAds", Boolean.class, ProfileActionsData::isViewUserAds, ProfileActionsData::setViewUserAds);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_WEB_SHOP = new BasicProperty<>(ProfileActionsData.class, "viewWebShop", Boolean.class, ProfileActionsData::isViewWebShop, ProfileActionsData::setViewWebShop);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_WEB_SHOP_SETTINGS = new BasicProperty<>(ProfileActionsData.class, "viewWebShopSettings", Boolean.class, ProfileActionsData::isViewWebShopSettings, ProfileActionsData::setViewWebShopSettings);
    /**
     * The trailing constants follow the same order as the trailing fields below, one for one, so
     * the two blocks can be checked against each other line by line when a flag is added.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_AD_INTERESTS = new BasicProperty<>(ProfileActionsData.class, "manageAdInterests", Boolean.class, ProfileActionsData::isManageAdInterests, ProfileActionsData::setManageAdInterests);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_ADDRESSES = new BasicProperty<>(ProfileActionsData.class, "manageAddresses", Boolean.class, ProfileActionsData::isManageAddresses, ProfileActionsData::setManageAddresses);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_ADS = new BasicProperty<>(ProfileActionsData.class, "manageAds", Boolean.class, ProfileActionsData::isManageAds, ProfileActionsData::setManageAds);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PHONES = new BasicProperty<>(ProfileActionsData.class, "managePhones", Boolean.class, ProfileActionsData::isManagePhones, ProfileActionsData::setManagePhones);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_USER_IMAGES = new BasicProperty<>(ProfileActionsData.class, "manageUserImages", Boolean.class, ProfileActionsData::isManageUserImages, ProfileActionsData::setManageUserImages);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_WEB_SHOP = new BasicProperty<>(ProfileActionsData.class, "manageWebShop", Boolean.class, ProfileActionsData::isManageWebShop, ProfileActionsData::setManageWebShop);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_WEB_SHOP_SETTINGS = new BasicProperty<>(ProfileActionsData.class, "manageWebShopSettings", Boolean.class, ProfileActionsData::isManageWebShopSettings, ProfileActionsData::setManageWebShopSettings);
    /**
     * MANUALLY_VALIDATE_EMAIL, RESEND_EMAIL_CHANGE_EMAIL and their registration counterparts are
     * four independent flags; nothing here ties a manual validation to a resend.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> MANUALLY_VALIDATE_EMAIL = new BasicProperty<>(ProfileActionsData.class, "manuallyValidateEmail", Boolean.class, ProfileActionsData::isManuallyValidateEmail, ProfileActionsData::setManuallyValidateEmail);
    public static final BasicProperty<Boolean, ProfileActionsData> MANUALLY_VALIDATE_REGISTRATION = new BasicProperty<>(ProfileActionsData.class, "manuallyValidateRegistration", Boolean.class, ProfileActionsData::isManuallyValidateRegistration, ProfileActionsData::setManuallyValidateRegistration);
    public static final BasicProperty<Boolean, ProfileActionsData> PURCHASE = new BasicProperty<>(ProfileActionsData.class, "purchase", Boolean.class, ProfileActionsData::isPurchase, ProfileActionsData::setPurchase);
    public static final BasicProperty<Boolean, ProfileActionsData> RESEND_EMAIL_CHANGE_EMAIL = new BasicProperty<>(ProfileActionsData.class, "resendEmailChangeEmail", Boolean.class, ProfileActionsData::isResendEmailChangeEmail, ProfileActionsData::setResendEmailChangeEmail);
    public static final BasicProperty<Boolean, ProfileActionsData> RESEND_REGISTRATION_VALIDATION_EMAIL = new BasicProperty<>(ProfileActionsData.class, "resendRegistrationValidationEmail", Boolean.class, ProfileActionsData::isResendRegistrationValidationEmail, ProfileActionsData::setResendRegistrationValidationEmail);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CONFIGURATION = new BasicProperty<>(ProfileActionsData.class, "viewConfiguration", Boolean.class, ProfileActionsData::isViewConfiguration, ProfileActionsData::setViewConfiguration);
    /**
     * CHANGE_GROUP stands apart from VIEW_GROUP_HISTORY; a true value for one says nothing about
     * the other in this class.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> CHANGE_GROUP = new BasicProperty<>(ProfileActionsData.class, "changeGroup", Boolean.class, ProfileActionsData::isChangeGroup, ProfileActionsData::setChangeGroup);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_BROKERS = new BasicProperty<>(ProfileActionsData.class, "manageBrokers", Boolean.class, ProfileActionsData::isManageBrokers, ProfileActionsData::setManageBrokers);
    /**
     * The pending ads and pending web shop constants come as manage and view pairs, each member
     * backed by its own field, so view can be false while manage is true.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PENDING_ADS = new BasicProperty<>(ProfileActionsData.class, "managePendingAds", Boolean.class, ProfileActionsData::isManagePendingAds, ProfileActionsData::setManagePendingAds);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PENDING_WEB_SHOP = new BasicProperty<>(ProfileActionsData.class, "managePendingWebShop", Boolean.class, ProfileActionsData::isManagePendingWebShop, ProfileActionsData::setManagePendingWebShop);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PENDING_ADS = new BasicProperty<>(ProfileActionsData.class, "viewPendingAds", Boolean.class, ProfileActionsData::isViewPendingAds, ProfileActionsData::setViewPendingAds);
    /**
     * Last of eighty-one constants, one for each field declared below.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PENDING_WEB_SHOP = new BasicProperty<>(ProfileActionsData.class, "viewPendingWebShop", Boolean.class, ProfileActionsData::isViewPendingWebShop, ProfileActionsData::setViewPendingWebShop);

    /**
     * Holds UserStatus values in the order the setter received them; nothing here sorts them,
     * removes duplicates or rejects an empty list.
     */
    private List<UserStatus> possibleNewStatuses;
    /**
     * Like the other list fields, null until set, which is a different value from an empty list
     * for any code that checks it.
     */
    private List<PrincipalTypeVO> accessClientTypes;
    private List<AccountWithCurrencyVO> accounts;
    /**
     * A plain list of RunnableCustomOperationVO; this class never adds to it, filters it or copies
     * it.
     */
    private List<RunnableCustomOperationVO> customOperations;
    /**
     * The only boxed scalar field, so null means no count was stored, which is distinct from zero;
     * no check rejects negative values either.
     */
    private Integer documentCount;
    /**
     * Despite its view prefix this is a list of RecordTypeCountVO, not a boolean like the other
     * view fields.
     */
    private List<RecordTypeCountVO> viewRecordTypes;
    /**
     * Every field from here to the end is a primitive boolean that starts false and cannot be
     * null; each has an is-getter and a setter, and none is derived from another.
     */
    private boolean addToContactList;
    private boolean buyVouchers;
    private boolean disconnect;
    private boolean externalPaymentAsUserToUser;
    private boolean importedPayments;
    private boolean managePasswords;
    private boolean manageProducts;
    private boolean manageUserCustomImages;
    private boolean paymentAsUserToSelf;
    private boolean paymentAsUserToSystem;
    private boolean paymentAsUserToUser;
    private boolean paymentSystemToUser;
    private boolean paymentUserToUser;
    private boolean redeemVoucher;
    /**
     * Stored separately from addToContactList, so both can be true or both false at once; no
     * setter clears the other.
     */
    private boolean removeFromContactList;
    private boolean requestPaymentAsUserToSystem;
    private boolean requestPaymentAsUserToUser;
    private boolean requestPaymentSystemToUser;
    private boolean requestPaymentUserToUser;
    /**
     * Has no link to the pendingSecurityQuestion flag in HomeData; each class keeps its own value.
     */
    private boolean resetSecurityQuestion;
    private boolean sendMessage;
    /**
     * Independent of the accounts list, which may be null, empty or filled whatever this flag
     * holds.
     */
    private boolean viewAccounts;
    private boolean viewAdInterests;
    private boolean viewAds;
    private boolean viewAgreementLog;
    private boolean viewBoughtVouchers;
    private boolean viewBrokeredUsers;
    private boolean viewBrokers;
    private boolean viewChannelsAccess;
    private boolean viewContacts;
    private boolean viewCreditLimit;
    /**
     * Kept apart from documentCount, so a true flag with a null or zero count is possible.
     */
    private boolean viewDocuments;
    private boolean viewExternalPayments;
    private boolean viewGroupHistory;
    private boolean viewHistoryLog;
    private boolean viewIdentityProviders;
    private boolean viewNotificationSettings;
    private boolean viewOidcAuthorizations;
    private boolean viewOperators;
    private boolean viewPaymentLimits;
    private boolean viewPaymentRequests;
    private boolean viewPendingTransactions;
    private boolean viewPrivacySettings;
    private boolean viewProducts;
    private boolean viewPurchases;
    private boolean viewRedeemedVouchers;
    private boolean viewReferences;
    private boolean viewSales;
    private boolean viewScheduledPayments;
    private boolean viewStatusHistory;
    private boolean viewTickets;
    private boolean viewTransactionFeedbacks;
    private boolean viewTrustedDevices;
    private boolean viewUserAds;
    private boolean viewWebShop;
    private boolean viewWebShopSettings;
    private boolean manageAdInterests;
    private boolean manageAddresses;
    private boolean manageAds;
    private boolean managePhones;
    private boolean manageUserImages;
    private boolean manageWebShop;
    private boolean manageWebShopSettings;
    /**
     * The two manual validation flags and the two resend flags that follow are four separate
     * fields with no rule linking them.
     */
    private boolean manuallyValidateEmail;
    private boolean manuallyValidateRegistration;
    private boolean purchase;
    private boolean resendEmailChangeEmail;
    private boolean resendRegistrationValidationEmail;
    private boolean viewConfiguration;
    /**
     * changeGroup and the manage and view pending flags after it are plain independent booleans
     * like the rest.
     */
    private boolean changeGroup;
    private boolean manageBrokers;
    private boolean managePendingAds;
    private boolean managePendingWebShop;
    private boolean viewPendingAds;
    private boolean viewPendingWebShop;

    /**
     * Getters and setters below are sorted by field name, not in declaration order; this one
     * returns the stored list itself, null until setAccessClientTypes or ACCESS_CLIENT_TYPES
     * stores one.
     */
    public List<PrincipalTypeVO> getAccessClientTypes() {
        return accessClientTypes;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show
     * through this object and through ACCESS_CLIENT_TYPES.
     */
    public void setAccessClientTypes(final List<PrincipalTypeVO> accessClientTypes) {
        this.accessClientTypes = accessClientTypes;
    }

    /**
     * Returns the stored accounts list, possibly null or empty, whatever isViewAccounts returns.
     */
    public List<AccountWithCurrencyVO> getAccounts() {
        return accounts;
    }

    /**
     * Stores the reference as passed; the contents are not checked, so null entries and duplicates
     * are kept as given.
     */
    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        this.accounts = accounts;
    }

    /**
     * Returns false until set; isRemoveFromContactList reads a different field, so both can return
     * true at once.
     */
    public boolean isAddToContactList() {
        return addToContactList;
    }

    public void setAddToContactList(final boolean addToContactList) {
        this.addToContactList = addToContactList;
    }

    /**
     * Read through BUY_VOUCHERS; isViewBoughtVouchers and isRedeemVoucher each read their own
     * field and are not affected by this one.
     */
    public boolean isBuyVouchers() {
        return buyVouchers;
    }

    public void setBuyVouchers(final boolean buyVouchers) {
        this.buyVouchers = buyVouchers;
    }

    /**
     * Returns changeGroup only; viewGroupHistory is not consulted, so the two can disagree.
     */
    public boolean isChangeGroup() {
        return changeGroup;
    }

    public void setChangeGroup(final boolean changeGroup) {
        this.changeGroup = changeGroup;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's data too.
     */
    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    /**
     * Returns disconnect as last set, or false if no setter or property constant has written it.
     */
    public boolean isDisconnect() {
        return disconnect;
    }

    public void setDisconnect(final boolean disconnect) {
        this.disconnect = disconnect;
    }

    /**
     * May return null; a caller unboxing the result to int must check first, or it throws
     * NullPointerException.
     */
    public Integer getDocumentCount() {
        return documentCount;
    }

    /**
     * Accepts null or any int, zero and negative values included, as no range check is made.
     */
    public void setDocumentCount(final Integer documentCount) {
        this.documentCount = documentCount;
    }

    /**
     * Reads only externalPaymentAsUserToUser, never the fields behind isPaymentAsUserToUser or
     * isPaymentUserToUser.
     */
    public boolean isExternalPaymentAsUserToUser() {
        return externalPaymentAsUserToUser;
    }

    public void setExternalPaymentAsUserToUser(final boolean externalPaymentAsUserToUser) {
        this.externalPaymentAsUserToUser = externalPaymentAsUserToUser;
    }

    /**
     * Returns importedPayments as stored, false by default like every boolean field in this class.
     */
    public boolean isImportedPayments() {
        return importedPayments;
    }

    public void setImportedPayments(final boolean importedPayments) {
        this.importedPayments = importedPayments;
    }

    /**
     * Independent of isViewAdInterests; a true result here does not make the view flag true.
     */
    public boolean isManageAdInterests() {
        return manageAdInterests;
    }

    public void setManageAdInterests(final boolean manageAdInterests) {
        this.manageAdInterests = manageAdInterests;
    }

    /**
     * Returns manageAddresses as last stored; this class holds no address data alongside it.
     */
    public boolean isManageAddresses() {
        return manageAddresses;
    }

    public void setManageAddresses(final boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }

    /**
     * Reads manageAds alone; managePendingAds and viewAds are separate fields with their own
     * getters.
     */
    public boolean isManageAds() {
        return manageAds;
    }

    public void setManageAds(final boolean manageAds) {
        this.manageAds = manageAds;
    }

    /**
     * Independent of isViewBrokers and isViewBrokeredUsers, which read their own fields.
     */
    public boolean isManageBrokers() {
        return manageBrokers;
    }

    public void setManageBrokers(final boolean manageBrokers) {
        this.manageBrokers = manageBrokers;
    }

    /**
     * Returns managePasswords as last set; this class holds no password data of its own to check
     * it against.
     */
    public boolean isManagePasswords() {
        return managePasswords;
    }

    public void setManagePasswords(final boolean managePasswords) {
        this.managePasswords = managePasswords;
    }

    /**
     * Separate from isManageAds: setting manageAds leaves managePendingAds untouched, and the
     * reverse holds too.
     */
    public boolean isManagePendingAds() {
        return managePendingAds;
    }

    public void setManagePendingAds(final boolean managePendingAds) {
        this.managePendingAds = managePendingAds;
    }

    /**
     * Reads managePendingWebShop, which is distinct from manageWebShop and viewPendingWebShop.
     */
    public boolean isManagePendingWebShop() {
        return managePendingWebShop;
    }

    public void setManagePendingWebShop(final boolean managePendingWebShop) {
        this.managePendingWebShop = managePendingWebShop;
    }

    /**
     * Returns managePhones, false unless something has set it to true.
     */
    public boolean isManagePhones() {
        return managePhones;
    }

    public void setManagePhones(final boolean managePhones) {
        this.managePhones = managePhones;
    }

    /**
     * Independent of isViewProducts; each reads its own field, so manage can be true while view is
     * false.
     */
    public boolean isManageProducts() {
        return manageProducts;
    }

    public void setManageProducts(final boolean manageProducts) {
        this.manageProducts = manageProducts;
    }

    /**
     * Reads manageUserCustomImages, a field separate from manageUserImages despite the similar
     * name.
     */
    public boolean isManageUserCustomImages() {
        return manageUserCustomImages;
    }

    public void setManageUserCustomImages(final boolean manageUserCustomImages) {
        this.manageUserCustomImages = manageUserCustomImages;
    }

    /**
     * Reads manageUserImages only; setManageUserCustomImages never changes it.
     */
    public boolean isManageUserImages() {
        return manageUserImages;
    }

    public void setManageUserImages(final boolean manageUserImages) {
        this.manageUserImages = manageUserImages;
    }

    /**
     * manageWebShop and manageWebShopSettings are separate fields, so this result does not reflect
     * the settings flag.
     */
    public boolean isManageWebShop() {
        return manageWebShop;
    }

    public void setManageWebShop(final boolean manageWebShop) {
        this.manageWebShop = manageWebShop;
    }

    /**
     * Returns manageWebShopSettings, independent of isViewWebShopSettings.
     */
    public boolean isManageWebShopSettings() {
        return manageWebShopSettings;
    }

    public void setManageWebShopSettings(final boolean manageWebShopSettings) {
        this.manageWebShopSettings = manageWebShopSettings;
    }

    /**
     * Returns manuallyValidateEmail; isResendEmailChangeEmail reads a different field and may hold
     * a different value.
     */
    public boolean isManuallyValidateEmail() {
        return manuallyValidateEmail;
    }

    public void setManuallyValidateEmail(final boolean manuallyValidateEmail) {
        this.manuallyValidateEmail = manuallyValidateEmail;
    }

    /**
     * Returns manuallyValidateRegistration, unrelated in this class to
     * isResendRegistrationValidationEmail.
     */
    public boolean isManuallyValidateRegistration() {
        return manuallyValidateRegistration;
    }

    public void setManuallyValidateRegistration(final boolean manuallyValidateRegistration) {
        this.manuallyValidateRegistration = manuallyValidateRegistration;
    }

    /**
     * Reads paymentAsUserToSelf; the user to user and system flags are stored apart and not
     * consulted.
     */
    public boolean isPaymentAsUserToSelf() {
        return paymentAsUserToSelf;
    }

    public void setPaymentAsUserToSelf(final boolean paymentAsUserToSelf) {
        this.paymentAsUserToSelf = paymentAsUserToSelf;
    }

    /**
     * Returns paymentAsUserToSystem, which is not linked to requestPaymentAsUserToSystem.
     */
    public boolean isPaymentAsUserToSystem() {
        return paymentAsUserToSystem;
    }

    public void setPaymentAsUserToSystem(final boolean paymentAsUserToSystem) {
        this.paymentAsUserToSystem = paymentAsUserToSystem;
    }

    /**
     * Reads paymentAsUserToUser only; the external variant is read by
     * isExternalPaymentAsUserToUser.
     */
    public boolean isPaymentAsUserToUser() {
        return paymentAsUserToUser;
    }

    public void setPaymentAsUserToUser(final boolean paymentAsUserToUser) {
        this.paymentAsUserToUser = paymentAsUserToUser;
    }

    /**
     * Returns paymentSystemToUser, independent of requestPaymentSystemToUser.
     */
    public boolean isPaymentSystemToUser() {
        return paymentSystemToUser;
    }

    public void setPaymentSystemToUser(final boolean paymentSystemToUser) {
        this.paymentSystemToUser = paymentSystemToUser;
    }

    /**
     * Reads paymentUserToUser, a field apart from paymentAsUserToUser despite the similar name.
     */
    public boolean isPaymentUserToUser() {
        return paymentUserToUser;
    }

    public void setPaymentUserToUser(final boolean paymentUserToUser) {
        this.paymentUserToUser = paymentUserToUser;
    }

    /**
     * Returns the stored list or null; its order is the order the setter received, since nothing
     * here sorts it.
     */
    public List<UserStatus> getPossibleNewStatuses() {
        return possibleNewStatuses;
    }

    /**
     * Stores the list reference without checks, so duplicates, null entries and an empty list all
     * pass through.
     */
    public void setPossibleNewStatuses(final List<UserStatus> possibleNewStatuses) {
        this.possibleNewStatuses = possibleNewStatuses;
    }

    /**
     * Returns purchase, independent of isViewPurchases, which reads its own field.
     */
    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(final boolean purchase) {
        this.purchase = purchase;
    }

    /**
     * Returns redeemVoucher, separate from viewRedeemedVouchers and from buyVouchers.
     */
    public boolean isRedeemVoucher() {
        return redeemVoucher;
    }

    public void setRedeemVoucher(final boolean redeemVoucher) {
        this.redeemVoucher = redeemVoucher;
    }

    /**
     * Returns false until set; setAddToContactList does not clear or change this flag.
     */
    public boolean isRemoveFromContactList() {
        return removeFromContactList;
    }

    public void setRemoveFromContactList(final boolean removeFromContactList) {
        this.removeFromContactList = removeFromContactList;
    }

    /**
     * The four request getters from here each read their own field; none falls back to the
     * matching payment flag when false.
     */
    public boolean isRequestPaymentAsUserToSystem() {
        return requestPaymentAsUserToSystem;
    }

    public void setRequestPaymentAsUserToSystem(final boolean requestPaymentAsUserToSystem) {
        this.requestPaymentAsUserToSystem = requestPaymentAsUserToSystem;
    }

    public boolean isRequestPaymentAsUserToUser() {
        return requestPaymentAsUserToUser;
    }

    public void setRequestPaymentAsUserToUser(final boolean requestPaymentAsUserToUser) {
        this.requestPaymentAsUserToUser = requestPaymentAsUserToUser;
    }

    public boolean isRequestPaymentSystemToUser() {
        return requestPaymentSystemToUser;
    }

    public void setRequestPaymentSystemToUser(final boolean requestPaymentSystemToUser) {
        this.requestPaymentSystemToUser = requestPaymentSystemToUser;
    }

    public boolean isRequestPaymentUserToUser() {
        return requestPaymentUserToUser;
    }

    public void setRequestPaymentUserToUser(final boolean requestPaymentUserToUser) {
        this.requestPaymentUserToUser = requestPaymentUserToUser;
    }

    /**
     * Returns resendEmailChangeEmail as stored; no e-mail data is held in this class to check it
     * against.
     */
    public boolean isResendEmailChangeEmail() {
        return resendEmailChangeEmail;
    }

    public void setResendEmailChangeEmail(final boolean resendEmailChangeEmail) {
        this.resendEmailChangeEmail = resendEmailChangeEmail;
    }

    /**
     * Returns resendRegistrationValidationEmail, independent of isManuallyValidateRegistration.
     */
    public boolean isResendRegistrationValidationEmail() {
        return resendRegistrationValidationEmail;
    }

    public void setResendRegistrationValidationEmail(final boolean resendRegistrationValidationEmail) {
        this.resendRegistrationValidationEmail = resendRegistrationValidationEmail;
    }

    /**
     * Returns resetSecurityQuestion, false unless it has been set.
     */
    public boolean isResetSecurityQuestion() {
        return resetSecurityQuestion;
    }

    public void setResetSecurityQuestion(final boolean resetSecurityQuestion) {
        this.resetSecurityQuestion = resetSecurityQuestion;
    }

    /**
     * Returns sendMessage as last stored through the setter or SEND_MESSAGE.
     */
    public boolean isSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(final boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    /**
     * Returns viewAccounts only; it is not computed from whether getAccounts holds any entries.
     */
    public boolean isViewAccounts() {
        return viewAccounts;
    }

    public void setViewAccounts(final boolean viewAccounts) {
        this.viewAccounts = viewAccounts;
    }

    /**
     * Independent of isManageAdInterests, so view can be false while manage is true.
     */
    public boolean isViewAdInterests() {
        return viewAdInterests;
    }

    public void setViewAdInterests(final boolean viewAdInterests) {
        this.viewAdInterests = viewAdInterests;
    }

    /**
     * Reads viewAds; viewUserAds and viewPendingAds are separate fields with their own getters.
     */
    public boolean isViewAds() {
        return viewAds;
    }

    public void setViewAds(final boolean viewAds) {
        this.viewAds = viewAds;
    }

    public boolean isViewAgreementLog() {
        return viewAgreementLog;
    }

    public void setViewAgreementLog(final boolean viewAgreementLog) {
        this.viewAgreementLog = viewAgreementLog;
    }

    /**
     * Returns viewBoughtVouchers, separate from buyVouchers, so either can be true alone.
     */
    public boolean isViewBoughtVouchers() {
        return viewBoughtVouchers;
    }

    public void setViewBoughtVouchers(final boolean viewBoughtVouchers) {
        this.viewBoughtVouchers = viewBoughtVouchers;
    }

    /**
     * viewBrokeredUsers and viewBrokers are two fields; this getter reads only the first.
     */
    public boolean isViewBrokeredUsers() {
        return viewBrokeredUsers;
    }

    public void setViewBrokeredUsers(final boolean viewBrokeredUsers) {
        this.viewBrokeredUsers = viewBrokeredUsers;
    }

    public boolean isViewBrokers() {
        return viewBrokers;
    }

    public void setViewBrokers(final boolean viewBrokers) {
        this.viewBrokers = viewBrokers;
    }

    /**
     * Returns viewChannelsAccess as last set, false by default.
     */
    public boolean isViewChannelsAccess() {
        return viewChannelsAccess;
    }

    public void setViewChannelsAccess(final boolean viewChannelsAccess) {
        this.viewChannelsAccess = viewChannelsAccess;
    }

    /**
     * Returns viewConfiguration; its accessors sit here by name although the field is declared
     * near the end.
     */
    public boolean isViewConfiguration() {
        return viewConfiguration;
    }

    public void setViewConfiguration(final boolean viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    /**
     * Returns viewContacts, not tied to the add or remove contact list flags.
     */
    public boolean isViewContacts() {
        return viewContacts;
    }

    public void setViewContacts(final boolean viewContacts) {
        this.viewContacts = viewContacts;
    }

    /**
     * Returns viewCreditLimit, false by default like the other flags, and separate from
     * viewPaymentLimits.
     */
    public boolean isViewCreditLimit() {
        return viewCreditLimit;
    }

    public void setViewCreditLimit(final boolean viewCreditLimit) {
        this.viewCreditLimit = viewCreditLimit;
    }

    /**
     * Returns viewDocuments only; getDocumentCount may still be null or zero when this is true.
     */
    public boolean isViewDocuments() {
        return viewDocuments;
    }

    public void setViewDocuments(final boolean viewDocuments) {
        this.viewDocuments = viewDocuments;
    }

    public boolean isViewExternalPayments() {
        return viewExternalPayments;
    }

    public void setViewExternalPayments(final boolean viewExternalPayments) {
        this.viewExternalPayments = viewExternalPayments;
    }

    /**
     * Returns viewGroupHistory, independent of isChangeGroup.
     */
    public boolean isViewGroupHistory() {
        return viewGroupHistory;
    }

    public void setViewGroupHistory(final boolean viewGroupHistory) {
        this.viewGroupHistory = viewGroupHistory;
    }

    /**
     * Reads viewHistoryLog, a field apart from viewStatusHistory and viewGroupHistory.
     */
    public boolean isViewHistoryLog() {
        return viewHistoryLog;
    }

    public void setViewHistoryLog(final boolean viewHistoryLog) {
        this.viewHistoryLog = viewHistoryLog;
    }

    public boolean isViewIdentityProviders() {
        return viewIdentityProviders;
    }

    public void setViewIdentityProviders(final boolean viewIdentityProviders) {
        this.viewIdentityProviders = viewIdentityProviders;
    }

    public boolean isViewNotificationSettings() {
        return viewNotificationSettings;
    }

    public void setViewNotificationSettings(final boolean viewNotificationSettings) {
        this.viewNotificationSettings = viewNotificationSettings;
    }

    /**
     * Returns viewOidcAuthorizations, distinct from viewIdentityProviders.
     */
    public boolean isViewOidcAuthorizations() {
        return viewOidcAuthorizations;
    }

    public void setViewOidcAuthorizations(final boolean viewOidcAuthorizations) {
        this.viewOidcAuthorizations = viewOidcAuthorizations;
    }

    public boolean isViewOperators() {
        return viewOperators;
    }

    public void setViewOperators(final boolean viewOperators) {
        this.viewOperators = viewOperators;
    }

    /**
     * Returns viewPaymentLimits, separate from viewCreditLimit.
     */
    public boolean isViewPaymentLimits() {
        return viewPaymentLimits;
    }

    public void setViewPaymentLimits(final boolean viewPaymentLimits) {
        this.viewPaymentLimits = viewPaymentLimits;
    }

    public boolean isViewPaymentRequests() {
        return viewPaymentRequests;
    }

    public void setViewPaymentRequests(final boolean viewPaymentRequests) {
        this.viewPaymentRequests = viewPaymentRequests;
    }

    /**
     * Reads viewPendingAds; managePendingAds may hold a different value.
     */
    public boolean isViewPendingAds() {
        return viewPendingAds;
    }

    public void setViewPendingAds(final boolean viewPendingAds) {
        this.viewPendingAds = viewPendingAds;
    }

    /**
     * Returns viewPendingTransactions, false unless set.
     */
    public boolean isViewPendingTransactions() {
        return viewPendingTransactions;
    }

    public void setViewPendingTransactions(final boolean viewPendingTransactions) {
        this.viewPendingTransactions = viewPendingTransactions;
    }

    public boolean isViewPendingWebShop() {
        return viewPendingWebShop;
    }

    public void setViewPendingWebShop(final boolean viewPendingWebShop) {
        this.viewPendingWebShop = viewPendingWebShop;
    }

    /**
     * Returns viewPrivacySettings; viewNotificationSettings is a separate flag with its own
     * getter.
     */
    public boolean isViewPrivacySettings() {
        return viewPrivacySettings;
    }

    public void setViewPrivacySettings(final boolean viewPrivacySettings) {
        this.viewPrivacySettings = viewPrivacySettings;
    }

    public boolean isViewProducts() {
        return viewProducts;
    }

    public void setViewProducts(final boolean viewProducts) {
        this.viewProducts = viewProducts;
    }

    public boolean isViewPurchases() {
        return viewPurchases;
    }

    public void setViewPurchases(final boolean viewPurchases) {
        this.viewPurchases = viewPurchases;
    }

    /**
     * Though sorted among the boolean getters, this returns a list of RecordTypeCountVO, possibly
     * null.
     */
    public List<RecordTypeCountVO> getViewRecordTypes() {
        return viewRecordTypes;
    }

    /**
     * Stores the list reference as given; VIEW_RECORD_TYPES writes through this same method.
     */
    public void setViewRecordTypes(final List<RecordTypeCountVO> viewRecordTypes) {
        this.viewRecordTypes = viewRecordTypes;
    }

    public boolean isViewRedeemedVouchers() {
        return viewRedeemedVouchers;
    }

    public void setViewRedeemedVouchers(final boolean viewRedeemedVouchers) {
        this.viewRedeemedVouchers = viewRedeemedVouchers;
    }

    /**
     * Returns viewReferences, separate from viewTransactionFeedbacks.
     */
    public boolean isViewReferences() {
        return viewReferences;
    }

    public void setViewReferences(final boolean viewReferences) {
        this.viewReferences = viewReferences;
    }

    /**
     * Returns viewSales, not linked to viewPurchases.
     */
    public boolean isViewSales() {
        return viewSales;
    }

    public void setViewSales(final boolean viewSales) {
        this.viewSales = viewSales;
    }

    /**
     * Returns viewScheduledPayments, independent of all the payment flags.
     */
    public boolean isViewScheduledPayments() {
        return viewScheduledPayments;
    }

    public void setViewScheduledPayments(final boolean viewScheduledPayments) {
        this.viewScheduledPayments = viewScheduledPayments;
    }

    /**
     * Reads viewStatusHistory; the possibleNewStatuses list is held apart and is not consulted
     * here.
     */
    public boolean isViewStatusHistory() {
        return viewStatusHistory;
    }

    public void setViewStatusHistory(final boolean viewStatusHistory) {
        this.viewStatusHistory = viewStatusHistory;
    }

    public boolean isViewTickets() {
        return viewTickets;
    }

    public void setViewTickets(final boolean viewTickets) {
        this.viewTickets = viewTickets;
    }

    /**
     * Returns viewTransactionFeedbacks, separate from viewReferences.
     */
    public boolean isViewTransactionFeedbacks() {
        return viewTransactionFeedbacks;
    }

    public void setViewTransactionFeedbacks(final boolean viewTransactionFeedbacks) {
        this.viewTransactionFeedbacks = viewTransactionFeedbacks;
    }

    /**
     * Returns viewTrustedDevices as last stored, false by default.
     */
    public boolean isViewTrustedDevices() {
        return viewTrustedDevices;
    }

    public void setViewTrustedDevices(final boolean viewTrustedDevices) {
        this.viewTrustedDevices = viewTrustedDevices;
    }

    /**
     * Reads viewUserAds, not viewAds or viewPendingAds.
     */
    public boolean isViewUserAds() {
        return viewUserAds;
    }

    public void setViewUserAds(final boolean viewUserAds) {
        this.viewUserAds = viewUserAds;
    }

    /**
     * Returns viewWebShop; viewPendingWebShop and viewWebShopSettings are separate fields.
     */
    public boolean isViewWebShop() {
        return viewWebShop;
    }

    public void setViewWebShop(final boolean viewWebShop) {
        this.viewWebShop = viewWebShop;
    }

    public boolean isViewWebShopSettings() {
        return viewWebShopSettings;
    }

    /**
     * Last setter in the class; like the rest it only assigns its own field, so setting true here
     * changes no other flag.
     */
    public void setViewWebShopSettings(final boolean viewWebShopSettings) {
        this.viewWebShopSettings = viewWebShopSettings;
    }

}
