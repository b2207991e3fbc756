/*
 * Abstract base of a user management product's saved settings, only instantiated through a
 * subclass. The settings take four shapes: sets of referenced views such as transfer types,
 * account types, privacy controls, custom operations and transfer filters; ordered lists of
 * per-item settings DTOs; sets of operation enum constants; and single values that are either a
 * primitive boolean or a ViewManageOperation. Each field has an accessor pair and a static
 * descriptor binding its name, value or element class, getter and setter. No method reads one
 * field to decide another, so the class keeps no cross-field rules.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;

/**
 * The data of user management product that is saved
 */
public abstract class UserManagementProductDTO extends ProductDTO {

    private static final long serialVersionUID = 1027586623L;

    /**
     * A Set, unlike the list-typed per-item settings below: each password action is held once, as
     * UserProductPasswordActionDTO's equals and hashCode decide, and iteration order is whatever
     * the stored implementation gives. If that set is hash-based, changing an element's compared
     * fields after adding it can leave the element unfindable.
     */
    public static final SetProperty<UserProductPasswordActionDTO, UserManagementProductDTO> USER_PASSWORD_ACTIONS = new SetProperty<>(UserManagementProductDTO.class, "userPasswordActions", UserProductPasswordActionDTO.class, UserManagementProductDTO::getUserPasswordActions, UserManagementProductDTO::setUserPasswordActions);
    /**
     * This descriptor and the next four wrap Lists, which keep the order they were given and may
     * hold the same entry twice. Nothing in this class sorts them or removes repeats.
     */
    public static final ListProperty<ProductUserAccessClientDTO, UserManagementProductDTO> USER_ACCESS_CLIENTS = new ListProperty<>(UserManagementProductDTO.class, "userAccessClients", ProductUserAccessClientDTO.class, UserManagementProductDTO::getUserAccessClients, UserManagementProductDTO::setUserAccessClients);
    public static final ListProperty<ProductUserAdFieldDTO, UserManagementProductDTO> USER_AD_FIELDS = new ListProperty<>(UserManagementProductDTO.class, "userAdFields", ProductUserAdFieldDTO.class, UserManagementProductDTO::getUserAdFields, UserManagementProductDTO::setUserAdFields);
    public static final ListProperty<ProductUserContactFieldDTO, UserManagementProductDTO> USER_CONTACT_FIELDS = new ListProperty<>(UserManagementProductDTO.class, "userContactFields", ProductUserContactFieldDTO.class, UserManagementProductDTO::getUserContactFields, UserManagementProductDTO::setUserContactFields);
    /**
     * Generic erasure leaves the List without its element type at runtime, so the
     * ProductRecordFieldDTO.class argument is this descriptor's only runtime record of it. It must
     * change together with the field's declared element type.
     */
    public static final ListProperty<ProductRecordFieldDTO, UserManagementProductDTO> USER_RECORD_TYPE_FIELDS = new ListProperty<>(UserManagementProductDTO.class, "userRecordTypeFields", ProductRecordFieldDTO.class, UserManagementProductDTO::getUserRecordTypeFields, UserManagementProductDTO::setUserRecordTypeFields);
    /**
     * Elements are ProductUserTokenTypeDTO instances from this package, each carrying its own
     * view, create, initialize and change-dates flags. A newly constructed element holds all four
     * false, so appending one records a token type with no flag on until its setters run.
     */
    public static final ListProperty<ProductUserTokenTypeDTO, UserManagementProductDTO> USER_TOKEN_TYPES = new ListProperty<>(UserManagementProductDTO.class, "userTokenTypes", ProductUserTokenTypeDTO.class, UserManagementProductDTO::getUserTokenTypes, UserManagementProductDTO::setUserTokenTypes);
    /**
     * This descriptor and the next six all wrap Set<TransferTypeVO>. Because they share one
     * element type, the compiler cannot catch a set passed to the wrong setter. The same transfer
     * type may also sit in several of the seven sets at once, since nothing here relates them.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> CHARGEBACK_PAYMENTS_TO_USER = new SetProperty<>(UserManagementProductDTO.class, "chargebackPaymentsToUser", TransferTypeVO.class, UserManagementProductDTO::getChargebackPaymentsToUser, UserManagementProductDTO::setChargebackPaymentsToUser);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> EXTERNAL_PAYMENTS_AS_USER = new SetProperty<>(UserManagementProductDTO.class, "externalPaymentsAsUser", TransferTypeVO.class, UserManagementProductDTO::getExternalPaymentsAsUser, UserManagementProductDTO::setExternalPaymentsAsUser);
    /**
     * Self payments are stored apart from the other transfer-type sets. Placing a transfer type
     * here neither adds it to nor removes it from systemPaymentsAsUser or userPaymentsAsUser.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> SELF_PAYMENTS_AS_USER = new SetProperty<>(UserManagementProductDTO.class, "selfPaymentsAsUser", TransferTypeVO.class, UserManagementProductDTO::getSelfPaymentsAsUser, UserManagementProductDTO::setSelfPaymentsAsUser);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> SYSTEM_PAYMENTS_AS_USER = new SetProperty<>(UserManagementProductDTO.class, "systemPaymentsAsUser", TransferTypeVO.class, UserManagementProductDTO::getSystemPaymentsAsUser, UserManagementProductDTO::setSystemPaymentsAsUser);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENTS_AS_USER = new SetProperty<>(UserManagementProductDTO.class, "userPaymentsAsUser", TransferTypeVO.class, UserManagementProductDTO::getUserPaymentsAsUser, UserManagementProductDTO::setUserPaymentsAsUser);
    /**
     * The two payment-request sets differ only in the target their names end with, System or User.
     * A transfer type placed in one is not copied to or implied in the other.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new SetProperty<>(UserManagementProductDTO.class, "userPaymentRequestsSendToSystem", TransferTypeVO.class, UserManagementProductDTO::getUserPaymentRequestsSendToSystem, UserManagementProductDTO::setUserPaymentRequestsSendToSystem);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENT_REQUESTS_SEND_TO_USER = new SetProperty<>(UserManagementProductDTO.class, "userPaymentRequestsSendToUser", TransferTypeVO.class, UserManagementProductDTO::getUserPaymentRequestsSendToUser, UserManagementProductDTO::setUserPaymentRequestsSendToUser);
    /**
     * Holds account type views, not individual accounts, and is independent of the transfer-type
     * sets above. An account type here says nothing about which transfer types are listed.
     */
    public static final SetProperty<AccountTypeVO, UserManagementProductDTO> USER_ACCOUNTS_ACCESS = new SetProperty<>(UserManagementProductDTO.class, "userAccountsAccess", AccountTypeVO.class, UserManagementProductDTO::getUserAccountsAccess, UserManagementProductDTO::setUserAccountsAccess);
    /**
     * Privacy controls are kept as PrivacyControlVO references. Set semantics collapse repeats, so
     * adding the same control twice leaves one entry whenever equals treats the two as equal.
     */
    public static final SetProperty<PrivacyControlVO, UserManagementProductDTO> PRIVACY_CONTROLS = new SetProperty<>(UserManagementProductDTO.class, "privacyControls", PrivacyControlVO.class, UserManagementProductDTO::getPrivacyControls, UserManagementProductDTO::setPrivacyControls);
    /**
     * Custom operations are held as CustomOperationVO references. Null and empty are distinct
     * states here, so a reader that treats both as "no operations" must test for null first.
     */
    public static final SetProperty<CustomOperationVO, UserManagementProductDTO> USER_CUSTOM_OPERATIONS_RUN = new SetProperty<>(UserManagementProductDTO.class, "userCustomOperationsRun", CustomOperationVO.class, UserManagementProductDTO::getUserCustomOperationsRun, UserManagementProductDTO::setUserCustomOperationsRun);
    /**
     * Stored as passed: no copy is taken on the way in, so a caller that keeps its own reference
     * to this set and later clears or edits it changes this setting too.
     */
    public static final SetProperty<TransferFilterWithAccountTypeVO, UserManagementProductDTO> USER_TRANSFER_FILTERS = new SetProperty<>(UserManagementProductDTO.class, "userTransferFilters", TransferFilterWithAccountTypeVO.class, UserManagementProductDTO::getUserTransferFilters, UserManagementProductDTO::setUserTransferFilters);
    /**
     * A primitive boolean, unlike the ViewManageOperation fields around it. It holds only on or
     * off, never an unset state, and a fresh instance has it off.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> BLOCKED_USERS_MANAGE = new BasicProperty<>(UserManagementProductDTO.class, "blockedUsersManage", Boolean.class, UserManagementProductDTO::isBlockedUsersManage, UserManagementProductDTO::setBlockedUsersManage);
    /**
     * ViewManageOperation values are nullable enum references: null means no level was stored and
     * matches no constant. A switch on a null enum throws NullPointerException, so readers must
     * test for null before switching.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> BULK_ACTIONS = new BasicProperty<>(UserManagementProductDTO.class, "bulkActions", ViewManageOperation.class, UserManagementProductDTO::getBulkActions, UserManagementProductDTO::setBulkActions);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> CONNECTED_USERS = new BasicProperty<>(UserManagementProductDTO.class, "connectedUsers", ViewManageOperation.class, UserManagementProductDTO::getConnectedUsers, UserManagementProductDTO::setConnectedUsers);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> DISABLED_USERS = new BasicProperty<>(UserManagementProductDTO.class, "disabledUsers", ViewManageOperation.class, UserManagementProductDTO::getDisabledUsers, UserManagementProductDTO::setDisabledUsers);
    /**
     * The name string keeps CSV in capitals exactly as the field and accessors do. Java names are
     * case-sensitive, so a lowercase variant would name a different property.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> INCLUDE_BALANCES_IN_EXPORT_USERS_CSV = new BasicProperty<>(UserManagementProductDTO.class, "includeBalancesInExportUsersCSV", Boolean.class, UserManagementProductDTO::isIncludeBalancesInExportUsersCSV, UserManagementProductDTO::setIncludeBalancesInExportUsersCSV);
    /**
     * Each ViewManageOperation setting is a single constant or null, never a combination, unlike
     * the operation sets further down.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> MAILING_LISTS = new BasicProperty<>(UserManagementProductDTO.class, "mailingLists", ViewManageOperation.class, UserManagementProductDTO::getMailingLists, UserManagementProductDTO::setMailingLists);
    public static final BasicProperty<Boolean, UserManagementProductDTO> MANAGE_REFERENCES = new BasicProperty<>(UserManagementProductDTO.class, "manageReferences", Boolean.class, UserManagementProductDTO::isManageReferences, UserManagementProductDTO::setManageReferences);
    public static final BasicProperty<Boolean, UserManagementProductDTO> MANAGE_TRANSACTION_FEEDBACKS = new BasicProperty<>(UserManagementProductDTO.class, "manageTransactionFeedbacks", Boolean.class, UserManagementProductDTO::isManageTransactionFeedbacks, UserManagementProductDTO::setManageTransactionFeedbacks);
    /**
     * Pending, purged, removed and disabled users each get their own ViewManageOperation field.
     * Setting one leaves the others untouched, and all four may hold different constants.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> PENDING_USERS = new BasicProperty<>(UserManagementProductDTO.class, "pendingUsers", ViewManageOperation.class, UserManagementProductDTO::getPendingUsers, UserManagementProductDTO::setPendingUsers);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> PURGED_USERS = new BasicProperty<>(UserManagementProductDTO.class, "purgedUsers", ViewManageOperation.class, UserManagementProductDTO::getPurgedUsers, UserManagementProductDTO::setPurgedUsers);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> REMOVED_USERS = new BasicProperty<>(UserManagementProductDTO.class, "removedUsers", ViewManageOperation.class, UserManagementProductDTO::getRemovedUsers, UserManagementProductDTO::setRemovedUsers);
    /**
     * As in every descriptor of this class, the string equals the field name letter for letter.
     * Because only the method references are compiler-checked, a rename must update this string by
     * hand.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_ACTIVE_CONFIGURATION_AND_PRODUCTS = new BasicProperty<>(UserManagementProductDTO.class, "userActiveConfigurationAndProducts", Boolean.class, UserManagementProductDTO::isUserActiveConfigurationAndProducts, UserManagementProductDTO::setUserActiveConfigurationAndProducts);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_ADVERTISEMENTS = new BasicProperty<>(UserManagementProductDTO.class, "userAdvertisements", ViewManageOperation.class, UserManagementProductDTO::getUserAdvertisements, UserManagementProductDTO::setUserAdvertisements);
    /**
     * userAdvertisements, userAdInterests and userPendingAds are separate ViewManageOperation
     * fields, and each can hold a different constant or null.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_AD_INTERESTS = new BasicProperty<>(UserManagementProductDTO.class, "userAdInterests", ViewManageOperation.class, UserManagementProductDTO::getUserAdInterests, UserManagementProductDTO::setUserAdInterests);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_AGREEMENT_LOG = new BasicProperty<>(UserManagementProductDTO.class, "userAgreementLog", Boolean.class, UserManagementProductDTO::isUserAgreementLog, UserManagementProductDTO::setUserAgreementLog);
    /**
     * Authorized payments appear only as this cancel flag; no field in this class holds a separate
     * view setting for them.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<>(UserManagementProductDTO.class, "userAuthorizedPaymentsCancel", Boolean.class, UserManagementProductDTO::isUserAuthorizedPaymentsCancel, UserManagementProductDTO::setUserAuthorizedPaymentsCancel);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_BALANCE_LIMIT = new BasicProperty<>(UserManagementProductDTO.class, "userBalanceLimit", ViewManageOperation.class, UserManagementProductDTO::getUserBalanceLimit, UserManagementProductDTO::setUserBalanceLimit);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_BROKERS = new BasicProperty<>(UserManagementProductDTO.class, "userBrokers", ViewManageOperation.class, UserManagementProductDTO::getUserBrokers, UserManagementProductDTO::setUserBrokers);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_CHANNELS_ACCESS = new BasicProperty<>(UserManagementProductDTO.class, "userChannelsAccess", ViewManageOperation.class, UserManagementProductDTO::getUserChannelsAccess, UserManagementProductDTO::setUserChannelsAccess);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_CONTACTS = new BasicProperty<>(UserManagementProductDTO.class, "userContacts", ViewManageOperation.class, UserManagementProductDTO::getUserContacts, UserManagementProductDTO::setUserContacts);
    /**
     * userContactInfoManage is a boolean while userContacts is a ViewManageOperation. They are
     * separate fields, and nothing here links them.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_CONTACT_INFO_MANAGE = new BasicProperty<>(UserManagementProductDTO.class, "userContactInfoManage", Boolean.class, UserManagementProductDTO::isUserContactInfoManage, UserManagementProductDTO::setUserContactInfoManage);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_CUSTOM_IMAGES = new BasicProperty<>(UserManagementProductDTO.class, "userCustomImages", Boolean.class, UserManagementProductDTO::isUserCustomImages, UserManagementProductDTO::setUserCustomImages);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_DOCUMENTS = new BasicProperty<>(UserManagementProductDTO.class, "userDocuments", ViewManageOperation.class, UserManagementProductDTO::getUserDocuments, UserManagementProductDTO::setUserDocuments);
    /**
     * A set of ExternalPaymentOperation constants rather than one level, so any combination of
     * them may be stored. An empty set and null are different values here, and code that only
     * checks isEmpty() fails on null.
     */
    public static final SetProperty<ExternalPaymentOperation, UserManagementProductDTO> USER_EXTERNAL_PAYMENTS = new SetProperty<>(UserManagementProductDTO.class, "userExternalPayments", ExternalPaymentOperation.class, UserManagementProductDTO::getUserExternalPayments, UserManagementProductDTO::setUserExternalPayments);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_IDENTITY_PROVIDERS = new BasicProperty<>(UserManagementProductDTO.class, "userIdentityProviders", ViewManageOperation.class, UserManagementProductDTO::getUserIdentityProviders, UserManagementProductDTO::setUserIdentityProviders);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_IMPORTED_PAYMENTS = new BasicProperty<>(UserManagementProductDTO.class, "userImportedPayments", ViewManageOperation.class, UserManagementProductDTO::getUserImportedPayments, UserManagementProductDTO::setUserImportedPayments);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_NOTIFICATION_SETTINGS = new BasicProperty<>(UserManagementProductDTO.class, "userNotificationSettings", ViewManageOperation.class, UserManagementProductDTO::getUserNotificationSettings, UserManagementProductDTO::setUserNotificationSettings);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_OIDC_AUTHORIZATIONS = new BasicProperty<>(UserManagementProductDTO.class, "userOidcAuthorizations", ViewManageOperation.class, UserManagementProductDTO::getUserOidcAuthorizations, UserManagementProductDTO::setUserOidcAuthorizations);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_OPERATORS = new BasicProperty<>(UserManagementProductDTO.class, "userOperators", ViewManageOperation.class, UserManagementProductDTO::getUserOperators, UserManagementProductDTO::setUserOperators);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PAYMENT_LIMIT = new BasicProperty<>(UserManagementProductDTO.class, "userPaymentLimit", ViewManageOperation.class, UserManagementProductDTO::getUserPaymentLimit, UserManagementProductDTO::setUserPaymentLimit);
    /**
     * Because this setting is a set of PaymentRequestOperation constants, adding a constant to
     * that enum needs no new field or descriptor; the new constant simply becomes storable.
     */
    public static final SetProperty<PaymentRequestOperation, UserManagementProductDTO> USER_PAYMENT_REQUESTS = new SetProperty<>(UserManagementProductDTO.class, "userPaymentRequests", PaymentRequestOperation.class, UserManagementProductDTO::getUserPaymentRequests, UserManagementProductDTO::setUserPaymentRequests);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PENDING_ADS = new BasicProperty<>(UserManagementProductDTO.class, "userPendingAds", ViewManageOperation.class, UserManagementProductDTO::getUserPendingAds, UserManagementProductDTO::setUserPendingAds);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PENDING_WEB_SHOP = new BasicProperty<>(UserManagementProductDTO.class, "userPendingWebShop", ViewManageOperation.class, UserManagementProductDTO::getUserPendingWebShop, UserManagementProductDTO::setUserPendingWebShop);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PINS = new BasicProperty<>(UserManagementProductDTO.class, "userPins", ViewManageOperation.class, UserManagementProductDTO::getUserPins, UserManagementProductDTO::setUserPins);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PRIVACY_SETTINGS = new BasicProperty<>(UserManagementProductDTO.class, "userPrivacySettings", ViewManageOperation.class, UserManagementProductDTO::getUserPrivacySettings, UserManagementProductDTO::setUserPrivacySettings);
    /**
     * ScheduledPaymentsOperation has six constants, so this set can take 2^6 = 64 distinct values.
     * For example, {VIEW, CANCEL} holds those two and leaves BLOCK, UNBLOCK, PROCESS_INSTALLMENT
     * and SETTLE_INSTALLMENT out.
     */
    public static final SetProperty<ScheduledPaymentsOperation, UserManagementProductDTO> USER_SCHEDULED_PAYMENTS = new SetProperty<>(UserManagementProductDTO.class, "userScheduledPayments", ScheduledPaymentsOperation.class, UserManagementProductDTO::getUserScheduledPayments, UserManagementProductDTO::setUserScheduledPayments);
    /**
     * TicketsOperation has two constants, VIEW and CANCEL, so this set has four possible contents:
     * empty, either one alone, or both.
     */
    public static final SetProperty<TicketsOperation, UserManagementProductDTO> USER_TICKETS = new SetProperty<>(UserManagementProductDTO.class, "userTickets", TicketsOperation.class, UserManagementProductDTO::getUserTickets, UserManagementProductDTO::setUserTickets);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_TRUSTED_DEVICES = new BasicProperty<>(UserManagementProductDTO.class, "userTrustedDevices", ViewManageOperation.class, UserManagementProductDTO::getUserTrustedDevices, UserManagementProductDTO::setUserTrustedDevices);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_WEB_SHOP = new BasicProperty<>(UserManagementProductDTO.class, "userWebShop", ViewManageOperation.class, UserManagementProductDTO::getUserWebShop, UserManagementProductDTO::setUserWebShop);
    /**
     * Web shop settings spread over five independent fields: userWebShop, userPendingWebShop and
     * userWebShopSettings take a ViewManageOperation, while purchases and sales are booleans.
     * Nothing here ties them together, so sales may be true while userWebShop is null.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_WEB_SHOP_PURCHASES = new BasicProperty<>(UserManagementProductDTO.class, "userWebShopPurchases", Boolean.class, UserManagementProductDTO::isUserWebShopPurchases, UserManagementProductDTO::setUserWebShopPurchases);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_WEB_SHOP_SALES = new BasicProperty<>(UserManagementProductDTO.class, "userWebShopSales", Boolean.class, UserManagementProductDTO::isUserWebShopSales, UserManagementProductDTO::setUserWebShopSales);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_WEB_SHOP_SETTINGS = new BasicProperty<>(UserManagementProductDTO.class, "userWebShopSettings", ViewManageOperation.class, UserManagementProductDTO::getUserWebShopSettings, UserManagementProductDTO::setUserWebShopSettings);
    public static final BasicProperty<Boolean, UserManagementProductDTO> VIEW_HIDDEN_PROFILE_FIELDS = new BasicProperty<>(UserManagementProductDTO.class, "viewHiddenProfileFields", Boolean.class, UserManagementProductDTO::isViewHiddenProfileFields, UserManagementProductDTO::setViewHiddenProfileFields);

    /**
     * Collection fields start null, not empty. No constructor fills them, so every collection
     * getter returns null on a fresh instance until its setter runs.
     */
    private Set<UserProductPasswordActionDTO> userPasswordActions;
    private List<ProductUserAccessClientDTO> userAccessClients;
    private List<ProductUserAdFieldDTO> userAdFields;
    private List<ProductUserContactFieldDTO> userContactFields;
    private List<ProductRecordFieldDTO> userRecordTypeFields;
    private List<ProductUserTokenTypeDTO> userTokenTypes;
    private Set<TransferTypeVO> chargebackPaymentsToUser;
    private Set<TransferTypeVO> externalPaymentsAsUser;
    private Set<TransferTypeVO> selfPaymentsAsUser;
    private Set<TransferTypeVO> systemPaymentsAsUser;
    private Set<TransferTypeVO> userPaymentsAsUser;
    private Set<TransferTypeVO> userPaymentRequestsSendToSystem;
    private Set<TransferTypeVO> userPaymentRequestsSendToUser;
    private Set<AccountTypeVO> userAccountsAccess;
    private Set<PrivacyControlVO> privacyControls;
    private Set<CustomOperationVO> userCustomOperationsRun;
    private Set<TransferFilterWithAccountTypeVO> userTransferFilters;
    /**
     * Booleans start false and ViewManageOperation fields start null, so a fresh instance reports
     * every flag off and every level unset.
     */
    private boolean blockedUsersManage;
    private ViewManageOperation bulkActions;
    private ViewManageOperation connectedUsers;
    private ViewManageOperation disabledUsers;
    private boolean includeBalancesInExportUsersCSV;
    private ViewManageOperation mailingLists;
    private boolean manageReferences;
    private boolean manageTransactionFeedbacks;
    private ViewManageOperation pendingUsers;
    private ViewManageOperation purgedUsers;
    private ViewManageOperation removedUsers;
    private boolean userActiveConfigurationAndProducts;
    private ViewManageOperation userAdvertisements;
    private ViewManageOperation userAdInterests;
    private boolean userAgreementLog;
    private boolean userAuthorizedPaymentsCancel;
    private ViewManageOperation userBalanceLimit;
    private ViewManageOperation userBrokers;
    private ViewManageOperation userChannelsAccess;
    private ViewManageOperation userContacts;
    private boolean userContactInfoManage;
    private boolean userCustomImages;
    private ViewManageOperation userDocuments;
    /**
     * Operation sets keep whatever Set implementation the caller passes, including its ordering
     * and whether it accepts null elements.
     */
    private Set<ExternalPaymentOperation> userExternalPayments;
    private ViewManageOperation userIdentityProviders;
    private ViewManageOperation userImportedPayments;
    private ViewManageOperation userNotificationSettings;
    private ViewManageOperation userOidcAuthorizations;
    private ViewManageOperation userOperators;
    private ViewManageOperation userPaymentLimit;
    private Set<PaymentRequestOperation> userPaymentRequests;
    private ViewManageOperation userPendingAds;
    private ViewManageOperation userPendingWebShop;
    private ViewManageOperation userPins;
    private ViewManageOperation userPrivacySettings;
    /**
     * Scheduled payments and tickets draw their constants from enums in this package that
     * implement PermissionOperation, so each set holds constants of one specific operation enum.
     */
    private Set<ScheduledPaymentsOperation> userScheduledPayments;
    private Set<TicketsOperation> userTickets;
    private ViewManageOperation userTrustedDevices;
    private ViewManageOperation userWebShop;
    private boolean userWebShopPurchases;
    private boolean userWebShopSales;
    private ViewManageOperation userWebShopSettings;
    private boolean viewHiddenProfileFields;

