/*
 * Carries one user's combined product settings in a flat, mutable holder: the user and basic group
 * it concerns, its role set, its products, and many independent flags, numeric limits,
 * view-or-manage settings and lists of permitted types. Each private field has a plain getter and
 * setter that return and store the value exactly as given, with no checks, copies or derived
 * values. Most accessor pairs are also passed to a static descriptor constant, together with a
 * property name string and a value class. Nothing here ties one field to another, so fields may be
 * set in any order. Unset object fields stay null and booleans stay false.
 */
package org.alnovel.model.users.products;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The permissions and settings a user gets from all its products together
 */
public class ActiveProductsData extends Bean {

    /**
     * When an instance goes through Java serialization, this value is compared with the one
     * recorded in the stream. Declaring it explicitly keeps the identifier stable when fields are
     * added or removed; otherwise the computed default would change. Changing the number makes
     * previously written instances unreadable.
     */
    private static final long serialVersionUID = -733185962L;

    /**
     * Every descriptor below passes its arguments in the same order: owning class, property name,
     * value class, getter reference, setter reference. The compiler checks the method references
     * but not the name string, so a renamed field or accessor needs its string updated by hand.
     * Here "user" matches the field, getUser and setUser.
     */
    public static final BasicProperty<UserVO, ActiveProductsData> USER = new BasicProperty<>(ActiveProductsData.class, "user", UserVO.class, ActiveProductsData::getUser, ActiveProductsData::setUser);
    /**
     * Single-valued properties use BasicProperty, with the field's exact type as the value class.
     * Here that is BasicGroupVO.class for the basicGroup field.
     */
    public static final BasicProperty<BasicGroupVO, ActiveProductsData> BASIC_GROUP = new BasicProperty<>(ActiveProductsData.class, "basicGroup", BasicGroupVO.class, ActiveProductsData::getBasicGroup, ActiveProductsData::setBasicGroup);
    /**
     * This is the only SetProperty in the class. Like the list descriptors, it receives the
     * element class, Role.class, rather than Set.class. The set given to setRoles is kept as it
     * is, so duplicates follow that set's equals rules: adding the same Role twice leaves a size
     * of 1.
     */
    public static final SetProperty<Role, ActiveProductsData> ROLES = new SetProperty<>(ActiveProductsData.class, "roles", Role.class, ActiveProductsData::getRoles, ActiveProductsData::setRoles);
    /**
     * The products field is a single ProductsCollections object, so it is described as one value
     * rather than as a list of products.
     */
    public static final BasicProperty<ProductsCollections, ActiveProductsData> PRODUCTS = new BasicProperty<>(ActiveProductsData.class, "products", ProductsCollections.class, ActiveProductsData::getProducts, ActiveProductsData::setProducts);
    /**
     * The descriptor is typed Boolean, but the field is a primitive boolean. Reading through
     * isCanAssign autoboxes the value, so a field that was never set reads as false, not null.
     * Writing a null Boolean through the setCanAssign reference unboxes it and throws
     * NullPointerException, so this descriptor has no unset state. The same holds for every
     * Boolean.class descriptor below, because each one wraps a primitive field and an is-prefixed
     * getter.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> CAN_ASSIGN = new BasicProperty<>(ActiveProductsData.class, "canAssign", Boolean.class, ActiveProductsData::isCanAssign, ActiveProductsData::setCanAssign);
    /**
     * List descriptors pass the element class, ProductVO.class here, and not List.class, since
     * List<ProductVO> has no class literal of its own. The list itself is stored by reference
     * through setChannelSpecificProducts.
     */
    public static final ListProperty<ProductVO, ActiveProductsData> CHANNEL_SPECIFIC_PRODUCTS = new ListProperty<>(ActiveProductsData.class, "channelSpecificProducts", ProductVO.class, ActiveProductsData::getChannelSpecificProducts, ActiveProductsData::setChannelSpecificProducts);
    /**
     * This constant shares ProductVO as its element type with the channel-specific descriptor. If
     * it pointed at that other pair of accessors, it would still compile, because the signatures
     * are identical. Only the name string and the accessor names tell the two apart.
     */
    public static final ListProperty<ProductVO, ActiveProductsData> PRINCIPAL_TYPE_SPECIFIC_PRODUCTS = new ListProperty<>(ActiveProductsData.class, "principalTypeSpecificProducts", ProductVO.class, ActiveProductsData::getPrincipalTypeSpecificProducts, ActiveProductsData::setPrincipalTypeSpecificProducts);
    /**
     * Agreements are kept as a list of AgreementVO. An empty list and a null field are separate
     * states, since nothing in this class turns one into the other.
     */
    public static final ListProperty<AgreementVO, ActiveProductsData> AGREEMENTS = new ListProperty<>(ActiveProductsData.class, "agreements", AgreementVO.class, ActiveProductsData::getAgreements, ActiveProductsData::setAgreements);
    /**
     * The my-prefixed and user-prefixed field lists use different DTO element types, for example
     * ProductMyProfileFieldDTO here against ProductUserProfileFieldDTO in the next constant. For
     * each pair, the type parameter, the element class and the accessors must all name the same
     * DTO.
     */
    public static final ListProperty<ProductMyProfileFieldDTO, ActiveProductsData> MY_PROFILE_FIELDS = new ListProperty<>(ActiveProductsData.class, "myProfileFields", ProductMyProfileFieldDTO.class, ActiveProductsData::getMyProfileFields, ActiveProductsData::setMyProfileFields);
    public static final ListProperty<ProductUserProfileFieldDTO, ActiveProductsData> USER_PROFILE_FIELDS = new ListProperty<>(ActiveProductsData.class, "userProfileFields", ProductUserProfileFieldDTO.class, ActiveProductsData::getUserProfileFields, ActiveProductsData::setUserProfileFields);
    /**
     * The name string is "passwordActions", with no my prefix, while the element type is
     * MyProductPasswordActionDTO. The user-side counterpart, USER_PASSWORD_ACTIONS, uses
     * UserProductPasswordActionDTO under "userPasswordActions". Keep each string exactly as the
     * field is spelled.
     */
    public static final ListProperty<MyProductPasswordActionDTO, ActiveProductsData> PASSWORD_ACTIONS = new ListProperty<>(ActiveProductsData.class, "passwordActions", MyProductPasswordActionDTO.class, ActiveProductsData::getPasswordActions, ActiveProductsData::setPasswordActions);
    /**
     * Transfer status flows are described by ProductTransferStatusFlowDTO elements. No other
     * descriptor here uses that type, so this list cannot be confused with the transfer-type lists
     * further down.
     */
    public static final ListProperty<ProductTransferStatusFlowDTO, ActiveProductsData> TRANSFER_STATUS_FLOWS = new ListProperty<>(ActiveProductsData.class, "transferStatusFlows", ProductTransferStatusFlowDTO.class, ActiveProductsData::getTransferStatusFlows, ActiveProductsData::setTransferStatusFlows);
    public static final ListProperty<ProductUserAdFieldDTO, ActiveProductsData> USER_AD_FIELDS = new ListProperty<>(ActiveProductsData.class, "userAdFields", ProductUserAdFieldDTO.class, ActiveProductsData::getUserAdFields, ActiveProductsData::setUserAdFields);
    public static final ListProperty<ProductUserTokenTypeDTO, ActiveProductsData> USER_TOKEN_TYPES = new ListProperty<>(ActiveProductsData.class, "userTokenTypes", ProductUserTokenTypeDTO.class, ActiveProductsData::getUserTokenTypes, ActiveProductsData::setUserTokenTypes);
    public static final ListProperty<UserProductPasswordActionDTO, ActiveProductsData> USER_PASSWORD_ACTIONS = new ListProperty<>(ActiveProductsData.class, "userPasswordActions", UserProductPasswordActionDTO.class, ActiveProductsData::getUserPasswordActions, ActiveProductsData::setUserPasswordActions);
    /**
     * Both group lists, this one and USER_GROUP_ACCESSIBILITY, hold BasicGroupVO. Each sits beside
     * a boolean flag, ALL_USER_DIRECTORY_ON_GROUPS or ALL_USER_GROUP_ACCESSIBILITY. Flag and list
     * are separate fields, so setting a flag to true leaves its list unchanged. The holder keeps
     * both values exactly as they were set.
     */
    public static final ListProperty<BasicGroupVO, ActiveProductsData> GROUPS_FOR_USER_DIRECTORY = new ListProperty<>(ActiveProductsData.class, "groupsForUserDirectory", BasicGroupVO.class, ActiveProductsData::getGroupsForUserDirectory, ActiveProductsData::setGroupsForUserDirectory);
    public static final ListProperty<BasicGroupVO, ActiveProductsData> USER_GROUP_ACCESSIBILITY = new ListProperty<>(ActiveProductsData.class, "userGroupAccessibility", BasicGroupVO.class, ActiveProductsData::getUserGroupAccessibility, ActiveProductsData::setUserGroupAccessibility);
    /**
     * The getter named here is isAllUserDirectoryOnGroups, following the is-prefix form used for
     * primitive boolean accessors. Renaming that method breaks this constant at compile time, not
     * at run time.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> ALL_USER_DIRECTORY_ON_GROUPS = new BasicProperty<>(ActiveProductsData.class, "allUserDirectoryOnGroups", Boolean.class, ActiveProductsData::isAllUserDirectoryOnGroups, ActiveProductsData::setAllUserDirectoryOnGroups);
    public static final BasicProperty<Boolean, ActiveProductsData> ALL_USER_GROUP_ACCESSIBILITY = new BasicProperty<>(ActiveProductsData.class, "allUserGroupAccessibility", Boolean.class, ActiveProductsData::isAllUserGroupAccessibility, ActiveProductsData::setAllUserGroupAccessibility);
    public static final ListProperty<DocumentCategoryVO, ActiveProductsData> DOCUMENT_CATEGORY_VIEW = new ListProperty<>(ActiveProductsData.class, "documentCategoryView", DocumentCategoryVO.class, ActiveProductsData::getDocumentCategoryView, ActiveProductsData::setDocumentCategoryView);
    /**
     * Seven descriptors in a row, this one through USER_PAYMENT_REQUESTS_SEND_TO_USER, all carry
     * TransferTypeVO lists. Swapping a getter or setter between them still compiles, and would
     * only show up as data landing in the wrong list. Keep each name string, getter and setter on
     * the same field.
     */
    public static final ListProperty<TransferTypeVO, ActiveProductsData> CHARGEBACK_PAYMENTS_TO_USER = new ListProperty<>(ActiveProductsData.class, "chargebackPaymentsToUser", TransferTypeVO.class, ActiveProductsData::getChargebackPaymentsToUser, ActiveProductsData::setChargebackPaymentsToUser);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> EXTERNAL_PAYMENTS_AS_USER = new ListProperty<>(ActiveProductsData.class, "externalPaymentsAsUser", TransferTypeVO.class, ActiveProductsData::getExternalPaymentsAsUser, ActiveProductsData::setExternalPaymentsAsUser);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> SELF_PAYMENTS_AS_USER = new ListProperty<>(ActiveProductsData.class, "selfPaymentsAsUser", TransferTypeVO.class, ActiveProductsData::getSelfPaymentsAsUser, ActiveProductsData::setSelfPaymentsAsUser);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> SYSTEM_PAYMENTS_AS_USER = new ListProperty<>(ActiveProductsData.class, "systemPaymentsAsUser", TransferTypeVO.class, ActiveProductsData::getSystemPaymentsAsUser, ActiveProductsData::setSystemPaymentsAsUser);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENTS_AS_USER = new ListProperty<>(ActiveProductsData.class, "userPaymentsAsUser", TransferTypeVO.class, ActiveProductsData::getUserPaymentsAsUser, ActiveProductsData::setUserPaymentsAsUser);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new ListProperty<>(ActiveProductsData.class, "userPaymentRequestsSendToSystem", TransferTypeVO.class, ActiveProductsData::getUserPaymentRequestsSendToSystem, ActiveProductsData::setUserPaymentRequestsSendToSystem);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENT_REQUESTS_SEND_TO_USER = new ListProperty<>(ActiveProductsData.class, "userPaymentRequestsSendToUser", TransferTypeVO.class, ActiveProductsData::getUserPaymentRequestsSendToUser, ActiveProductsData::setUserPaymentRequestsSendToUser);
    /**
     * This is the only descriptor with AccountTypeVO as its element type. The list is stored and
     * returned unchanged, with no filtering against the user or group held in this object.
     */
    public static final ListProperty<AccountTypeVO, ActiveProductsData> USER_ACCOUNTS_ACCESS = new ListProperty<>(ActiveProductsData.class, "userAccountsAccess", AccountTypeVO.class, ActiveProductsData::getUserAccountsAccess, ActiveProductsData::setUserAccountsAccess);
    /**
     * This holds PrivacyControlVO entries, which are kept apart from the single
     * ViewManageOperation values for privacy settings declared further down. Neither is computed
     * from the other.
     */
    public static final ListProperty<PrivacyControlVO, ActiveProductsData> PRIVACY_CONTROLS = new ListProperty<>(ActiveProductsData.class, "privacyControls", PrivacyControlVO.class, ActiveProductsData::getPrivacyControls, ActiveProductsData::setPrivacyControls);
    /**
     * Custom operations are listed as CustomOperationVO elements. As with every list here, order
     * and duplicates are whatever the list passed to the setter contains.
     */
    public static final ListProperty<CustomOperationVO, ActiveProductsData> USER_CUSTOM_OPERATIONS_RUN = new ListProperty<>(ActiveProductsData.class, "userCustomOperationsRun", CustomOperationVO.class, ActiveProductsData::getUserCustomOperationsRun, ActiveProductsData::setUserCustomOperationsRun);
    public static final ListProperty<TransferFilterVO, ActiveProductsData> USER_TRANSFER_FILTERS = new ListProperty<>(ActiveProductsData.class, "userTransferFilters", TransferFilterVO.class, ActiveProductsData::getUserTransferFilters, ActiveProductsData::setUserTransferFilters);
    /**
     * All eight max descriptors use Integer.class over Integer fields, so unlike the Boolean ones,
     * null passes through in both directions. A limit that was never set reads as null, and
     * setMaxAddresses(null) stores null. A caller that unboxes the result, as in int n =
     * getMaxAddresses(), throws NullPointerException on that null. The value 0 is a separate
     * number that is stored as given.
     */
    public static final BasicProperty<Integer, ActiveProductsData> MAX_ADDRESSES = new BasicProperty<>(ActiveProductsData.class, "maxAddresses", Integer.class, ActiveProductsData::getMaxAddresses, ActiveProductsData::setMaxAddresses);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_MOBILE_PHONES = new BasicProperty<>(ActiveProductsData.class, "maxMobilePhones", Integer.class, ActiveProductsData::getMaxMobilePhones, ActiveProductsData::setMaxMobilePhones);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_LANDLINE_PHONES = new BasicProperty<>(ActiveProductsData.class, "maxLandlinePhones", Integer.class, ActiveProductsData::getMaxLandlinePhones, ActiveProductsData::setMaxLandlinePhones);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_PROFILE_IMAGES = new BasicProperty<>(ActiveProductsData.class, "maxProfileImages", Integer.class, ActiveProductsData::getMaxProfileImages, ActiveProductsData::setMaxProfileImages);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_CUSTOM_IMAGES = new BasicProperty<>(ActiveProductsData.class, "maxCustomImages", Integer.class, ActiveProductsData::getMaxCustomImages, ActiveProductsData::setMaxCustomImages);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_MESSAGE_RECIPIENTS = new BasicProperty<>(ActiveProductsData.class, "maxMessageRecipients", Integer.class, ActiveProductsData::getMaxMessageRecipients, ActiveProductsData::setMaxMessageRecipients);
    /**
     * Nothing in this class tracks a month or counts messages. The number is stored and returned
     * unchanged, and any counting against it happens outside this holder.
     */
    public static final BasicProperty<Integer, ActiveProductsData> MAX_SMS_PER_MONTH = new BasicProperty<>(ActiveProductsData.class, "maxSmsPerMonth", Integer.class, ActiveProductsData::getMaxSmsPerMonth, ActiveProductsData::setMaxSmsPerMonth);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_INVITATION_RECIPIENTS = new BasicProperty<>(ActiveProductsData.class, "maxInvitationRecipients", Integer.class, ActiveProductsData::getMaxInvitationRecipients, ActiveProductsData::setMaxInvitationRecipients);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_AGREEMENT_LOG = new BasicProperty<>(ActiveProductsData.class, "myAgreementLog", Boolean.class, ActiveProductsData::isMyAgreementLog, ActiveProductsData::setMyAgreementLog);
    /**
     * The ViewManageOperation descriptors, starting with this one, each hold one value and default
     * to null rather than to any value of that type. Code reading them must treat null separately
     * from the type's own values.
     */
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> MY_PRIVACY_SETTINGS = new BasicProperty<>(ActiveProductsData.class, "myPrivacySettings", ViewManageOperation.class, ActiveProductsData::getMyPrivacySettings, ActiveProductsData::setMyPrivacySettings);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_OIDC_AUTHORIZATIONS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myOidcAuthorizationsEnable", Boolean.class, ActiveProductsData::isMyOidcAuthorizationsEnable, ActiveProductsData::setMyOidcAuthorizationsEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_IDENTITY_PROVIDERS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myIdentityProvidersEnable", Boolean.class, ActiveProductsData::isMyIdentityProvidersEnable, ActiveProductsData::setMyIdentityProvidersEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> BLOCKED_USERS_MANAGE = new BasicProperty<>(ActiveProductsData.class, "blockedUsersManage", Boolean.class, ActiveProductsData::isBlockedUsersManage, ActiveProductsData::setBlockedUsersManage);
    /**
     * From BLOCKED_USERS_MANAGE to VIEW_HIDDEN_PROFILE_FIELDS, the constants mix Boolean and
     * ViewManageOperation descriptors. The field declarations below follow the same order, which
     * makes it easier to check each descriptor against its field and accessor types.
     */
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> BULK_ACTIONS = new BasicProperty<>(ActiveProductsData.class, "bulkActions", ViewManageOperation.class, ActiveProductsData::getBulkActions, ActiveProductsData::setBulkActions);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> CONNECTED_USERS = new BasicProperty<>(ActiveProductsData.class, "connectedUsers", ViewManageOperation.class, ActiveProductsData::getConnectedUsers, ActiveProductsData::setConnectedUsers);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> DISABLED_USERS = new BasicProperty<>(ActiveProductsData.class, "disabledUsers", ViewManageOperation.class, ActiveProductsData::getDisabledUsers, ActiveProductsData::setDisabledUsers);
    /**
     * The name string keeps the upper-case CSV ending exactly as the field and the accessors spell
     * it. A string ending in "Csv" would no longer match the field name.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> INCLUDE_BALANCES_IN_EXPORT_USERS_CSV = new BasicProperty<>(ActiveProductsData.class, "includeBalancesInExportUsersCSV", Boolean.class, ActiveProductsData::isIncludeBalancesInExportUsersCSV, ActiveProductsData::setIncludeBalancesInExportUsersCSV);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> MAILING_LISTS = new BasicProperty<>(ActiveProductsData.class, "mailingLists", ViewManageOperation.class, ActiveProductsData::getMailingLists, ActiveProductsData::setMailingLists);
    public static final BasicProperty<Boolean, ActiveProductsData> MANAGE_REFERENCES = new BasicProperty<>(ActiveProductsData.class, "manageReferences", Boolean.class, ActiveProductsData::isManageReferences, ActiveProductsData::setManageReferences);
    public static final BasicProperty<Boolean, ActiveProductsData> MANAGE_TRANSACTION_FEEDBACKS = new BasicProperty<>(ActiveProductsData.class, "manageTransactionFeedbacks", Boolean.class, ActiveProductsData::isManageTransactionFeedbacks, ActiveProductsData::setManageTransactionFeedbacks);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> PENDING_USERS = new BasicProperty<>(ActiveProductsData.class, "pendingUsers", ViewManageOperation.class, ActiveProductsData::getPendingUsers, ActiveProductsData::setPendingUsers);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> PURGED_USERS = new BasicProperty<>(ActiveProductsData.class, "purgedUsers", ViewManageOperation.class, ActiveProductsData::getPurgedUsers, ActiveProductsData::setPurgedUsers);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> REMOVED_USERS = new BasicProperty<>(ActiveProductsData.class, "removedUsers", ViewManageOperation.class, ActiveProductsData::getRemovedUsers, ActiveProductsData::setRemovedUsers);
    /**
     * This is a Boolean descriptor over a primitive field. Its getter
     * isUserActiveConfigurationAndProducts returns false until the setter is called with true.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> USER_ACTIVE_CONFIGURATION_AND_PRODUCTS = new BasicProperty<>(ActiveProductsData.class, "userActiveConfigurationAndProducts", Boolean.class, ActiveProductsData::isUserActiveConfigurationAndProducts, ActiveProductsData::setUserActiveConfigurationAndProducts);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_ADVERTISEMENTS = new BasicProperty<>(ActiveProductsData.class, "userAdvertisements", ViewManageOperation.class, ActiveProductsData::getUserAdvertisements, ActiveProductsData::setUserAdvertisements);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_AD_INTERESTS = new BasicProperty<>(ActiveProductsData.class, "userAdInterests", ViewManageOperation.class, ActiveProductsData::getUserAdInterests, ActiveProductsData::setUserAdInterests);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_AGREEMENT_LOG = new BasicProperty<>(ActiveProductsData.class, "userAgreementLog", Boolean.class, ActiveProductsData::isUserAgreementLog, ActiveProductsData::setUserAgreementLog);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<>(ActiveProductsData.class, "userAuthorizedPaymentsCancel", Boolean.class, ActiveProductsData::isUserAuthorizedPaymentsCancel, ActiveProductsData::setUserAuthorizedPaymentsCancel);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_BALANCE_LIMIT = new BasicProperty<>(ActiveProductsData.class, "userBalanceLimit", ViewManageOperation.class, ActiveProductsData::getUserBalanceLimit, ActiveProductsData::setUserBalanceLimit);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_BROKERS = new BasicProperty<>(ActiveProductsData.class, "userBrokers", ViewManageOperation.class, ActiveProductsData::getUserBrokers, ActiveProductsData::setUserBrokers);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_CHANNELS_ACCESS = new BasicProperty<>(ActiveProductsData.class, "userChannelsAccess", ViewManageOperation.class, ActiveProductsData::getUserChannelsAccess, ActiveProductsData::setUserChannelsAccess);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_CONTACTS = new BasicProperty<>(ActiveProductsData.class, "userContacts", ViewManageOperation.class, ActiveProductsData::getUserContacts, ActiveProductsData::setUserContacts);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_CONTACT_INFO_MANAGE = new BasicProperty<>(ActiveProductsData.class, "userContactInfoManage", Boolean.class, ActiveProductsData::isUserContactInfoManage, ActiveProductsData::setUserContactInfoManage);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_CUSTOM_IMAGES = new BasicProperty<>(ActiveProductsData.class, "userCustomImages", Boolean.class, ActiveProductsData::isUserCustomImages, ActiveProductsData::setUserCustomImages);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_DOCUMENTS = new BasicProperty<>(ActiveProductsData.class, "userDocuments", ViewManageOperation.class, ActiveProductsData::getUserDocuments, ActiveProductsData::setUserDocuments);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_IDENTITY_PROVIDERS = new BasicProperty<>(ActiveProductsData.class, "userIdentityProviders", ViewManageOperation.class, ActiveProductsData::getUserIdentityProviders, ActiveProductsData::setUserIdentityProviders);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_IMPORTED_PAYMENTS = new BasicProperty<>(ActiveProductsData.class, "userImportedPayments", ViewManageOperation.class, ActiveProductsData::getUserImportedPayments, ActiveProductsData::setUserImportedPayments);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_NOTIFICATION_SETTINGS = new BasicProperty<>(ActiveProductsData.class, "userNotificationSettings", ViewManageOperation.class, ActiveProductsData::getUserNotificationSettings, ActiveProductsData::setUserNotificationSettings);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_OIDC_AUTHORIZATIONS = new BasicProperty<>(ActiveProductsData.class, "userOidcAuthorizations", ViewManageOperation.class, ActiveProductsData::getUserOidcAuthorizations, ActiveProductsData::setUserOidcAuthorizations);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_OPERATORS = new BasicProperty<>(ActiveProductsData.class, "userOperators", ViewManageOperation.class, ActiveProductsData::getUserOperators, ActiveProductsData::setUserOperators);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PAYMENT_LIMIT = new BasicProperty<>(ActiveProductsData.class, "userPaymentLimit", ViewManageOperation.class, ActiveProductsData::getUserPaymentLimit, ActiveProductsData::setUserPaymentLimit);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PENDING_ADS = new BasicProperty<>(ActiveProductsData.class, "userPendingAds", ViewManageOperation.class, ActiveProductsData::getUserPendingAds, ActiveProductsData::setUserPendingAds);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PENDING_WEB_SHOP = new BasicProperty<>(ActiveProductsData.class, "userPendingWebShop", ViewManageOperation.class, ActiveProductsData::getUserPendingWebShop, ActiveProductsData::setUserPendingWebShop);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PINS = new BasicProperty<>(ActiveProductsData.class, "userPins", ViewManageOperation.class, ActiveProductsData::getUserPins, ActiveProductsData::setUserPins);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PRIVACY_SETTINGS = new BasicProperty<>(ActiveProductsData.class, "userPrivacySettings", ViewManageOperation.class, ActiveProductsData::getUserPrivacySettings, ActiveProductsData::setUserPrivacySettings);
    /**
     * Unlike the single ViewManageOperation settings around it, this descriptor holds a list of
     * ScheduledPaymentsOperation values. Several operations can be stored at once, and an empty
     * list stays distinct from null.
     */
    public static final ListProperty<ScheduledPaymentsOperation, ActiveProductsData> USER_SCHEDULED_PAYMENTS = new ListProperty<>(ActiveProductsData.class, "userScheduledPayments", ScheduledPaymentsOperation.class, ActiveProductsData::getUserScheduledPayments, ActiveProductsData::setUserScheduledPayments);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_TRUSTED_DEVICES = new BasicProperty<>(ActiveProductsData.class, "userTrustedDevices", ViewManageOperation.class, ActiveProductsData::getUserTrustedDevices, ActiveProductsData::setUserTrustedDevices);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_WEB_SHOP = new BasicProperty<>(ActiveProductsData.class, "userWebShop", ViewManageOperation.class, ActiveProductsData::getUserWebShop, ActiveProductsData::setUserWebShop);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_WEB_SHOP_PURCHASES = new BasicProperty<>(ActiveProductsData.class, "userWebShopPurchases", Boolean.class, ActiveProductsData::isUserWebShopPurchases, ActiveProductsData::setUserWebShopPurchases);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_WEB_SHOP_SALES = new BasicProperty<>(ActiveProductsData.class, "userWebShopSales", Boolean.class, ActiveProductsData::isUserWebShopSales, ActiveProductsData::setUserWebShopSales);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_WEB_SHOP_SETTINGS = new BasicProperty<>(ActiveProductsData.class, "userWebShopSettings", ViewManageOperation.class, ActiveProductsData::getUserWebShopSettings, ActiveProductsData::setUserWebShopSettings);
    public static final BasicProperty<Boolean, ActiveProductsData> VIEW_HIDDEN_PROFILE_FIELDS = new BasicProperty<>(ActiveProductsData.class, "viewHiddenProfileFields", Boolean.class, ActiveProductsData::isViewHiddenProfileFields, ActiveProductsData::setViewHiddenProfileFields);
    /**
     * Like the scheduled payments descriptor, this one and the next two hold lists of operation
     * values: ExternalPaymentOperation, PaymentRequestOperation and TicketsOperation. Each has its
     * own element type, so their accessors cannot be swapped without a type change.
     */
    public static final ListProperty<ExternalPaymentOperation, ActiveProductsData> USER_EXTERNAL_PAYMENTS = new ListProperty<>(ActiveProductsData.class, "userExternalPayments", ExternalPaymentOperation.class, ActiveProductsData::getUserExternalPayments, ActiveProductsData::setUserExternalPayments);
    public static final ListProperty<PaymentRequestOperation, ActiveProductsData> USER_PAYMENT_REQUESTS = new ListProperty<>(ActiveProductsData.class, "userPaymentRequests", PaymentRequestOperation.class, ActiveProductsData::getUserPaymentRequests, ActiveProductsData::setUserPaymentRequests);
    public static final ListProperty<TicketsOperation, ActiveProductsData> USER_TICKETS = new ListProperty<>(ActiveProductsData.class, "userTickets", TicketsOperation.class, ActiveProductsData::getUserTickets, ActiveProductsData::setUserTickets);
    /**
     * The four ENABLE descriptors and USER_INVITE are Boolean descriptors over primitive fields,
     * declared after all the others. Their fields likewise sit at the end of the field list.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> MY_CHANNELS_ACCESS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myChannelsAccessEnable", Boolean.class, ActiveProductsData::isMyChannelsAccessEnable, ActiveProductsData::setMyChannelsAccessEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_CONTACTS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myContactsEnable", Boolean.class, ActiveProductsData::isMyContactsEnable, ActiveProductsData::setMyContactsEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_DASHBOARD_SETTINGS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myDashboardSettingsEnable", Boolean.class, ActiveProductsData::isMyDashboardSettingsEnable, ActiveProductsData::setMyDashboardSettingsEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_NOTIFICATION_SETTINGS_ENABLE = new BasicProperty<>(ActiveProductsData.class, "myNotificationSettingsEnable", Boolean.class, ActiveProductsData::isMyNotificationSettingsEnable, ActiveProductsData::setMyNotificationSettingsEnable);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_INVITE = new BasicProperty<>(ActiveProductsData.class, "userInvite", Boolean.class, ActiveProductsData::isUserInvite, ActiveProductsData::setUserInvite);

    /**
     * This is the user the data concerns. It is null until setUser is called, and nothing here
     * checks it against basicGroup or roles.
     */
    private UserVO user;
    private BasicGroupVO basicGroup;
    /**
     * The set instance given to setRoles is stored as it is, so its ordering and mutability are
     * whatever that set provides.
     */
    private Set<Role> roles;
    /**
     * This single object holds the products, in whatever form ProductsCollections defines. This
     * class does not look inside it.
     */
    private ProductsCollections products;
    /**
     * Because the field is primitive, a fresh instance reports false until setCanAssign(true) is
     * called.
     */
    private boolean canAssign;
    private List<ProductVO> channelSpecificProducts;
    private List<ProductVO> principalTypeSpecificProducts;
    private List<AgreementVO> agreements;
    /**
     * This field is declared as a Collection, like six others here. Unlike the List fields, no
     * descriptor constant is declared for it; it is read and written through getDashboardActions
     * and setDashboardActions.
     */
    private Collection<ProductDashboardActionDTO> dashboardActions;
    private List<ProductMyProfileFieldDTO> myProfileFields;
    private List<ProductUserProfileFieldDTO> userProfileFields;
    /**
     * The same holds here and for myContactFields and myRecordTypeFields: each is Collection-typed
     * and has no descriptor constant.
     */
    private Collection<ProductMyAccessClientDTO> myAccessClients;
    private Collection<ProductMyContactFieldDTO> myContactFields;
    private Collection<ProductMyRecordFieldDTO> myRecordTypeFields;
    private List<MyProductPasswordActionDTO> passwordActions;
    private List<ProductTransferStatusFlowDTO> transferStatusFlows;
    /**
     * This field, userContactFields and userRecordTypeFields are the user-side counterparts of the
     * my-prefixed collections. They likewise have no descriptors.
     */
    private Collection<ProductUserAccessClientDTO> userAccessClients;
    private List<ProductUserAdFieldDTO> userAdFields;
    private Collection<ProductUserContactFieldDTO> userContactFields;
    /**
     * The element type here is ProductRecordFieldDTO, while the my-side field uses
     * ProductMyRecordFieldDTO. The two collections hold different types and are set independently.
     */
    private Collection<ProductRecordFieldDTO> userRecordTypeFields;
    private List<ProductUserTokenTypeDTO> userTokenTypes;
    private List<UserProductPasswordActionDTO> userPasswordActions;
    private List<BasicGroupVO> groupsForUserDirectory;
    private List<BasicGroupVO> userGroupAccessibility;
    /**
     * This defaults to false and does not depend on groupsForUserDirectory; both are stored
     * exactly as set.
     */
    private boolean allUserDirectoryOnGroups;
    private boolean allUserGroupAccessibility;
    private List<DocumentCategoryVO> documentCategoryView;
    private List<TransferTypeVO> chargebackPaymentsToUser;
    private List<TransferTypeVO> externalPaymentsAsUser;
    private List<TransferTypeVO> selfPaymentsAsUser;
    private List<TransferTypeVO> systemPaymentsAsUser;
    private List<TransferTypeVO> userPaymentsAsUser;
    private List<TransferTypeVO> userPaymentRequestsSendToSystem;
    private List<TransferTypeVO> userPaymentRequestsSendToUser;
    private List<AccountTypeVO> userAccountsAccess;
    private List<PrivacyControlVO> privacyControls;
    private List<CustomOperationVO> userCustomOperationsRun;
    private List<TransferFilterVO> userTransferFilters;
    /**
     * The limits are boxed, so an absent limit (null) stays distinct from a stored 0.
     */
    private Integer maxAddresses;
    private Integer maxMobilePhones;
    private Integer maxLandlinePhones;
    private Integer maxProfileImages;
    private Integer maxCustomImages;
    private Integer maxMessageRecipients;
    private Integer maxSmsPerMonth;
    private Integer maxInvitationRecipients;
    private boolean myAgreementLog;
    /**
     * This starts as null and keeps whatever value setMyPrivacySettings last received, including
     * null.
     */
    private ViewManageOperation myPrivacySettings;
    private boolean myOidcAuthorizationsEnable;
    private boolean myIdentityProvidersEnable;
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
    private ViewManageOperation userIdentityProviders;
    private ViewManageOperation userImportedPayments;
    private ViewManageOperation userNotificationSettings;
    private ViewManageOperation userOidcAuthorizations;
    private ViewManageOperation userOperators;
    private ViewManageOperation userPaymentLimit;
    private ViewManageOperation userPendingAds;
    private ViewManageOperation userPendingWebShop;
    private ViewManageOperation userPins;
    private ViewManageOperation userPrivacySettings;
    /**
     * This list may be null, empty or filled. Each of those is a distinct stored state that
     * getUserScheduledPayments returns as it is.
     */
    private List<ScheduledPaymentsOperation> userScheduledPayments;
    private ViewManageOperation userTrustedDevices;
    private ViewManageOperation userWebShop;
    private boolean userWebShopPurchases;
    private boolean userWebShopSales;
    private ViewManageOperation userWebShopSettings;
    private boolean viewHiddenProfileFields;
    private List<ExternalPaymentOperation> userExternalPayments;
    private List<PaymentRequestOperation> userPaymentRequests;
    private List<TicketsOperation> userTickets;
    private boolean myChannelsAccessEnable;
    private boolean myContactsEnable;
    private boolean myDashboardSettingsEnable;
    private boolean myNotificationSettingsEnable;
    /**
     * This primitive flag is the last field declared. Like the other booleans, it reads false on a
     * new instance.
     */
    private boolean userInvite;

