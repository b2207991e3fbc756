/*
 * Holds the saved settings of a member product, from account, credit and payment limits through
 * transfer types, groups, ads, web shop and the sets of allowed operations. Every field has a
 * getter and a setter. Each also has a static descriptor built from the owner class, a property
 * name, the value or element class, and method references to that pair. Nothing is initialized:
 * references read null and primitive flags read false until a setter runs. Getters return the
 * stored objects and setters keep the given references, so collections are shared with their
 * callers. The accessors required by IMemberOrBrokerProductDTO are plain field access like the
 * rest.
 */
package org.alnovel.model.users.products;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The data of member product that is saved
 */
public class MemberProductDTO extends ProductDTO implements IMemberOrBrokerProductDTO {

    /**
     * Java serialization checks this number against stored data, so changing it rejects instances
     * written under the previous number.
     */
    private static final long serialVersionUID = -107210835L;

    /**
     * The first five descriptors repeat, with the same property names, those on BrokerProductDTO
     * for the settings both product kinds share. MAX_OPERATORS types the limit as Integer, so it
     * may be null as well as a number.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_OPERATORS = new BasicProperty<>(MemberProductDTO.class, "maxOperators", Integer.class, MemberProductDTO::getMaxOperators, MemberProductDTO::setMaxOperators);
    public static final BasicProperty<GroupVisibility, MemberProductDTO> GROUP_VISIBILITY = new BasicProperty<>(MemberProductDTO.class, "groupVisibility", GroupVisibility.class, MemberProductDTO::getGroupVisibility, MemberProductDTO::setGroupVisibility);
    /**
     * A list descriptor receives the element class, here UserProductNotificationDTO, not List. Its
     * getter and setter references still move the whole list, so replacing the notifications means
     * passing a new list to the setter.
     */
    public static final ListProperty<UserProductNotificationDTO, MemberProductDTO> NOTIFICATIONS = new ListProperty<>(MemberProductDTO.class, "notifications", UserProductNotificationDTO.class, MemberProductDTO::getNotifications, MemberProductDTO::setNotifications);
    public static final ListProperty<ProductOperatorProfileFieldDTO, MemberProductDTO> OPERATOR_PROFILE_FIELDS = new ListProperty<>(MemberProductDTO.class, "operatorProfileFields", ProductOperatorProfileFieldDTO.class, MemberProductDTO::getOperatorProfileFields, MemberProductDTO::setOperatorProfileFields);
    /**
     * Registration groups are kept as a Set, so an element equal, by its own equals, to one
     * already present is not added a second time.
     */
    public static final SetProperty<UserGroupVO, MemberProductDTO> USER_REGISTRATION_GROUPS = new SetProperty<>(MemberProductDTO.class, "userRegistrationGroups", UserGroupVO.class, MemberProductDTO::getUserRegistrationGroups, MemberProductDTO::setUserRegistrationGroups);
    /**
     * The account is a single reference combining account type and currency, so this class records
     * at most one account for the product.
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, MemberProductDTO> USER_ACCOUNT = new BasicProperty<>(MemberProductDTO.class, "userAccount", AccountTypeWithCurrencyVO.class, MemberProductDTO::getUserAccount, MemberProductDTO::setUserAccount);
    /**
     * Accessibility of the account is stored apart from USER_ACCOUNT, so either can be set while
     * the other stays null.
     */
    public static final BasicProperty<AccountAccessibility, MemberProductDTO> ACCOUNT_ACCESSIBILITY = new BasicProperty<>(MemberProductDTO.class, "accountAccessibility", AccountAccessibility.class, MemberProductDTO::getAccountAccessibility, MemberProductDTO::setAccountAccessibility);
    /**
     * This and the other Boolean descriptors wrap primitive boolean fields through is-prefixed
     * getters. Reading always yields a boxed true or false, never null. Writing a null Boolean
     * through the setter reference throws a NullPointerException when it is unboxed, so callers
     * must supply a value.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> SHOW_ACCOUNT_IN_PROFILE = new BasicProperty<>(MemberProductDTO.class, "showAccountInProfile", Boolean.class, MemberProductDTO::isShowAccountInProfile, MemberProductDTO::setShowAccountInProfile);
    public static final BasicProperty<Boolean, MemberProductDTO> SHOW_ACTIVATION_DATE_IN_PROFILE = new BasicProperty<>(MemberProductDTO.class, "showActivationDateInProfile", Boolean.class, MemberProductDTO::isShowActivationDateInProfile, MemberProductDTO::setShowActivationDateInProfile);
    /**
     * SHOW_BROKERS takes one of NONE, ONLY_MAIN or ALL. Because the field starts null, an unset
     * product has a fourth state distinct from NONE.
     */
    public static final BasicProperty<BrokerVisibility, MemberProductDTO> SHOW_BROKERS = new BasicProperty<>(MemberProductDTO.class, "showBrokers", BrokerVisibility.class, MemberProductDTO::getShowBrokers, MemberProductDTO::setShowBrokers);
    /**
     * The initial credit amount and its transfer type are two separate properties. This class does
     * not link them, so setting one leaves the other as it was, and nothing requires both to be
     * present together.
     */
    public static final BasicProperty<BigDecimal, MemberProductDTO> INITIAL_CREDIT = new BasicProperty<>(MemberProductDTO.class, "initialCredit", BigDecimal.class, MemberProductDTO::getInitialCredit, MemberProductDTO::setInitialCredit);
    /**
     * The initial credit type is a lone TransferTypeVO reference, held apart from every transfer
     * type set below.
     */
    public static final BasicProperty<TransferTypeVO, MemberProductDTO> INITIAL_CREDIT_TYPE = new BasicProperty<>(MemberProductDTO.class, "initialCreditType", TransferTypeVO.class, MemberProductDTO::getInitialCreditType, MemberProductDTO::setInitialCreditType);
    /**
     * The three credit limits are independent BigDecimal values. No check keeps the default below
     * the upper default or ties either to the individual limit, and null or negative values are
     * accepted. Compare amounts with compareTo, not equals: new BigDecimal("100") and new
     * BigDecimal("100.00") give compareTo 0 but equals false, because their scales differ.
     */
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_CREDIT_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultCreditLimit", BigDecimal.class, MemberProductDTO::getDefaultCreditLimit, MemberProductDTO::setDefaultCreditLimit);
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_UPPER_CREDIT_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultUpperCreditLimit", BigDecimal.class, MemberProductDTO::getDefaultUpperCreditLimit, MemberProductDTO::setDefaultUpperCreditLimit);
    public static final BasicProperty<BigDecimal, MemberProductDTO> INDIVIDUAL_CREDIT_LIMIT = new BasicProperty<>(MemberProductDTO.class, "individualCreditLimit", BigDecimal.class, MemberProductDTO::getIndividualCreditLimit, MemberProductDTO::setIndividualCreditLimit);
    /**
     * There are four default payment amount limits: one per payment and one each per day, week and
     * month. Each is a separate BigDecimal; for example, a per-day limit of 50 and a per-week
     * limit of 30 would both be stored without complaint.
     */
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_PAYMENT_AMOUNT_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultPaymentAmountLimit", BigDecimal.class, MemberProductDTO::getDefaultPaymentAmountLimit, MemberProductDTO::setDefaultPaymentAmountLimit);
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultPaymentAmountPerDayLimit", BigDecimal.class, MemberProductDTO::getDefaultPaymentAmountPerDayLimit, MemberProductDTO::setDefaultPaymentAmountPerDayLimit);
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultPaymentAmountPerWeekLimit", BigDecimal.class, MemberProductDTO::getDefaultPaymentAmountPerWeekLimit, MemberProductDTO::setDefaultPaymentAmountPerWeekLimit);
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT = new BasicProperty<>(MemberProductDTO.class, "defaultPaymentAmountPerMonthLimit", BigDecimal.class, MemberProductDTO::getDefaultPaymentAmountPerMonthLimit, MemberProductDTO::setDefaultPaymentAmountPerMonthLimit);
    /**
     * A Set of TransferFilterVO. Like every Set field here, it stays null until its setter runs,
     * and an empty set is a separate value from null.
     */
    public static final SetProperty<TransferFilterVO, MemberProductDTO> MY_TRANSFER_FILTERS = new SetProperty<>(MemberProductDTO.class, "myTransferFilters", TransferFilterVO.class, MemberProductDTO::getMyTransferFilters, MemberProductDTO::setMyTransferFilters);
    /**
     * Eleven descriptors from here on share the element type TransferTypeVO. Their getters and
     * setters all have the same signature, so the compiler cannot catch a descriptor wired to the
     * wrong pair, such as SYSTEM_PAYMENTS pointing at getUserPayments. Only the name string and
     * method references, kept in step by hand, prevent that. Each names its own field, so one
     * transfer type may sit in several of these sets at once.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> SYSTEM_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "systemPayments", TransferTypeVO.class, MemberProductDTO::getSystemPayments, MemberProductDTO::setSystemPayments);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> USER_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "userPayments", TransferTypeVO.class, MemberProductDTO::getUserPayments, MemberProductDTO::setUserPayments);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> SELF_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "selfPayments", TransferTypeVO.class, MemberProductDTO::getSelfPayments, MemberProductDTO::setSelfPayments);
    /**
     * Transfer types for payment requests are split by target: one set for requests sent to the
     * system and one for requests sent to users, each stored and changed independently.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new SetProperty<>(MemberProductDTO.class, "myPaymentRequestsSendToSystem", TransferTypeVO.class, MemberProductDTO::getMyPaymentRequestsSendToSystem, MemberProductDTO::setMyPaymentRequestsSendToSystem);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_PAYMENT_REQUESTS_SEND_TO_USER = new SetProperty<>(MemberProductDTO.class, "myPaymentRequestsSendToUser", TransferTypeVO.class, MemberProductDTO::getMyPaymentRequestsSendToUser, MemberProductDTO::setMyPaymentRequestsSendToUser);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_EXTERNAL_PAYMENT_TYPES = new SetProperty<>(MemberProductDTO.class, "myExternalPaymentTypes", TransferTypeVO.class, MemberProductDTO::getMyExternalPaymentTypes, MemberProductDTO::setMyExternalPaymentTypes);
    /**
     * The create-ticket and approve-ticket sets are separate fields, so a transfer type can appear
     * in one without the other.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_CREATE_TICKET_PAYMENT_TYPES = new SetProperty<>(MemberProductDTO.class, "myCreateTicketPaymentTypes", TransferTypeVO.class, MemberProductDTO::getMyCreateTicketPaymentTypes, MemberProductDTO::setMyCreateTicketPaymentTypes);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_APPROVE_TICKET_PAYMENT_TYPES = new SetProperty<>(MemberProductDTO.class, "myApproveTicketPaymentTypes", TransferTypeVO.class, MemberProductDTO::getMyApproveTicketPaymentTypes, MemberProductDTO::setMyApproveTicketPaymentTypes);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> CHARGEBACK_PAYMENT_TYPES = new SetProperty<>(MemberProductDTO.class, "chargebackPaymentTypes", TransferTypeVO.class, MemberProductDTO::getChargebackPaymentTypes, MemberProductDTO::setChargebackPaymentTypes);
    /**
     * RECEIVE_PAYMENT_REQUEST_TYPES and RECEIVE_PAYMENTS hold transfer types for the receiving
     * side, kept apart from the sending sets above.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> RECEIVE_PAYMENT_REQUEST_TYPES = new SetProperty<>(MemberProductDTO.class, "receivePaymentRequestTypes", TransferTypeVO.class, MemberProductDTO::getReceivePaymentRequestTypes, MemberProductDTO::setReceivePaymentRequestTypes);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> RECEIVE_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "receivePayments", TransferTypeVO.class, MemberProductDTO::getReceivePayments, MemberProductDTO::setReceivePayments);
    /**
     * Account fees are a Set of fee references. Order is kept only if the Set implementation
     * passed to the setter keeps it.
     */
    public static final SetProperty<AccountFeeVO, MemberProductDTO> ACCOUNT_FEES = new SetProperty<>(MemberProductDTO.class, "accountFees", AccountFeeVO.class, MemberProductDTO::getAccountFees, MemberProductDTO::setAccountFees);
    /**
     * Token principal types are a Set of TokenPrincipalTypeVO, a different field and element type
     * from MY_TOKEN_TYPES, which is a List of ProductMyTokenTypeDTO entries.
     */
    public static final SetProperty<TokenPrincipalTypeVO, MemberProductDTO> ACTIVATE_USER_TOKEN_TYPES = new SetProperty<>(MemberProductDTO.class, "activateUserTokenTypes", TokenPrincipalTypeVO.class, MemberProductDTO::getActivateUserTokenTypes, MemberProductDTO::setActivateUserTokenTypes);
    /**
     * Contact info fields are a Set of CustomFieldVO. The allowed count of contact infos is the
     * separate Integer MAX_CONTACT_INFOS, and nothing here checks one against the other.
     */
    public static final SetProperty<CustomFieldVO, MemberProductDTO> CONTACT_INFO_FIELDS = new SetProperty<>(MemberProductDTO.class, "contactInfoFields", CustomFieldVO.class, MemberProductDTO::getContactInfoFields, MemberProductDTO::setContactInfoFields);
    /**
     * Custom operations are a List of MemberProductCustomOperationDTO, each carrying its own
     * enabled and run flags, rather than a Set of operation references. A List keeps insertion
     * order and allows two entries for the same custom operation, which this class does not
     * prevent.
     */
    public static final ListProperty<MemberProductCustomOperationDTO, MemberProductDTO> CUSTOM_OPERATIONS = new ListProperty<>(MemberProductDTO.class, "customOperations", MemberProductCustomOperationDTO.class, MemberProductDTO::getCustomOperations, MemberProductDTO::setCustomOperations);
    /**
     * The group filter default choice and the set of groups beside it are stored apart. Changing
     * GROUP_FILTER_DEFAULT does not clear or alter DEFAULT_FILTER_GROUPS.
     */
    public static final BasicProperty<GroupFilterDefault, MemberProductDTO> GROUP_FILTER_DEFAULT = new BasicProperty<>(MemberProductDTO.class, "groupFilterDefault", GroupFilterDefault.class, MemberProductDTO::getGroupFilterDefault, MemberProductDTO::setGroupFilterDefault);
    public static final SetProperty<BasicGroupVO, MemberProductDTO> DEFAULT_FILTER_GROUPS = new SetProperty<>(MemberProductDTO.class, "defaultFilterGroups", BasicGroupVO.class, MemberProductDTO::getDefaultFilterGroups, MemberProductDTO::setDefaultFilterGroups);
    /**
     * Two pairs follow the same shape: a UserGroupAccessibility choice for user search and for
     * profile viewing, each with its own Set of BasicGroupVO. These sets are typed to
     * BasicGroupVO, wider than the UserGroupVO used for registration groups.
     */
    public static final BasicProperty<UserGroupAccessibility, MemberProductDTO> SEARCH_USERS_ON_GROUPS = new BasicProperty<>(MemberProductDTO.class, "searchUsersOnGroups", UserGroupAccessibility.class, MemberProductDTO::getSearchUsersOnGroups, MemberProductDTO::setSearchUsersOnGroups);
    public static final SetProperty<BasicGroupVO, MemberProductDTO> GROUPS_FOR_USER_SEARCH = new SetProperty<>(MemberProductDTO.class, "groupsForUserSearch", BasicGroupVO.class, MemberProductDTO::getGroupsForUserSearch, MemberProductDTO::setGroupsForUserSearch);
    /**
     * The profile-viewing pair is set independently of the user search pair, so the two may name
     * different groups.
     */
    public static final BasicProperty<UserGroupAccessibility, MemberProductDTO> VIEW_PROFILE_ON_GROUPS = new BasicProperty<>(MemberProductDTO.class, "viewProfileOnGroups", UserGroupAccessibility.class, MemberProductDTO::getViewProfileOnGroups, MemberProductDTO::setViewProfileOnGroups);
    public static final SetProperty<BasicGroupVO, MemberProductDTO> GROUPS_FOR_VIEW_PROFILE = new SetProperty<>(MemberProductDTO.class, "groupsForViewProfile", BasicGroupVO.class, MemberProductDTO::getGroupsForViewProfile, MemberProductDTO::setGroupsForViewProfile);
    /**
     * Ad fields, token types and vouchers are Lists of per-product DTOs, one entry per item. As
     * with every List here, order and duplicates are kept as the caller supplied them.
     */
    public static final ListProperty<ProductMyAdFieldDTO, MemberProductDTO> MY_AD_FIELDS = new ListProperty<>(MemberProductDTO.class, "myAdFields", ProductMyAdFieldDTO.class, MemberProductDTO::getMyAdFields, MemberProductDTO::setMyAdFields);
    public static final ListProperty<ProductMyTokenTypeDTO, MemberProductDTO> MY_TOKEN_TYPES = new ListProperty<>(MemberProductDTO.class, "myTokenTypes", ProductMyTokenTypeDTO.class, MemberProductDTO::getMyTokenTypes, MemberProductDTO::setMyTokenTypes);
    /**
     * Member vouchers use ProductMemberVoucherDTO entries, while BrokerProductDTO's USER_VOUCHERS
     * uses ProductBrokerVoucherDTO, so the two products keep distinct voucher entry types.
     */
    public static final ListProperty<ProductMemberVoucherDTO, MemberProductDTO> VOUCHERS = new ListProperty<>(MemberProductDTO.class, "vouchers", ProductMemberVoucherDTO.class, MemberProductDTO::getVouchers, MemberProductDTO::setVouchers);
    /**
     * SEND_MESSAGES_TO_ADMIN holds MessageCategoryVO values and VIEW_ADS_IN_OTHER_CURRENCIES holds
     * CurrencyVO values. Both are Sets and both are null until set.
     */
    public static final SetProperty<MessageCategoryVO, MemberProductDTO> SEND_MESSAGES_TO_ADMIN = new SetProperty<>(MemberProductDTO.class, "sendMessagesToAdmin", MessageCategoryVO.class, MemberProductDTO::getSendMessagesToAdmin, MemberProductDTO::setSendMessagesToAdmin);
    public static final SetProperty<CurrencyVO, MemberProductDTO> VIEW_ADS_IN_OTHER_CURRENCIES = new SetProperty<>(MemberProductDTO.class, "viewAdsInOtherCurrencies", CurrencyVO.class, MemberProductDTO::getViewAdsInOtherCurrencies, MemberProductDTO::setViewAdsInOtherCurrencies);
    /**
     * Unlike MY_MESSAGES further down, which is a Set, the forwarding setting is a single
     * MyMessagesForwardOperation value, so only one option is held at a time.
     */
    public static final BasicProperty<MyMessagesForwardOperation, MemberProductDTO> FWD_MESSAGE_TO_EMAIL = new BasicProperty<>(MemberProductDTO.class, "fwdMessageToEmail", MyMessagesForwardOperation.class, MemberProductDTO::getFwdMessageToEmail, MemberProductDTO::setFwdMessageToEmail);
    /**
     * Authorization for ads and for web shop ads are separate booleans, and both start false when
     * the DTO is created.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(MemberProductDTO.class, "adsRequireAuthorization", Boolean.class, MemberProductDTO::isAdsRequireAuthorization, MemberProductDTO::setAdsRequireAuthorization);
    public static final BasicProperty<Boolean, MemberProductDTO> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(MemberProductDTO.class, "webShopAdsRequireAuthorization", Boolean.class, MemberProductDTO::isWebShopAdsRequireAuthorization, MemberProductDTO::setWebShopAdsRequireAuthorization);
    /**
     * Six ad and contact limits are typed as Integer, so each may be null as well as a number.
     * Unboxing a null one, as in int max = dto.getMaxAds(), throws a NullPointerException. Compare
     * two limits with equals, not ==: Integer.valueOf(1000) == Integer.valueOf(1000) can be false,
     * since only values from -128 to 127 are sure to be cached.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_ADS = new BasicProperty<>(MemberProductDTO.class, "maxAds", Integer.class, MemberProductDTO::getMaxAds, MemberProductDTO::setMaxAds);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_AD_IMAGES = new BasicProperty<>(MemberProductDTO.class, "maxAdImages", Integer.class, MemberProductDTO::getMaxAdImages, MemberProductDTO::setMaxAdImages);
    /**
     * Like the other Integer limits, MAX_AD_DESCRIPTION_SIZE accepts zero or a negative number
     * through its setter, because no range check is made here.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_AD_DESCRIPTION_SIZE = new BasicProperty<>(MemberProductDTO.class, "maxAdDescriptionSize", Integer.class, MemberProductDTO::getMaxAdDescriptionSize, MemberProductDTO::setMaxAdDescriptionSize);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_ADDRESSES_PER_AD = new BasicProperty<>(MemberProductDTO.class, "maxAddressesPerAd", Integer.class, MemberProductDTO::getMaxAddressesPerAd, MemberProductDTO::setMaxAddressesPerAd);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_CATEGORIES_PER_AD = new BasicProperty<>(MemberProductDTO.class, "maxCategoriesPerAd", Integer.class, MemberProductDTO::getMaxCategoriesPerAd, MemberProductDTO::setMaxCategoriesPerAd);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_CONTACT_INFOS = new BasicProperty<>(MemberProductDTO.class, "maxContactInfos", Integer.class, MemberProductDTO::getMaxContactInfos, MemberProductDTO::setMaxContactInfos);
    /**
     * Default and maximum publication times are TimeIntervalDTO objects. This class does not check
     * that the default lies within the maximum, and both references are stored and returned
     * unchanged.
     */
    public static final BasicProperty<TimeIntervalDTO, MemberProductDTO> DEFAULT_AD_PUBLICATION_TIME = new BasicProperty<>(MemberProductDTO.class, "defaultAdPublicationTime", TimeIntervalDTO.class, MemberProductDTO::getDefaultAdPublicationTime, MemberProductDTO::setDefaultAdPublicationTime);
    /**
     * Shares the TimeIntervalDTO value class with the default publication time, so a descriptor
     * wired to the other pair would also compile.
     */
    public static final BasicProperty<TimeIntervalDTO, MemberProductDTO> MAX_AD_PUBLICATION_TIME = new BasicProperty<>(MemberProductDTO.class, "maxAdPublicationTime", TimeIntervalDTO.class, MemberProductDTO::getMaxAdPublicationTime, MemberProductDTO::setMaxAdPublicationTime);
    /**
     * The boolean descriptors from here to MY_INDIVIDUAL_DOCUMENTS each have their own field. An
     * enable flag and its manage flag, such as MY_ADS_ENABLE and MY_ADS_MANAGE, are independent,
     * so this class allows manage to be true while enable is false.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> AD_INTERESTS = new BasicProperty<>(MemberProductDTO.class, "adInterests", Boolean.class, MemberProductDTO::isAdInterests, MemberProductDTO::setAdInterests);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_AD_QUESTIONS_ENABLE = new BasicProperty<>(MemberProductDTO.class, "myAdQuestionsEnable", Boolean.class, MemberProductDTO::isMyAdQuestionsEnable, MemberProductDTO::setMyAdQuestionsEnable);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_ADS_ENABLE = new BasicProperty<>(MemberProductDTO.class, "myAdsEnable", Boolean.class, MemberProductDTO::isMyAdsEnable, MemberProductDTO::setMyAdsEnable);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_ADS_MANAGE = new BasicProperty<>(MemberProductDTO.class, "myAdsManage", Boolean.class, MemberProductDTO::isMyAdsManage, MemberProductDTO::setMyAdsManage);
    /**
     * The web shop flags parallel the ad flags, with separate enable, manage and questions
     * booleans, each with its own field and descriptor.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> MY_WEB_SHOP_ENABLE = new BasicProperty<>(MemberProductDTO.class, "myWebShopEnable", Boolean.class, MemberProductDTO::isMyWebShopEnable, MemberProductDTO::setMyWebShopEnable);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_WEB_SHOP_MANAGE = new BasicProperty<>(MemberProductDTO.class, "myWebShopManage", Boolean.class, MemberProductDTO::isMyWebShopManage, MemberProductDTO::setMyWebShopManage);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_WEB_SHOP_QUESTIONS_ENABLE = new BasicProperty<>(MemberProductDTO.class, "myWebShopQuestionsEnable", Boolean.class, MemberProductDTO::isMyWebShopQuestionsEnable, MemberProductDTO::setMyWebShopQuestionsEnable);
    /**
     * USER_ADS_VIEW and USER_WEB_SHOP_VIEW are separate from the MY_ flags above, and setting one
     * changes no other field.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> USER_ADS_VIEW = new BasicProperty<>(MemberProductDTO.class, "userAdsView", Boolean.class, MemberProductDTO::isUserAdsView, MemberProductDTO::setUserAdsView);
    public static final BasicProperty<Boolean, MemberProductDTO> USER_WEB_SHOP_VIEW = new BasicProperty<>(MemberProductDTO.class, "userWebShopView", Boolean.class, MemberProductDTO::isUserWebShopView, MemberProductDTO::setUserWebShopView);
    public static final BasicProperty<Boolean, MemberProductDTO> USER_OPERATORS_PAY = new BasicProperty<>(MemberProductDTO.class, "userOperatorsPay", Boolean.class, MemberProductDTO::isUserOperatorsPay, MemberProductDTO::setUserOperatorsPay);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_IMPORTED_PAYMENTS = new BasicProperty<>(MemberProductDTO.class, "myImportedPayments", Boolean.class, MemberProductDTO::isMyImportedPayments, MemberProductDTO::setMyImportedPayments);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_INDIVIDUAL_DOCUMENTS = new BasicProperty<>(MemberProductDTO.class, "myIndividualDocuments", Boolean.class, MemberProductDTO::isMyIndividualDocuments, MemberProductDTO::setMyIndividualDocuments);
    /**
     * The last nine descriptors hold Sets of operation enums, one enum per area. Each set records
     * which constants are present; for example, VIEW and CANCEL out of
     * AuthorizedPaymentsOperation's VIEW, AUTHORIZE and CANCEL. An empty set and a null field are
     * different values to this class.
     */
    public static final SetProperty<AuthorizedPaymentsOperation, MemberProductDTO> MY_AUTHORIZED_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "myAuthorizedPayments", AuthorizedPaymentsOperation.class, MemberProductDTO::getMyAuthorizedPayments, MemberProductDTO::setMyAuthorizedPayments);
    public static final SetProperty<ExternalPaymentOperation, MemberProductDTO> MY_EXTERNAL_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "myExternalPayments", ExternalPaymentOperation.class, MemberProductDTO::getMyExternalPayments, MemberProductDTO::setMyExternalPayments);
    public static final SetProperty<MyMessagesOperation, MemberProductDTO> MY_MESSAGES = new SetProperty<>(MemberProductDTO.class, "myMessages", MyMessagesOperation.class, MemberProductDTO::getMyMessages, MemberProductDTO::setMyMessages);
    public static final SetProperty<MyOperatorsOperation, MemberProductDTO> MY_OPERATORS = new SetProperty<>(MemberProductDTO.class, "myOperators", MyOperatorsOperation.class, MemberProductDTO::getMyOperators, MemberProductDTO::setMyOperators);
    /**
     * MY_PAYMENT_REQUESTS holds PaymentRequestOperation values, apart from the two payment request
     * transfer type sets above, so allowed operations and allowed types are stored separately.
     */
    public static final SetProperty<PaymentRequestOperation, MemberProductDTO> MY_PAYMENT_REQUESTS = new SetProperty<>(MemberProductDTO.class, "myPaymentRequests", PaymentRequestOperation.class, MemberProductDTO::getMyPaymentRequests, MemberProductDTO::setMyPaymentRequests);
    public static final SetProperty<MyReferencesOperation, MemberProductDTO> MY_REFERENCES = new SetProperty<>(MemberProductDTO.class, "myReferences", MyReferencesOperation.class, MemberProductDTO::getMyReferences, MemberProductDTO::setMyReferences);
    public static final SetProperty<ScheduledPaymentsOperation, MemberProductDTO> MY_SCHEDULED_PAYMENTS = new SetProperty<>(MemberProductDTO.class, "myScheduledPayments", ScheduledPaymentsOperation.class, MemberProductDTO::getMyScheduledPayments, MemberProductDTO::setMyScheduledPayments);
    public static final SetProperty<TicketsOperation, MemberProductDTO> MY_TICKETS = new SetProperty<>(MemberProductDTO.class, "myTickets", TicketsOperation.class, MemberProductDTO::getMyTickets, MemberProductDTO::setMyTickets);
    /**
     * MY_TRANSACTION_FEEDBACKS reuses the MyReferencesOperation enum that MY_REFERENCES uses, but
     * reads and writes its own field, so the two sets change independently.
     */
    public static final SetProperty<MyReferencesOperation, MemberProductDTO> MY_TRANSACTION_FEEDBACKS = new SetProperty<>(MemberProductDTO.class, "myTransactionFeedbacks", MyReferencesOperation.class, MemberProductDTO::getMyTransactionFeedbacks, MemberProductDTO::setMyTransactionFeedbacks);

    /**
     * Fields follow the same order as the descriptors above, while the accessors below are
     * arranged by property name; no field has an initializer.
     */
    private Integer maxOperators;
    private GroupVisibility groupVisibility;
    private List<UserProductNotificationDTO> notifications;
    private List<ProductOperatorProfileFieldDTO> operatorProfileFields;
    private Set<UserGroupVO> userRegistrationGroups;
    private AccountTypeWithCurrencyVO userAccount;
    private AccountAccessibility accountAccessibility;
    /**
     * A primitive boolean starts false and can never be null, unlike the Boolean its descriptor
     * exposes.
     */
    private boolean showAccountInProfile;
    private boolean showActivationDateInProfile;
    private BrokerVisibility showBrokers;
    /**
     * Amounts are BigDecimal references, null until set. BigDecimal instances cannot be changed,
     * so a stored amount cannot be altered through another reference to it.
     */
    private BigDecimal initialCredit;
    private TransferTypeVO initialCreditType;
    private BigDecimal defaultCreditLimit;
    private BigDecimal defaultUpperCreditLimit;
    private BigDecimal individualCreditLimit;
    private BigDecimal defaultPaymentAmountLimit;
    private BigDecimal defaultPaymentAmountPerDayLimit;
    private BigDecimal defaultPaymentAmountPerWeekLimit;
    private BigDecimal defaultPaymentAmountPerMonthLimit;
    private Set<TransferFilterVO> myTransferFilters;
    private Set<TransferTypeVO> systemPayments;
    private Set<TransferTypeVO> userPayments;
    private Set<TransferTypeVO> selfPayments;
    private Set<TransferTypeVO> myPaymentRequestsSendToSystem;
    private Set<TransferTypeVO> myPaymentRequestsSendToUser;
    private Set<TransferTypeVO> myExternalPaymentTypes;
    private Set<TransferTypeVO> myCreateTicketPaymentTypes;
    private Set<TransferTypeVO> myApproveTicketPaymentTypes;
    private Set<TransferTypeVO> chargebackPaymentTypes;
    private Set<TransferTypeVO> receivePaymentRequestTypes;
    private Set<TransferTypeVO> receivePayments;
    private Set<AccountFeeVO> accountFees;
    private Set<TokenPrincipalTypeVO> activateUserTokenTypes;
    private Set<CustomFieldVO> contactInfoFields;
    private List<MemberProductCustomOperationDTO> customOperations;
    private GroupFilterDefault groupFilterDefault;
    private Set<BasicGroupVO> defaultFilterGroups;
    private UserGroupAccessibility searchUsersOnGroups;
    private Set<BasicGroupVO> groupsForUserSearch;
    private UserGroupAccessibility viewProfileOnGroups;
    private Set<BasicGroupVO> groupsForViewProfile;
    private List<ProductMyAdFieldDTO> myAdFields;
    private List<ProductMyTokenTypeDTO> myTokenTypes;
    private List<ProductMemberVoucherDTO> vouchers;
    private Set<MessageCategoryVO> sendMessagesToAdmin;
    private Set<CurrencyVO> viewAdsInOtherCurrencies;
    private MyMessagesForwardOperation fwdMessageToEmail;
    private boolean adsRequireAuthorization;
    private boolean webShopAdsRequireAuthorization;
    /**
     * Because these wrapper fields start null rather than zero, an unset limit is told apart from
     * an explicit 0 only by a null check.
     */
    private Integer maxAds;
    private Integer maxAdImages;
    private Integer maxAdDescriptionSize;
    private Integer maxAddressesPerAd;
    private Integer maxCategoriesPerAd;
    private Integer maxContactInfos;
    private TimeIntervalDTO defaultAdPublicationTime;
    private TimeIntervalDTO maxAdPublicationTime;
    private boolean adInterests;
    private boolean myAdQuestionsEnable;
    private boolean myAdsEnable;
    private boolean myAdsManage;
    private boolean myWebShopEnable;
    private boolean myWebShopManage;
    private boolean myWebShopQuestionsEnable;
    private boolean userAdsView;
    private boolean userWebShopView;
    private boolean userOperatorsPay;
    private boolean myImportedPayments;
    private boolean myIndividualDocuments;
    private Set<AuthorizedPaymentsOperation> myAuthorizedPayments;
    private Set<ExternalPaymentOperation> myExternalPayments;
    private Set<MyMessagesOperation> myMessages;
    private Set<MyOperatorsOperation> myOperators;
    private Set<PaymentRequestOperation> myPaymentRequests;
    private Set<MyReferencesOperation> myReferences;
    private Set<ScheduledPaymentsOperation> myScheduledPayments;
    private Set<TicketsOperation> myTickets;
    private Set<MyReferencesOperation> myTransactionFeedbacks;

    /**
     * Each getter returns its field as stored, and each setter assigns the argument without checks
     * or copies; null is accepted for every reference field.
     */
    public AccountAccessibility getAccountAccessibility() {
        return accountAccessibility;
    }

    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        this.accountAccessibility = accountAccessibility;
    }

    /**
     * Returns the live set, so adding to it changes this DTO. It is null if setAccountFees has not
     * been called.
     */
    public Set<AccountFeeVO> getAccountFees() {
        return accountFees;
    }

    /**
     * Keeps the given set itself: the caller and this DTO then share one set, and later edits by
     * either are seen by both.
     */
    public void setAccountFees(final Set<AccountFeeVO> accountFees) {
        this.accountFees = accountFees;
    }

    public Set<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return activateUserTokenTypes;
    }

    public void setActivateUserTokenTypes(final Set<TokenPrincipalTypeVO> activateUserTokenTypes) {
        this.activateUserTokenTypes = activateUserTokenTypes;
    }

    /**
     * Named with the is prefix to match the isAdInterests reference in its descriptor; a primitive
     * boolean getter cannot return null.
     */
    public boolean isAdInterests() {
        return adInterests;
    }

    public void setAdInterests(final boolean adInterests) {
        this.adInterests = adInterests;
    }

    public boolean isAdsRequireAuthorization() {
        return adsRequireAuthorization;
    }

    /**
     * Writes only adsRequireAuthorization; the web shop flag has its own setter further down.
     */
    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        this.adsRequireAuthorization = adsRequireAuthorization;
    }

    public Set<TransferTypeVO> getChargebackPaymentTypes() {
        return chargebackPaymentTypes;
    }

    public void setChargebackPaymentTypes(final Set<TransferTypeVO> chargebackPaymentTypes) {
        this.chargebackPaymentTypes = chargebackPaymentTypes;
    }

    public Set<CustomFieldVO> getContactInfoFields() {
        return contactInfoFields;
    }

    public void setContactInfoFields(final Set<CustomFieldVO> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    /**
     * Each list entry carries its own flags, which can be changed through the returned list
     * without calling the setter again.
     */
    public List<MemberProductCustomOperationDTO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<MemberProductCustomOperationDTO> customOperations) {
        this.customOperations = customOperations;
    }

    public TimeIntervalDTO getDefaultAdPublicationTime() {
        return defaultAdPublicationTime;
    }

    public void setDefaultAdPublicationTime(final TimeIntervalDTO defaultAdPublicationTime) {
        this.defaultAdPublicationTime = defaultAdPublicationTime;
    }

    /**
     * May return null when no default credit limit was set. Callers doing arithmetic must check
     * first, since calling add or compareTo on null throws.
     */
    public BigDecimal getDefaultCreditLimit() {
        return defaultCreditLimit;
    }

    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        this.defaultCreditLimit = defaultCreditLimit;
    }

    /**
     * Returns the live BasicGroupVO set stored beside getGroupFilterDefault's value; editing it
     * changes this DTO directly.
     */
    public Set<BasicGroupVO> getDefaultFilterGroups() {
        return defaultFilterGroups;
    }

    public void setDefaultFilterGroups(final Set<BasicGroupVO> defaultFilterGroups) {
        this.defaultFilterGroups = defaultFilterGroups;
    }

    public BigDecimal getDefaultPaymentAmountLimit() {
        return defaultPaymentAmountLimit;
    }

    public void setDefaultPaymentAmountLimit(final BigDecimal defaultPaymentAmountLimit) {
        this.defaultPaymentAmountLimit = defaultPaymentAmountLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerDayLimit() {
        return defaultPaymentAmountPerDayLimit;
    }

    public void setDefaultPaymentAmountPerDayLimit(final BigDecimal defaultPaymentAmountPerDayLimit) {
        this.defaultPaymentAmountPerDayLimit = defaultPaymentAmountPerDayLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerMonthLimit() {
        return defaultPaymentAmountPerMonthLimit;
    }

    public void setDefaultPaymentAmountPerMonthLimit(final BigDecimal defaultPaymentAmountPerMonthLimit) {
        this.defaultPaymentAmountPerMonthLimit = defaultPaymentAmountPerMonthLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerWeekLimit() {
        return defaultPaymentAmountPerWeekLimit;
    }

    public void setDefaultPaymentAmountPerWeekLimit(final BigDecimal defaultPaymentAmountPerWeekLimit) {
        this.defaultPaymentAmountPerWeekLimit = defaultPaymentAmountPerWeekLimit;
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return defaultUpperCreditLimit;
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        this.defaultUpperCreditLimit = defaultUpperCreditLimit;
    }

    /**
     * Returns the single forward setting, or null when none was set, a state distinct from every
     * MyMessagesForwardOperation constant.
     */
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    public GroupFilterDefault getGroupFilterDefault() {
        return groupFilterDefault;
    }

    public void setGroupFilterDefault(final GroupFilterDefault groupFilterDefault) {
        this.groupFilterDefault = groupFilterDefault;
    }

    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    public Set<BasicGroupVO> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public void setGroupsForUserSearch(final Set<BasicGroupVO> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    public Set<BasicGroupVO> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public void setGroupsForViewProfile(final Set<BasicGroupVO> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    public BigDecimal getIndividualCreditLimit() {
        return individualCreditLimit;
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        this.individualCreditLimit = individualCreditLimit;
    }

    public BigDecimal getInitialCredit() {
        return initialCredit;
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        this.initialCredit = initialCredit;
    }

    public TransferTypeVO getInitialCreditType() {
        return initialCreditType;
    }

    public void setInitialCreditType(final TransferTypeVO initialCreditType) {
        this.initialCreditType = initialCreditType;
    }

    public Integer getMaxAdDescriptionSize() {
        return maxAdDescriptionSize;
    }

    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        this.maxAdDescriptionSize = maxAdDescriptionSize;
    }

    public Integer getMaxAdImages() {
        return maxAdImages;
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        this.maxAdImages = maxAdImages;
    }

    public TimeIntervalDTO getMaxAdPublicationTime() {
        return maxAdPublicationTime;
    }

    public void setMaxAdPublicationTime(final TimeIntervalDTO maxAdPublicationTime) {
        this.maxAdPublicationTime = maxAdPublicationTime;
    }

    public Integer getMaxAddressesPerAd() {
        return maxAddressesPerAd;
    }

    public void setMaxAddressesPerAd(final Integer maxAddressesPerAd) {
        this.maxAddressesPerAd = maxAddressesPerAd;
    }

    public Integer getMaxAds() {
        return maxAds;
    }

    public void setMaxAds(final Integer maxAds) {
        this.maxAds = maxAds;
    }

    public Integer getMaxCategoriesPerAd() {
        return maxCategoriesPerAd;
    }

    public void setMaxCategoriesPerAd(final Integer maxCategoriesPerAd) {
        this.maxCategoriesPerAd = maxCategoriesPerAd;
    }

    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    /**
     * Together with the notification and operator profile field accessors, this implements
     * IMemberOrBrokerProductDTO by plain field access.
     */
    public Integer getMaxOperators() {
        return maxOperators;
    }

    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public List<ProductMyAdFieldDTO> getMyAdFields() {
        return myAdFields;
    }

    public void setMyAdFields(final List<ProductMyAdFieldDTO> myAdFields) {
        this.myAdFields = myAdFields;
    }

    public boolean isMyAdQuestionsEnable() {
        return myAdQuestionsEnable;
    }

    public void setMyAdQuestionsEnable(final boolean myAdQuestionsEnable) {
        this.myAdQuestionsEnable = myAdQuestionsEnable;
    }

    public boolean isMyAdsEnable() {
        return myAdsEnable;
    }

    public void setMyAdsEnable(final boolean myAdsEnable) {
        this.myAdsEnable = myAdsEnable;
    }

    public boolean isMyAdsManage() {
        return myAdsManage;
    }

    public void setMyAdsManage(final boolean myAdsManage) {
        this.myAdsManage = myAdsManage;
    }

    public Set<TransferTypeVO> getMyApproveTicketPaymentTypes() {
        return myApproveTicketPaymentTypes;
    }

    public void setMyApproveTicketPaymentTypes(final Set<TransferTypeVO> myApproveTicketPaymentTypes) {
        this.myApproveTicketPaymentTypes = myApproveTicketPaymentTypes;
    }

    /**
     * Returns the set of authorized payment operations. With AuthorizedPaymentsOperation's three
     * constants, a Set can hold at most three elements, since each constant appears once.
     */
    public Set<AuthorizedPaymentsOperation> getMyAuthorizedPayments() {
        return myAuthorizedPayments;
    }

    public void setMyAuthorizedPayments(final Set<AuthorizedPaymentsOperation> myAuthorizedPayments) {
        this.myAuthorizedPayments = myAuthorizedPayments;
    }

    public Set<TransferTypeVO> getMyCreateTicketPaymentTypes() {
        return myCreateTicketPaymentTypes;
    }

    public void setMyCreateTicketPaymentTypes(final Set<TransferTypeVO> myCreateTicketPaymentTypes) {
        this.myCreateTicketPaymentTypes = myCreateTicketPaymentTypes;
    }

    public Set<TransferTypeVO> getMyExternalPaymentTypes() {
        return myExternalPaymentTypes;
    }

    public void setMyExternalPaymentTypes(final Set<TransferTypeVO> myExternalPaymentTypes) {
        this.myExternalPaymentTypes = myExternalPaymentTypes;
    }

    public Set<ExternalPaymentOperation> getMyExternalPayments() {
        return myExternalPayments;
    }

    public void setMyExternalPayments(final Set<ExternalPaymentOperation> myExternalPayments) {
        this.myExternalPayments = myExternalPayments;
    }

    public boolean isMyImportedPayments() {
        return myImportedPayments;
    }

    public void setMyImportedPayments(final boolean myImportedPayments) {
        this.myImportedPayments = myImportedPayments;
    }

    public boolean isMyIndividualDocuments() {
        return myIndividualDocuments;
    }

    public void setMyIndividualDocuments(final boolean myIndividualDocuments) {
        this.myIndividualDocuments = myIndividualDocuments;
    }

    /**
     * Returns the stored MyMessagesOperation set, a different field from the single value returned
     * by getFwdMessageToEmail.
     */
    public Set<MyMessagesOperation> getMyMessages() {
        return myMessages;
    }

    public void setMyMessages(final Set<MyMessagesOperation> myMessages) {
        this.myMessages = myMessages;
    }

    public Set<MyOperatorsOperation> getMyOperators() {
        return myOperators;
    }

    public void setMyOperators(final Set<MyOperatorsOperation> myOperators) {
        this.myOperators = myOperators;
    }

    public Set<PaymentRequestOperation> getMyPaymentRequests() {
        return myPaymentRequests;
    }

    public void setMyPaymentRequests(final Set<PaymentRequestOperation> myPaymentRequests) {
        this.myPaymentRequests = myPaymentRequests;
    }

    public Set<TransferTypeVO> getMyPaymentRequestsSendToSystem() {
        return myPaymentRequestsSendToSystem;
    }

    public void setMyPaymentRequestsSendToSystem(final Set<TransferTypeVO> myPaymentRequestsSendToSystem) {
        this.myPaymentRequestsSendToSystem = myPaymentRequestsSendToSystem;
    }

    public Set<TransferTypeVO> getMyPaymentRequestsSendToUser() {
        return myPaymentRequestsSendToUser;
    }

    public void setMyPaymentRequestsSendToUser(final Set<TransferTypeVO> myPaymentRequestsSendToUser) {
        this.myPaymentRequestsSendToUser = myPaymentRequestsSendToUser;
    }

    public Set<MyReferencesOperation> getMyReferences() {
        return myReferences;
    }

    public void setMyReferences(final Set<MyReferencesOperation> myReferences) {
        this.myReferences = myReferences;
    }

    public Set<ScheduledPaymentsOperation> getMyScheduledPayments() {
        return myScheduledPayments;
    }

    public void setMyScheduledPayments(final Set<ScheduledPaymentsOperation> myScheduledPayments) {
        this.myScheduledPayments = myScheduledPayments;
    }

    public Set<TicketsOperation> getMyTickets() {
        return myTickets;
    }

    public void setMyTickets(final Set<TicketsOperation> myTickets) {
        this.myTickets = myTickets;
    }

    public List<ProductMyTokenTypeDTO> getMyTokenTypes() {
        return myTokenTypes;
    }

    public void setMyTokenTypes(final List<ProductMyTokenTypeDTO> myTokenTypes) {
        this.myTokenTypes = myTokenTypes;
    }

    /**
     * Reads myTransactionFeedbacks, not myReferences, even though both hold MyReferencesOperation
     * values.
     */
    public Set<MyReferencesOperation> getMyTransactionFeedbacks() {
        return myTransactionFeedbacks;
    }

    public void setMyTransactionFeedbacks(final Set<MyReferencesOperation> myTransactionFeedbacks) {
        this.myTransactionFeedbacks = myTransactionFeedbacks;
    }

    public Set<TransferFilterVO> getMyTransferFilters() {
        return myTransferFilters;
    }

    public void setMyTransferFilters(final Set<TransferFilterVO> myTransferFilters) {
        this.myTransferFilters = myTransferFilters;
    }

    public boolean isMyWebShopEnable() {
        return myWebShopEnable;
    }

    public void setMyWebShopEnable(final boolean myWebShopEnable) {
        this.myWebShopEnable = myWebShopEnable;
    }

    public boolean isMyWebShopManage() {
        return myWebShopManage;
    }

    public void setMyWebShopManage(final boolean myWebShopManage) {
        this.myWebShopManage = myWebShopManage;
    }

    public boolean isMyWebShopQuestionsEnable() {
        return myWebShopQuestionsEnable;
    }

    public void setMyWebShopQuestionsEnable(final boolean myWebShopQuestionsEnable) {
        this.myWebShopQuestionsEnable = myWebShopQuestionsEnable;
    }

    public List<UserProductNotificationDTO> getNotifications() {
        return notifications;
    }

    public void setNotifications(final List<UserProductNotificationDTO> notifications) {
        this.notifications = notifications;
    }

    public List<ProductOperatorProfileFieldDTO> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public Set<TransferTypeVO> getReceivePaymentRequestTypes() {
        return receivePaymentRequestTypes;
    }

    public void setReceivePaymentRequestTypes(final Set<TransferTypeVO> receivePaymentRequestTypes) {
        this.receivePaymentRequestTypes = receivePaymentRequestTypes;
    }

    /**
     * Shares its signature with the other transfer type getters, so choosing the wrong one would
     * still compile.
     */
    public Set<TransferTypeVO> getReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final Set<TransferTypeVO> receivePayments) {
        this.receivePayments = receivePayments;
    }

    public UserGroupAccessibility getSearchUsersOnGroups() {
        return searchUsersOnGroups;
    }

    public void setSearchUsersOnGroups(final UserGroupAccessibility searchUsersOnGroups) {
        this.searchUsersOnGroups = searchUsersOnGroups;
    }

    public Set<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }

    public void setSelfPayments(final Set<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }

    public Set<MessageCategoryVO> getSendMessagesToAdmin() {
        return sendMessagesToAdmin;
    }

    public void setSendMessagesToAdmin(final Set<MessageCategoryVO> sendMessagesToAdmin) {
        this.sendMessagesToAdmin = sendMessagesToAdmin;
    }

    public boolean isShowAccountInProfile() {
        return showAccountInProfile;
    }

    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        this.showAccountInProfile = showAccountInProfile;
    }

    public boolean isShowActivationDateInProfile() {
        return showActivationDateInProfile;
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        this.showActivationDateInProfile = showActivationDateInProfile;
    }

    /**
     * Returns NONE, ONLY_MAIN, ALL or null; null appears until setShowBrokers is called.
     */
    public BrokerVisibility getShowBrokers() {
        return showBrokers;
    }

    public void setShowBrokers(final BrokerVisibility showBrokers) {
        this.showBrokers = showBrokers;
    }

    public Set<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final Set<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }

    /**
     * Returns the single account type and currency reference, or null if none was set.
     */
    public AccountTypeWithCurrencyVO getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(final AccountTypeWithCurrencyVO userAccount) {
        this.userAccount = userAccount;
    }

    public boolean isUserAdsView() {
        return userAdsView;
    }

    public void setUserAdsView(final boolean userAdsView) {
        this.userAdsView = userAdsView;
    }

    public boolean isUserOperatorsPay() {
        return userOperatorsPay;
    }

    public void setUserOperatorsPay(final boolean userOperatorsPay) {
        this.userOperatorsPay = userOperatorsPay;
    }

    public Set<TransferTypeVO> getUserPayments() {
        return userPayments;
    }

    public void setUserPayments(final Set<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }

    /**
     * Returns the registration group set typed to UserGroupVO, the same element type
     * BrokerProductDTO uses for its own field.
     */
    public Set<UserGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final Set<UserGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public boolean isUserWebShopView() {
        return userWebShopView;
    }

    public void setUserWebShopView(final boolean userWebShopView) {
        this.userWebShopView = userWebShopView;
    }

    public Set<CurrencyVO> getViewAdsInOtherCurrencies() {
        return viewAdsInOtherCurrencies;
    }

    public void setViewAdsInOtherCurrencies(final Set<CurrencyVO> viewAdsInOtherCurrencies) {
        this.viewAdsInOtherCurrencies = viewAdsInOtherCurrencies;
    }

    public UserGroupAccessibility getViewProfileOnGroups() {
        return viewProfileOnGroups;
    }

    public void setViewProfileOnGroups(final UserGroupAccessibility viewProfileOnGroups) {
        this.viewProfileOnGroups = viewProfileOnGroups;
    }

    public List<ProductMemberVoucherDTO> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<ProductMemberVoucherDTO> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Kept apart from isAdsRequireAuthorization; each flag is read from its own field.
     */
    public boolean isWebShopAdsRequireAuthorization() {
        return webShopAdsRequireAuthorization;
    }

    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        this.webShopAdsRequireAuthorization = webShopAdsRequireAuthorization;
    }

}