    /**
     * Accessors are ordered by property name, not by field order. They use is for the booleans and
     * get for everything else, matching the method references in the descriptors.
     */
    public boolean isBlockedUsersManage() {
        return blockedUsersManage;
    }

    public void setBlockedUsersManage(final boolean blockedUsersManage) {
        this.blockedUsersManage = blockedUsersManage;
    }

    public ViewManageOperation getBulkActions() {
        return bulkActions;
    }

    /**
     * Stores any reference as passed, null included. Storing null leaves no level recorded rather
     * than choosing a default constant.
     */
    public void setBulkActions(final ViewManageOperation bulkActions) {
        this.bulkActions = bulkActions;
    }

    /**
     * Returns the live set, not a copy, so adding a transfer type to the result changes this DTO
     * with no setter call.
     */
    public Set<TransferTypeVO> getChargebackPaymentsToUser() {
        return chargebackPaymentsToUser;
    }

    /**
     * The caller's set becomes this field. If the same instance is also passed to another setter,
     * such as setExternalPaymentsAsUser, both fields share it and every change shows in both.
     */
    public void setChargebackPaymentsToUser(final Set<TransferTypeVO> chargebackPaymentsToUser) {
        this.chargebackPaymentsToUser = chargebackPaymentsToUser;
    }