    /**
     * The accessor pairs run in alphabetical order by property, not in field order, so look up a
     * pair by its name. This getter returns the stored list itself, not a copy, so a caller that
     * adds to the result also changes this holder's state.
     */
    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    /**
     * This keeps the caller's list reference. For example, after setAgreements(list) with an empty
     * list, list.add(a) makes getAgreements().size() return 1 without another setter call.
     */
    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    /**
     * This reads the primitive flag. The ALL_USER_DIRECTORY_ON_GROUPS descriptor uses this method
     * as its getter, so renaming it breaks that constant at compile time.
     */
    public boolean isAllUserDirectoryOnGroups() {
        return allUserDirectoryOnGroups;
    }

    public void setAllUserDirectoryOnGroups(final boolean allUserDirectoryOnGroups) {
        this.allUserDirectoryOnGroups = allUserDirectoryOnGroups;
    }

    public boolean isAllUserGroupAccessibility() {
        return allUserGroupAccessibility;
    }

    public void setAllUserGroupAccessibility(final boolean allUserGroupAccessibility) {
        this.allUserGroupAccessibility = allUserGroupAccessibility;
    }

    /**
     * This returns null until setBasicGroup has run. No default group is filled in.
     */
    public BasicGroupVO getBasicGroup() {
        return basicGroup;
    }