    public ViewManageOperation getConnectedUsers() {
        return connectedUsers;
    }

    public void setConnectedUsers(final ViewManageOperation connectedUsers) {
        this.connectedUsers = connectedUsers;
    }

    public ViewManageOperation getDisabledUsers() {
        return disabledUsers;
    }

    public void setDisabledUsers(final ViewManageOperation disabledUsers) {
        this.disabledUsers = disabledUsers;
    }

    public Set<TransferTypeVO> getExternalPaymentsAsUser() {
        return externalPaymentsAsUser;
    }

    public void setExternalPaymentsAsUser(final Set<TransferTypeVO> externalPaymentsAsUser) {
        this.externalPaymentsAsUser = externalPaymentsAsUser;
    }

    /**
     * Returns the primitive value. Read through the INCLUDE_BALANCES_IN_EXPORT_USERS_CSV
     * descriptor, which is typed Boolean, the same value comes back autoboxed.
     */
    public boolean isIncludeBalancesInExportUsersCSV() {
        return includeBalancesInExportUsersCSV;
    }

    /**
     * Takes a primitive, so a null Boolean unboxed on its way into this setter throws
     * NullPointerException instead of storing anything.
     */
    public void setIncludeBalancesInExportUsersCSV(final boolean includeBalancesInExportUsersCSV) {
        this.includeBalancesInExportUsersCSV = includeBalancesInExportUsersCSV;
    }

    public ViewManageOperation getMailingLists() {
        return mailingLists;
    }

    public void setMailingLists(final ViewManageOperation mailingLists) {
        this.mailingLists = mailingLists;
    }

    public boolean isManageReferences() {
        return manageReferences;
    }

    public void setManageReferences(final boolean manageReferences) {
        this.manageReferences = manageReferences;
    }

    public boolean isManageTransactionFeedbacks() {
        return manageTransactionFeedbacks;
    }

    public void setManageTransactionFeedbacks(final boolean manageTransactionFeedbacks) {
        this.manageTransactionFeedbacks = manageTransactionFeedbacks;
    }

    public ViewManageOperation getPendingUsers() {
        return pendingUsers;
    }

    public void setPendingUsers(final ViewManageOperation pendingUsers) {
        this.pendingUsers = pendingUsers;
    }

    /**
     * Null until setPrivacyControls runs, so a caller looping over the result must check for null
     * first.
     */
    public Set<PrivacyControlVO> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final Set<PrivacyControlVO> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public ViewManageOperation getPurgedUsers() {
        return purgedUsers;
    }

    public void setPurgedUsers(final ViewManageOperation purgedUsers) {
        this.purgedUsers = purgedUsers;
    }

    public ViewManageOperation getRemovedUsers() {
        return removedUsers;
    }