    public void setBasicGroup(final BasicGroupVO basicGroup) {
        this.basicGroup = basicGroup;
    }

    public boolean isBlockedUsersManage() {
        return blockedUsersManage;
    }

    public void setBlockedUsersManage(final boolean blockedUsersManage) {
        this.blockedUsersManage = blockedUsersManage;
    }

    public ViewManageOperation getBulkActions() {
        return bulkActions;
    }

    public void setBulkActions(final ViewManageOperation bulkActions) {
        this.bulkActions = bulkActions;
    }

    public boolean isCanAssign() {
        return canAssign;
    }

    /**
     * The parameter is primitive, so a Boolean passed through the descriptor's setter reference is
     * unboxed at this call.
     */
    public void setCanAssign(final boolean canAssign) {
        this.canAssign = canAssign;
    }

    /**
     * This returns the same list instance the setter received, so two calls return identical
     * references until the setter runs again.
     */
    public List<ProductVO> getChannelSpecificProducts() {
        return channelSpecificProducts;
    }

    public void setChannelSpecificProducts(final List<ProductVO> channelSpecificProducts) {
        this.channelSpecificProducts = channelSpecificProducts;
    }

    public List<TransferTypeVO> getChargebackPaymentsToUser() {
        return chargebackPaymentsToUser;
    }