    public void setRemovedUsers(final ViewManageOperation removedUsers) {
        this.removedUsers = removedUsers;
    }

    public Set<TransferTypeVO> getSelfPaymentsAsUser() {
        return selfPaymentsAsUser;
    }

    public void setSelfPaymentsAsUser(final Set<TransferTypeVO> selfPaymentsAsUser) {
        this.selfPaymentsAsUser = selfPaymentsAsUser;
    }

    public Set<TransferTypeVO> getSystemPaymentsAsUser() {
        return systemPaymentsAsUser;
    }

    public void setSystemPaymentsAsUser(final Set<TransferTypeVO> systemPaymentsAsUser) {
        this.systemPaymentsAsUser = systemPaymentsAsUser;
    }

    /**
     * The list comes back in the order it was set; this class gives no meaning to index positions.
     */
    public List<ProductUserAccessClientDTO> getUserAccessClients() {
        return userAccessClients;
    }

    public void setUserAccessClients(final List<ProductUserAccessClientDTO> userAccessClients) {
        this.userAccessClients = userAccessClients;
    }

    public Set<AccountTypeVO> getUserAccountsAccess() {
        return userAccountsAccess;
    }

    /**
     * Replaces the whole set reference. To add one account type and keep the rest, add through
     * getUserAccountsAccess instead, provided the stored set is not null.
     */
    public void setUserAccountsAccess(final Set<AccountTypeVO> userAccountsAccess) {
        this.userAccountsAccess = userAccountsAccess;
    }

    public boolean isUserActiveConfigurationAndProducts() {
        return userActiveConfigurationAndProducts;
    }

    public void setUserActiveConfigurationAndProducts(final boolean userActiveConfigurationAndProducts) {
        this.userActiveConfigurationAndProducts = userActiveConfigurationAndProducts;
    }

    public List<ProductUserAdFieldDTO> getUserAdFields() {
        return userAdFields;
    }

    /**
     * Replaces the list wholesale. An empty list and null leave different values that later
     * readers must tell apart.
     */
    public void setUserAdFields(final List<ProductUserAdFieldDTO> userAdFields) {
        this.userAdFields = userAdFields;
    }

    public ViewManageOperation getUserAdInterests() {
        return userAdInterests;
    }

    public void setUserAdInterests(final ViewManageOperation userAdInterests) {
        this.userAdInterests = userAdInterests;
    }

    public ViewManageOperation getUserAdvertisements() {
        return userAdvertisements;
    }

    public void setUserAdvertisements(final ViewManageOperation userAdvertisements) {
        this.userAdvertisements = userAdvertisements;
    }

    public boolean isUserAgreementLog() {
        return userAgreementLog;
    }

    public void setUserAgreementLog(final boolean userAgreementLog) {
        this.userAgreementLog = userAgreementLog;
    }

    public boolean isUserAuthorizedPaymentsCancel() {
        return userAuthorizedPaymentsCancel;
    }