    public void setChargebackPaymentsToUser(final List<TransferTypeVO> chargebackPaymentsToUser) {
        this.chargebackPaymentsToUser = chargebackPaymentsToUser;
    }

    public ViewManageOperation getConnectedUsers() {
        return connectedUsers;
    }

    public void setConnectedUsers(final ViewManageOperation connectedUsers) {
        this.connectedUsers = connectedUsers;
    }

    /**
     * The declared return type is Collection, so, unlike the List getters, the signature gives
     * callers no index access and no ordering guarantee.
     */
    public Collection<ProductDashboardActionDTO> getDashboardActions() {
        return dashboardActions;
    }

    /**
     * Any Collection implementation is accepted and kept as it is, whether a set, a list or null.
     */
    public void setDashboardActions(final Collection<ProductDashboardActionDTO> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    public ViewManageOperation getDisabledUsers() {
        return disabledUsers;
    }

    public void setDisabledUsers(final ViewManageOperation disabledUsers) {
        this.disabledUsers = disabledUsers;
    }

    public List<DocumentCategoryVO> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public void setDocumentCategoryView(final List<DocumentCategoryVO> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    public List<TransferTypeVO> getExternalPaymentsAsUser() {
        return externalPaymentsAsUser;
    }

    public void setExternalPaymentsAsUser(final List<TransferTypeVO> externalPaymentsAsUser) {
        this.externalPaymentsAsUser = externalPaymentsAsUser;
    }

    public List<BasicGroupVO> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public void setGroupsForUserDirectory(final List<BasicGroupVO> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    /**
     * This reads the primitive flag behind INCLUDE_BALANCES_IN_EXPORT_USERS_CSV, which is false on
     * a new instance.
     */
    public boolean isIncludeBalancesInExportUsersCSV() {
        return includeBalancesInExportUsersCSV;
    }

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

    /**
     * This returns the boxed limit as stored. On a new instance it returns null; after
     * setMaxAddresses(3) it returns 3.
     */
    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    /**
     * This accepts null, which clears a limit set earlier. For example, 3 becomes null again, and
     * getMaxAddresses then returns null.
     */
    public void setMaxAddresses(final Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public Integer getMaxCustomImages() {
        return maxCustomImages;
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public Integer getMaxInvitationRecipients() {
        return maxInvitationRecipients;
    }

    public void setMaxInvitationRecipients(final Integer maxInvitationRecipients) {
        this.maxInvitationRecipients = maxInvitationRecipients;
    }

    public Integer getMaxLandlinePhones() {
        return maxLandlinePhones;
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        this.maxLandlinePhones = maxLandlinePhones;
    }

    public Integer getMaxMessageRecipients() {
        return maxMessageRecipients;
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        this.maxMessageRecipients = maxMessageRecipients;
    }

    public Integer getMaxMobilePhones() {
        return maxMobilePhones;
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    public Integer getMaxProfileImages() {
        return maxProfileImages;
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    /**
     * The value is returned as stored. This class never decrements it or resets it over time.
     */
    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    /**
     * This is one of the Collection getters without a descriptor. The returned reference is the
     * stored one, so changes made through it are seen by later calls.
     */
    public Collection<ProductMyAccessClientDTO> getMyAccessClients() {
        return myAccessClients;
    }

    public void setMyAccessClients(final Collection<ProductMyAccessClientDTO> myAccessClients) {
        this.myAccessClients = myAccessClients;
    }

    public boolean isMyAgreementLog() {
        return myAgreementLog;
    }

    public void setMyAgreementLog(final boolean myAgreementLog) {
        this.myAgreementLog = myAgreementLog;
    }

    public boolean isMyChannelsAccessEnable() {
        return myChannelsAccessEnable;
    }

    public void setMyChannelsAccessEnable(final boolean myChannelsAccessEnable) {
        this.myChannelsAccessEnable = myChannelsAccessEnable;
    }

    public Collection<ProductMyContactFieldDTO> getMyContactFields() {
        return myContactFields;
    }

    public void setMyContactFields(final Collection<ProductMyContactFieldDTO> myContactFields) {
        this.myContactFields = myContactFields;
    }

    public boolean isMyContactsEnable() {
        return myContactsEnable;
    }

    public void setMyContactsEnable(final boolean myContactsEnable) {
        this.myContactsEnable = myContactsEnable;
    }

    public boolean isMyDashboardSettingsEnable() {
        return myDashboardSettingsEnable;
    }

    public void setMyDashboardSettingsEnable(final boolean myDashboardSettingsEnable) {
        this.myDashboardSettingsEnable = myDashboardSettingsEnable;
    }

    public boolean isMyIdentityProvidersEnable() {
        return myIdentityProvidersEnable;
    }

    public void setMyIdentityProvidersEnable(final boolean myIdentityProvidersEnable) {
        this.myIdentityProvidersEnable = myIdentityProvidersEnable;
    }

    public boolean isMyNotificationSettingsEnable() {
        return myNotificationSettingsEnable;
    }

    public void setMyNotificationSettingsEnable(final boolean myNotificationSettingsEnable) {
        this.myNotificationSettingsEnable = myNotificationSettingsEnable;
    }

    public boolean isMyOidcAuthorizationsEnable() {
        return myOidcAuthorizationsEnable;
    }

    public void setMyOidcAuthorizationsEnable(final boolean myOidcAuthorizationsEnable) {
        this.myOidcAuthorizationsEnable = myOidcAuthorizationsEnable;
    }

    /**
     * This value is separate from the PrivacyControlVO list returned by getPrivacyControls.
     * Setting one leaves the other untouched.
     */
    public ViewManageOperation getMyPrivacySettings() {
        return myPrivacySettings;
    }

    public void setMyPrivacySettings(final ViewManageOperation myPrivacySettings) {
        this.myPrivacySettings = myPrivacySettings;
    }

    public List<ProductMyProfileFieldDTO> getMyProfileFields() {
        return myProfileFields;
    }

    public void setMyProfileFields(final List<ProductMyProfileFieldDTO> myProfileFields) {
        this.myProfileFields = myProfileFields;
    }

    public Collection<ProductMyRecordFieldDTO> getMyRecordTypeFields() {
        return myRecordTypeFields;
    }

    public void setMyRecordTypeFields(final Collection<ProductMyRecordFieldDTO> myRecordTypeFields) {
        this.myRecordTypeFields = myRecordTypeFields;
    }

    public List<MyProductPasswordActionDTO> getPasswordActions() {
        return passwordActions;
    }

    public void setPasswordActions(final List<MyProductPasswordActionDTO> passwordActions) {
        this.passwordActions = passwordActions;
    }

    public ViewManageOperation getPendingUsers() {
        return pendingUsers;
    }

    public void setPendingUsers(final ViewManageOperation pendingUsers) {
        this.pendingUsers = pendingUsers;
    }

    public List<ProductVO> getPrincipalTypeSpecificProducts() {
        return principalTypeSpecificProducts;
    }

    public void setPrincipalTypeSpecificProducts(final List<ProductVO> principalTypeSpecificProducts) {
        this.principalTypeSpecificProducts = principalTypeSpecificProducts;
    }

    public List<PrivacyControlVO> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final List<PrivacyControlVO> privacyControls) {
        this.privacyControls = privacyControls;
    }

    /**
     * This returns the ProductsCollections object as stored, so any change made on it is seen by
     * later callers of getProducts.
     */
    public ProductsCollections getProducts() {
        return products;
    }

    public void setProducts(final ProductsCollections products) {
        this.products = products;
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

    /**
     * This returns null when setRoles was never called. Code that iterates the result must allow
     * for that.
     */
    public Set<Role> getRoles() {
        return roles;
    }

    /**
     * This stores the set reference itself. Later changes the caller makes to that set show up
     * through getRoles.
     */
    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public List<TransferTypeVO> getSelfPaymentsAsUser() {
        return selfPaymentsAsUser;
    }

    public void setSelfPaymentsAsUser(final List<TransferTypeVO> selfPaymentsAsUser) {
        this.selfPaymentsAsUser = selfPaymentsAsUser;
    }

    public List<TransferTypeVO> getSystemPaymentsAsUser() {
        return systemPaymentsAsUser;
    }

    public void setSystemPaymentsAsUser(final List<TransferTypeVO> systemPaymentsAsUser) {
        this.systemPaymentsAsUser = systemPaymentsAsUser;
    }

    public List<ProductTransferStatusFlowDTO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public void setTransferStatusFlows(final List<ProductTransferStatusFlowDTO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    /**
     * This returns the UserVO reference as stored, or null before setUser.
     */
    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    /**
     * This is the user-side Collection getter that pairs with getMyAccessClients. The two fields
     * are independent and have different element types.
     */
    public Collection<ProductUserAccessClientDTO> getUserAccessClients() {
        return userAccessClients;
    }

    public void setUserAccessClients(final Collection<ProductUserAccessClientDTO> userAccessClients) {
        this.userAccessClients = userAccessClients;
    }

    public List<AccountTypeVO> getUserAccountsAccess() {
        return userAccountsAccess;
    }

    public void setUserAccountsAccess(final List<AccountTypeVO> userAccountsAccess) {
        this.userAccountsAccess = userAccountsAccess;
    }

    /**
     * This reads the primitive flag used by USER_ACTIVE_CONFIGURATION_AND_PRODUCTS as its getter.
     */
    public boolean isUserActiveConfigurationAndProducts() {
        return userActiveConfigurationAndProducts;
    }

    public void setUserActiveConfigurationAndProducts(final boolean userActiveConfigurationAndProducts) {
        this.userActiveConfigurationAndProducts = userActiveConfigurationAndProducts;
    }

    public List<ProductUserAdFieldDTO> getUserAdFields() {
        return userAdFields;
    }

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

    /**
     * The collection is returned as stored. Its element type, ProductUserContactFieldDTO, differs
     * from the my-side ProductMyContactFieldDTO.
     */
    public Collection<ProductUserContactFieldDTO> getUserContactFields() {
        return userContactFields;
    }

    public void setUserContactFields(final Collection<ProductUserContactFieldDTO> userContactFields) {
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

    public List<CustomOperationVO> getUserCustomOperationsRun() {
        return userCustomOperationsRun;
    }

    public void setUserCustomOperationsRun(final List<CustomOperationVO> userCustomOperationsRun) {
        this.userCustomOperationsRun = userCustomOperationsRun;
    }

    public ViewManageOperation getUserDocuments() {
        return userDocuments;
    }

    public void setUserDocuments(final ViewManageOperation userDocuments) {
        this.userDocuments = userDocuments;
    }

    /**
     * This returns a list of ExternalPaymentOperation, which is distinct from
     * getExternalPaymentsAsUser and its TransferTypeVO list. Both fields exist side by side and
     * are set separately.
     */
    public List<ExternalPaymentOperation> getUserExternalPayments() {
        return userExternalPayments;
    }

    public void setUserExternalPayments(final List<ExternalPaymentOperation> userExternalPayments) {
        this.userExternalPayments = userExternalPayments;
    }

    public List<BasicGroupVO> getUserGroupAccessibility() {
        return userGroupAccessibility;
    }

    public void setUserGroupAccessibility(final List<BasicGroupVO> userGroupAccessibility) {
        this.userGroupAccessibility = userGroupAccessibility;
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

    /**
     * Because the pairs are ordered by name, the accessors for userInvite sit among the
     * user-prefixed pairs, even though the field is declared last.
     */
    public boolean isUserInvite() {
        return userInvite;
    }

    public void setUserInvite(final boolean userInvite) {
        this.userInvite = userInvite;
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

    public List<UserProductPasswordActionDTO> getUserPasswordActions() {
        return userPasswordActions;
    }

    public void setUserPasswordActions(final List<UserProductPasswordActionDTO> userPasswordActions) {
        this.userPasswordActions = userPasswordActions;
    }

    public ViewManageOperation getUserPaymentLimit() {
        return userPaymentLimit;
    }

    public void setUserPaymentLimit(final ViewManageOperation userPaymentLimit) {
        this.userPaymentLimit = userPaymentLimit;
    }

    /**
     * This list holds PaymentRequestOperation values. The two SendTo getters that follow return
     * TransferTypeVO lists instead, so the three are not interchangeable.
     */
    public List<PaymentRequestOperation> getUserPaymentRequests() {
        return userPaymentRequests;
    }

    public void setUserPaymentRequests(final List<PaymentRequestOperation> userPaymentRequests) {
        this.userPaymentRequests = userPaymentRequests;
    }

    /**
     * This is one of the seven TransferTypeVO lists. It returns the list given to
     * setUserPaymentRequestsSendToSystem, and that list is never merged with the SendToUser one.
     */
    public List<TransferTypeVO> getUserPaymentRequestsSendToSystem() {
        return userPaymentRequestsSendToSystem;
    }

    public void setUserPaymentRequestsSendToSystem(final List<TransferTypeVO> userPaymentRequestsSendToSystem) {
        this.userPaymentRequestsSendToSystem = userPaymentRequestsSendToSystem;
    }

    public List<TransferTypeVO> getUserPaymentRequestsSendToUser() {
        return userPaymentRequestsSendToUser;
    }

    public void setUserPaymentRequestsSendToUser(final List<TransferTypeVO> userPaymentRequestsSendToUser) {
        this.userPaymentRequestsSendToUser = userPaymentRequestsSendToUser;
    }

    public List<TransferTypeVO> getUserPaymentsAsUser() {
        return userPaymentsAsUser;
    }

    public void setUserPaymentsAsUser(final List<TransferTypeVO> userPaymentsAsUser) {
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

    public List<ProductUserProfileFieldDTO> getUserProfileFields() {
        return userProfileFields;
    }

    public void setUserProfileFields(final List<ProductUserProfileFieldDTO> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }

    /**
     * The collection is returned as stored, and no descriptor constant refers to this getter.
     */
    public Collection<ProductRecordFieldDTO> getUserRecordTypeFields() {
        return userRecordTypeFields;
    }

    public void setUserRecordTypeFields(final Collection<ProductRecordFieldDTO> userRecordTypeFields) {
        this.userRecordTypeFields = userRecordTypeFields;
    }

    /**
     * This returns the stored list of ScheduledPaymentsOperation, or null if the setter was never
     * called.
     */
    public List<ScheduledPaymentsOperation> getUserScheduledPayments() {
        return userScheduledPayments;
    }

    public void setUserScheduledPayments(final List<ScheduledPaymentsOperation> userScheduledPayments) {
        this.userScheduledPayments = userScheduledPayments;
    }

    public List<TicketsOperation> getUserTickets() {
        return userTickets;
    }

    public void setUserTickets(final List<TicketsOperation> userTickets) {
        this.userTickets = userTickets;
    }

    public List<ProductUserTokenTypeDTO> getUserTokenTypes() {
        return userTokenTypes;
    }

    public void setUserTokenTypes(final List<ProductUserTokenTypeDTO> userTokenTypes) {
        this.userTokenTypes = userTokenTypes;
    }

    public List<TransferFilterVO> getUserTransferFilters() {
        return userTransferFilters;
    }

    public void setUserTransferFilters(final List<TransferFilterVO> userTransferFilters) {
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

    public void setUserWebShopSettings(final ViewManageOperation userWebShopSettings) {
        this.userWebShopSettings = userWebShopSettings;
    }

    /**
     * This is the last accessor pair and reads the primitive flag behind
     * VIEW_HIDDEN_PROFILE_FIELDS.
     */
    public boolean isViewHiddenProfileFields() {
        return viewHiddenProfileFields;
    }

    /**
     * This stores the primitive value directly. Like every setter here, it has no side effect on
     * any other field.
     */
    public void setViewHiddenProfileFields(final boolean viewHiddenProfileFields) {
        this.viewHiddenProfileFields = viewHiddenProfileFields;
    }

}