    public void setUserAuthorizedPaymentsCancel(final boolean userAuthorizedPaymentsCancel) {
        this.userAuthorizedPaymentsCancel = userAuthorizedPaymentsCancel;
    }

    /**
     * Balance limit and payment limit are separate ViewManageOperation fields; setting one leaves
     * the other as it was.
     */
    public ViewManageOperation getUserBalanceLimit() {
        return userBalanceLimit;
    }

    public void setUserBalanceLimit(final ViewManageOperation userBalanceLimit) {
        this.userBalanceLimit = userBalanceLimit;
    }

    public ViewManageOperation getUserBrokers() {
        return userBrokers;
    }

    public void setUserBrokers(final ViewManageOperation userBrokers) {
        this.userBrokers = userBrokers;
    }

    public ViewManageOperation getUserChannelsAccess() {
        return userChannelsAccess;
    }

    public void setUserChannelsAccess(final ViewManageOperation userChannelsAccess) {
        this.userChannelsAccess = userChannelsAccess;
    }

    public List<ProductUserContactFieldDTO> getUserContactFields() {
        return userContactFields;
    }

    public void setUserContactFields(final List<ProductUserContactFieldDTO> userContactFields) {
        this.userContactFields = userContactFields;
    }

    public boolean isUserContactInfoManage() {
        return userContactInfoManage;
    }

    public void setUserContactInfoManage(final boolean userContactInfoManage) {
        this.userContactInfoManage = userContactInfoManage;
    }

    public ViewManageOperation getUserContacts() {
        return userContacts;
    }

    public void setUserContacts(final ViewManageOperation userContacts) {
        this.userContacts = userContacts;
    }

    public boolean isUserCustomImages() {
        return userCustomImages;
    }

    public void setUserCustomImages(final boolean userCustomImages) {
        this.userCustomImages = userCustomImages;
    }

    public Set<CustomOperationVO> getUserCustomOperationsRun() {
        return userCustomOperationsRun;
    }

    public void setUserCustomOperationsRun(final Set<CustomOperationVO> userCustomOperationsRun) {
        this.userCustomOperationsRun = userCustomOperationsRun;
    }

    public ViewManageOperation getUserDocuments() {
        return userDocuments;
    }

    public void setUserDocuments(final ViewManageOperation userDocuments) {
        this.userDocuments = userDocuments;
    }

    /**
     * Returns the stored set itself, so a membership test reflects any change made through an
     * earlier returned reference.
     */
    public Set<ExternalPaymentOperation> getUserExternalPayments() {
        return userExternalPayments;
    }

    public void setUserExternalPayments(final Set<ExternalPaymentOperation> userExternalPayments) {
        this.userExternalPayments = userExternalPayments;
    }

    public ViewManageOperation getUserIdentityProviders() {
        return userIdentityProviders;
    }

    public void setUserIdentityProviders(final ViewManageOperation userIdentityProviders) {
        this.userIdentityProviders = userIdentityProviders;
    }

    public ViewManageOperation getUserImportedPayments() {
        return userImportedPayments;
    }

    public void setUserImportedPayments(final ViewManageOperation userImportedPayments) {
        this.userImportedPayments = userImportedPayments;
    }

    public ViewManageOperation getUserNotificationSettings() {
        return userNotificationSettings;
    }

    public void setUserNotificationSettings(final ViewManageOperation userNotificationSettings) {
        this.userNotificationSettings = userNotificationSettings;
    }

    public ViewManageOperation getUserOidcAuthorizations() {
        return userOidcAuthorizations;
    }

    public void setUserOidcAuthorizations(final ViewManageOperation userOidcAuthorizations) {
        this.userOidcAuthorizations = userOidcAuthorizations;
    }

    public ViewManageOperation getUserOperators() {
        return userOperators;
    }

    public void setUserOperators(final ViewManageOperation userOperators) {
        this.userOperators = userOperators;
    }

    /**
     * Returns the set as stored, so two calls with no setter between them return the same
     * instance.
     */
    public Set<UserProductPasswordActionDTO> getUserPasswordActions() {
        return userPasswordActions;
    }

    public void setUserPasswordActions(final Set<UserProductPasswordActionDTO> userPasswordActions) {
        this.userPasswordActions = userPasswordActions;
    }

    public ViewManageOperation getUserPaymentLimit() {
        return userPaymentLimit;
    }

    public void setUserPaymentLimit(final ViewManageOperation userPaymentLimit) {
        this.userPaymentLimit = userPaymentLimit;
    }

    public Set<PaymentRequestOperation> getUserPaymentRequests() {
        return userPaymentRequests;
    }

    /**
     * Replaces the whole operation set with no merging, so a constant stored before but missing
     * from the new set is dropped.
     */
    public void setUserPaymentRequests(final Set<PaymentRequestOperation> userPaymentRequests) {
        this.userPaymentRequests = userPaymentRequests;
    }

    public Set<TransferTypeVO> getUserPaymentRequestsSendToSystem() {
        return userPaymentRequestsSendToSystem;
    }

    public void setUserPaymentRequestsSendToSystem(final Set<TransferTypeVO> userPaymentRequestsSendToSystem) {
        this.userPaymentRequestsSendToSystem = userPaymentRequestsSendToSystem;
    }

    /**
     * Returns the user-target set only. The system-target set is read through
     * getUserPaymentRequestsSendToSystem and may hold different transfer types.
     */
    public Set<TransferTypeVO> getUserPaymentRequestsSendToUser() {
        return userPaymentRequestsSendToUser;
    }

    public void setUserPaymentRequestsSendToUser(final Set<TransferTypeVO> userPaymentRequestsSendToUser) {
        this.userPaymentRequestsSendToUser = userPaymentRequestsSendToUser;
    }

    public Set<TransferTypeVO> getUserPaymentsAsUser() {
        return userPaymentsAsUser;
    }

    public void setUserPaymentsAsUser(final Set<TransferTypeVO> userPaymentsAsUser) {
        this.userPaymentsAsUser = userPaymentsAsUser;
    }

    public ViewManageOperation getUserPendingAds() {
        return userPendingAds;
    }

    public void setUserPendingAds(final ViewManageOperation userPendingAds) {
        this.userPendingAds = userPendingAds;
    }

    public ViewManageOperation getUserPendingWebShop() {
        return userPendingWebShop;
    }

    public void setUserPendingWebShop(final ViewManageOperation userPendingWebShop) {
        this.userPendingWebShop = userPendingWebShop;
    }

    public ViewManageOperation getUserPins() {
        return userPins;
    }

    public void setUserPins(final ViewManageOperation userPins) {
        this.userPins = userPins;
    }

    public ViewManageOperation getUserPrivacySettings() {
        return userPrivacySettings;
    }

    public void setUserPrivacySettings(final ViewManageOperation userPrivacySettings) {
        this.userPrivacySettings = userPrivacySettings;
    }

    public List<ProductRecordFieldDTO> getUserRecordTypeFields() {
        return userRecordTypeFields;
    }

    public void setUserRecordTypeFields(final List<ProductRecordFieldDTO> userRecordTypeFields) {
        this.userRecordTypeFields = userRecordTypeFields;
    }

    /**
     * Checking a single right is a membership test: for the stored set {VIEW, CANCEL},
     * contains(CANCEL) is true and contains(BLOCK) is false. On a never-set field the result is
     * null, and calling contains on it throws NullPointerException.
     */
    public Set<ScheduledPaymentsOperation> getUserScheduledPayments() {
        return userScheduledPayments;
    }

    public void setUserScheduledPayments(final Set<ScheduledPaymentsOperation> userScheduledPayments) {
        this.userScheduledPayments = userScheduledPayments;
    }

    /**
     * With {VIEW} stored, adding CANCEL to the returned set yields {VIEW, CANCEL} in place if that
     * set is modifiable; no setUserTickets call is needed for the change to show.
     */
    public Set<TicketsOperation> getUserTickets() {
        return userTickets;
    }

    public void setUserTickets(final Set<TicketsOperation> userTickets) {
        this.userTickets = userTickets;
    }

    /**
     * Flags are read from each element, for example getUserTokenTypes().get(0).isCreate(). On an
     * empty list get(0) throws IndexOutOfBoundsException, and on a never-set field this getter
     * returns null.
     */
    public List<ProductUserTokenTypeDTO> getUserTokenTypes() {
        return userTokenTypes;
    }

    /**
     * Stores the list reference. The ProductUserTokenTypeDTO elements inside are shared with the
     * caller, so later edits to an element's flags change this setting too.
     */
    public void setUserTokenTypes(final List<ProductUserTokenTypeDTO> userTokenTypes) {
        this.userTokenTypes = userTokenTypes;
    }

    public Set<TransferFilterWithAccountTypeVO> getUserTransferFilters() {
        return userTransferFilters;
    }

    public void setUserTransferFilters(final Set<TransferFilterWithAccountTypeVO> userTransferFilters) {
        this.userTransferFilters = userTransferFilters;
    }

    public ViewManageOperation getUserTrustedDevices() {
        return userTrustedDevices;
    }

    public void setUserTrustedDevices(final ViewManageOperation userTrustedDevices) {
        this.userTrustedDevices = userTrustedDevices;
    }

    public ViewManageOperation getUserWebShop() {
        return userWebShop;
    }

    public void setUserWebShop(final ViewManageOperation userWebShop) {
        this.userWebShop = userWebShop;
    }

    public boolean isUserWebShopPurchases() {
        return userWebShopPurchases;
    }

    /**
     * Independent of setUserWebShopSales: turning purchases on leaves the sales flag as it was.
     */
    public void setUserWebShopPurchases(final boolean userWebShopPurchases) {
        this.userWebShopPurchases = userWebShopPurchases;
    }

    public boolean isUserWebShopSales() {
        return userWebShopSales;
    }

    public void setUserWebShopSales(final boolean userWebShopSales) {
        this.userWebShopSales = userWebShopSales;
    }

    public ViewManageOperation getUserWebShopSettings() {
        return userWebShopSettings;
    }

    /**
     * The web shop settings level is stored apart from userWebShop, so either may be null while
     * the other holds a constant.
     */
    public void setUserWebShopSettings(final ViewManageOperation userWebShopSettings) {
        this.userWebShopSettings = userWebShopSettings;
    }

    public boolean isViewHiddenProfileFields() {
        return viewHiddenProfileFields;
    }

    /**
     * Like every boolean here, it holds only true or false, so this class cannot tell a never-set
     * value from one explicitly set to false.
     */
    public void setViewHiddenProfileFields(final boolean viewHiddenProfileFields) {
        this.viewHiddenProfileFields = viewHiddenProfileFields;
    }

}
