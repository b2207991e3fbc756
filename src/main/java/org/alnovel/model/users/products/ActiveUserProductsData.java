/*
 * Stores a flat bundle of user-level settings (lists of allowed items and operations, on/off
 * flags, Integer caps, time intervals and visibility choices) that other code fills through
 * setters and reads back through getters. None of this class's own methods merge, validate or
 * derive anything. Every field declared here has a static descriptor constant built from its name,
 * its value class and method references to its getter and setter, so generic code can read or
 * write a setting through a descriptor instead of calling each accessor by hand. Setters store the
 * given reference and getters return that same reference, so a list is shared with whoever passed
 * it in or fetched it. No call order is required: each boolean field declared here starts false
 * and each object-typed field starts null until its setter runs.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The permissions and settings a member or broker gets from all its products together
 */
public class ActiveUserProductsData extends ActiveProductsData {

    /**
     * Version stamp that Java serialization compares when reading an instance back. Changing it,
     * for example from 807756065L to 807756066L, makes streams written under the old value fail
     * with InvalidClassException. Adding or removing fields while leaving it unchanged keeps such
     * streams readable: fields absent from the stream are left at their defaults, and stream
     * values with no matching field are dropped.
     */
    private static final long serialVersionUID = 807756065L;

    /**
     * Each constant passes, in this order, the owning class, the property name as a string spelled
     * exactly like the field it describes, the value or element class, and getter and setter
     * method references. Renaming a field or accessor therefore means updating its constant too,
     * or the descriptor's string and references drift apart. For example,
     * ActiveUserProductsData::getAccounts, applied to an object after setAccounts(list), returns
     * that same list.
     */
    public static final ListProperty<ActiveUserAccountData, ActiveUserProductsData> ACCOUNTS = new ListProperty<>(ActiveUserProductsData.class, "accounts", ActiveUserAccountData.class, ActiveUserProductsData::getAccounts, ActiveUserProductsData::setAccounts);
    public static final ListProperty<PrincipalTypeVO, ActiveUserProductsData> PRINCIPAL_TYPES = new ListProperty<>(ActiveUserProductsData.class, "principalTypes", PrincipalTypeVO.class, ActiveUserProductsData::getPrincipalTypes, ActiveUserProductsData::setPrincipalTypes);
    /**
     * ListProperty is used for every List-typed field and BasicProperty for every single-valued
     * one. For a list, the third argument is the element class (TokenPrincipalTypeVO here), not
     * List itself.
     */
    public static final ListProperty<TokenPrincipalTypeVO, ActiveUserProductsData> ACTIVATE_USER_TOKEN_TYPES = new ListProperty<>(ActiveUserProductsData.class, "activateUserTokenTypes", TokenPrincipalTypeVO.class, ActiveUserProductsData::getActivateUserTokenTypes, ActiveUserProductsData::setActivateUserTokenTypes);
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> CONTACT_INFO_FIELDS = new ListProperty<>(ActiveUserProductsData.class, "contactInfoFields", CustomFieldVO.class, ActiveUserProductsData::getContactInfoFields, ActiveUserProductsData::setContactInfoFields);
    /**
     * The element type is MemberProductCustomOperationDTO. It is a different list from
     * RUN_TRANSFER_CUSTOM_OPERATIONS further down, which holds CustomOperationVO, so filling one
     * leaves the other untouched.
     */
    public static final ListProperty<MemberProductCustomOperationDTO, ActiveUserProductsData> CUSTOM_OPERATIONS = new ListProperty<>(ActiveUserProductsData.class, "customOperations", MemberProductCustomOperationDTO.class, ActiveUserProductsData::getCustomOperations, ActiveUserProductsData::setCustomOperations);
    public static final ListProperty<ProductMyAdFieldDTO, ActiveUserProductsData> MY_AD_FIELDS = new ListProperty<>(ActiveUserProductsData.class, "myAdFields", ProductMyAdFieldDTO.class, ActiveUserProductsData::getMyAdFields, ActiveUserProductsData::setMyAdFields);
    public static final ListProperty<ProductMyTokenTypeDTO, ActiveUserProductsData> MY_TOKEN_TYPES = new ListProperty<>(ActiveUserProductsData.class, "myTokenTypes", ProductMyTokenTypeDTO.class, ActiveUserProductsData::getMyTokenTypes, ActiveUserProductsData::setMyTokenTypes);
    public static final ListProperty<ProductOperatorProfileFieldDTO, ActiveUserProductsData> OPERATOR_PROFILE_FIELDS = new ListProperty<>(ActiveUserProductsData.class, "operatorProfileFields", ProductOperatorProfileFieldDTO.class, ActiveUserProductsData::getOperatorProfileFields, ActiveUserProductsData::setOperatorProfileFields);
    public static final ListProperty<UserProductNotificationDTO, ActiveUserProductsData> NOTIFICATIONS = new ListProperty<>(ActiveUserProductsData.class, "notifications", UserProductNotificationDTO.class, ActiveUserProductsData::getNotifications, ActiveUserProductsData::setNotifications);
    /**
     * VOUCHERS holds ProductMemberVoucherDTO, while USER_VOUCHERS on the next line holds
     * ProductBrokerVoucherDTO. Each has its own field, getter and setter, and the two element
     * classes cannot be swapped between them.
     */
    public static final ListProperty<ProductMemberVoucherDTO, ActiveUserProductsData> VOUCHERS = new ListProperty<>(ActiveUserProductsData.class, "vouchers", ProductMemberVoucherDTO.class, ActiveUserProductsData::getVouchers, ActiveUserProductsData::setVouchers);
    public static final ListProperty<ProductBrokerVoucherDTO, ActiveUserProductsData> USER_VOUCHERS = new ListProperty<>(ActiveUserProductsData.class, "userVouchers", ProductBrokerVoucherDTO.class, ActiveUserProductsData::getUserVouchers, ActiveUserProductsData::setUserVouchers);
    /**
     * GROUP_FILTER_DEFAULT, GROUPS_FOR_USER_SEARCH and GROUPS_FOR_VIEW_PROFILE all hold
     * BasicGroupVO elements. Each is paired with a separate boolean constant whose name starts
     * with ALL, and both values are stored independently.
     */
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUP_FILTER_DEFAULT = new ListProperty<>(ActiveUserProductsData.class, "groupFilterDefault", BasicGroupVO.class, ActiveUserProductsData::getGroupFilterDefault, ActiveUserProductsData::setGroupFilterDefault);
    /**
     * Boolean.class is paired here with a primitive boolean getter and setter, so values pass
     * through autoboxing. Reading through the getter reference yields Boolean.TRUE or
     * Boolean.FALSE and never null. Writing null through the setter reference throws
     * NullPointerException when it is unboxed. The same holds for every Boolean-typed constant in
     * this class.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_GROUP_FILTER_DEFAULT = new BasicProperty<>(ActiveUserProductsData.class, "allGroupFilterDefault", Boolean.class, ActiveUserProductsData::isAllGroupFilterDefault, ActiveUserProductsData::setAllGroupFilterDefault);
    /**
     * GROUP_VISIBILITY and GROUP_VISIBILITY_AS_BROKER share the type GroupVisibility but back two
     * separate fields. Setting one leaves the other null unless it is set on its own.
     */
    public static final BasicProperty<GroupVisibility, ActiveUserProductsData> GROUP_VISIBILITY = new BasicProperty<>(ActiveUserProductsData.class, "groupVisibility", GroupVisibility.class, ActiveUserProductsData::getGroupVisibility, ActiveUserProductsData::setGroupVisibility);
    public static final BasicProperty<GroupVisibility, ActiveUserProductsData> GROUP_VISIBILITY_AS_BROKER = new BasicProperty<>(ActiveUserProductsData.class, "groupVisibilityAsBroker", GroupVisibility.class, ActiveUserProductsData::getGroupVisibilityAsBroker, ActiveUserProductsData::setGroupVisibilityAsBroker);
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUPS_FOR_USER_SEARCH = new ListProperty<>(ActiveUserProductsData.class, "groupsForUserSearch", BasicGroupVO.class, ActiveUserProductsData::getGroupsForUserSearch, ActiveUserProductsData::setGroupsForUserSearch);
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_SEARCH_USERS_ON_GROUPS = new BasicProperty<>(ActiveUserProductsData.class, "allSearchUsersOnGroups", Boolean.class, ActiveUserProductsData::isAllSearchUsersOnGroups, ActiveUserProductsData::setAllSearchUsersOnGroups);
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUPS_FOR_VIEW_PROFILE = new ListProperty<>(ActiveUserProductsData.class, "groupsForViewProfile", BasicGroupVO.class, ActiveUserProductsData::getGroupsForViewProfile, ActiveUserProductsData::setGroupsForViewProfile);
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_VIEW_PROFILE_ON_GROUPS = new BasicProperty<>(ActiveUserProductsData.class, "allViewProfileOnGroups", Boolean.class, ActiveUserProductsData::isAllViewProfileOnGroups, ActiveUserProductsData::setAllViewProfileOnGroups);
    /**
     * USER_REGISTRATION_GROUPS and USER_REGISTRATION_GROUPS_AS_BROKER both hold UserGroupVO and
     * are kept as separate lists, so a group can appear in either, both or neither.
     */
    public static final ListProperty<UserGroupVO, ActiveUserProductsData> USER_REGISTRATION_GROUPS = new ListProperty<>(ActiveUserProductsData.class, "userRegistrationGroups", UserGroupVO.class, ActiveUserProductsData::getUserRegistrationGroups, ActiveUserProductsData::setUserRegistrationGroups);
    public static final ListProperty<UserGroupVO, ActiveUserProductsData> USER_REGISTRATION_GROUPS_AS_BROKER = new ListProperty<>(ActiveUserProductsData.class, "userRegistrationGroupsAsBroker", UserGroupVO.class, ActiveUserProductsData::getUserRegistrationGroupsAsBroker, ActiveUserProductsData::setUserRegistrationGroupsAsBroker);
    public static final ListProperty<ProductUserProfileFieldDTO, ActiveUserProductsData> USER_PROFILE_FIELDS_AS_BROKER = new ListProperty<>(ActiveUserProductsData.class, "userProfileFieldsAsBroker", ProductUserProfileFieldDTO.class, ActiveUserProductsData::getUserProfileFieldsAsBroker, ActiveUserProductsData::setUserProfileFieldsAsBroker);
    public static final ListProperty<CustomOperationVO, ActiveUserProductsData> RUN_TRANSFER_CUSTOM_OPERATIONS = new ListProperty<>(ActiveUserProductsData.class, "runTransferCustomOperations", CustomOperationVO.class, ActiveUserProductsData::getRunTransferCustomOperations, ActiveUserProductsData::setRunTransferCustomOperations);
    public static final ListProperty<MessageCategoryVO, ActiveUserProductsData> SEND_MESSAGES_TO_ADMIN = new ListProperty<>(ActiveUserProductsData.class, "sendMessagesToAdmin", MessageCategoryVO.class, ActiveUserProductsData::getSendMessagesToAdmin, ActiveUserProductsData::setSendMessagesToAdmin);
    /**
     * A single BrokerVisibility value rather than a list; its getter and setter are getShowBrokers
     * and setShowBrokers, not is-prefixed, because the type is not boolean.
     */
    public static final BasicProperty<BrokerVisibility, ActiveUserProductsData> SHOW_BROKERS = new BasicProperty<>(ActiveUserProductsData.class, "showBrokers", BrokerVisibility.class, ActiveUserProductsData::getShowBrokers, ActiveUserProductsData::setShowBrokers);
    public static final ListProperty<CurrencyVO, ActiveUserProductsData> VIEW_ADS_IN_OTHER_CURRENCIES = new ListProperty<>(ActiveUserProductsData.class, "viewAdsInOtherCurrencies", CurrencyVO.class, ActiveUserProductsData::getViewAdsInOtherCurrencies, ActiveUserProductsData::setViewAdsInOtherCurrencies);
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> VISIBLE_TRANSACTION_FIELDS = new ListProperty<>(ActiveUserProductsData.class, "visibleTransactionFields", CustomFieldVO.class, ActiveUserProductsData::getVisibleTransactionFields, ActiveUserProductsData::setVisibleTransactionFields);
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> VISIBLE_TRANSACTION_FIELDS_AS_BROKER = new ListProperty<>(ActiveUserProductsData.class, "visibleTransactionFieldsAsBroker", CustomFieldVO.class, ActiveUserProductsData::getVisibleTransactionFieldsAsBroker, ActiveUserProductsData::setVisibleTransactionFieldsAsBroker);
    /**
     * FWD_MESSAGE_TO_EMAIL holds one MyMessagesForwardOperation value, unlike MY_MESSAGES below,
     * which holds a list of MyMessagesOperation. The two are separate fields.
     */
    public static final BasicProperty<MyMessagesForwardOperation, ActiveUserProductsData> FWD_MESSAGE_TO_EMAIL = new BasicProperty<>(ActiveUserProductsData.class, "fwdMessageToEmail", MyMessagesForwardOperation.class, ActiveUserProductsData::getFwdMessageToEmail, ActiveUserProductsData::setFwdMessageToEmail);
    /**
     * DEFAULT_AD_PUBLICATION_TIME and MAX_AD_PUBLICATION_TIME are both TimeIntervalDTO. Nothing in
     * this class compares the two when either is set.
     */
    public static final BasicProperty<TimeIntervalDTO, ActiveUserProductsData> DEFAULT_AD_PUBLICATION_TIME = new BasicProperty<>(ActiveUserProductsData.class, "defaultAdPublicationTime", TimeIntervalDTO.class, ActiveUserProductsData::getDefaultAdPublicationTime, ActiveUserProductsData::setDefaultAdPublicationTime);
    public static final BasicProperty<TimeIntervalDTO, ActiveUserProductsData> MAX_AD_PUBLICATION_TIME = new BasicProperty<>(ActiveUserProductsData.class, "maxAdPublicationTime", TimeIntervalDTO.class, ActiveUserProductsData::getMaxAdPublicationTime, ActiveUserProductsData::setMaxAdPublicationTime);
    /**
     * Integer.class matches an Integer getter and setter, so no unboxing happens through these
     * references and null passes through unchanged. Contrast the Boolean constants, whose
     * accessors are primitive.
     */
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_AD_DESCRIPTION_SIZE = new BasicProperty<>(ActiveUserProductsData.class, "maxAdDescriptionSize", Integer.class, ActiveUserProductsData::getMaxAdDescriptionSize, ActiveUserProductsData::setMaxAdDescriptionSize);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_AD_IMAGES = new BasicProperty<>(ActiveUserProductsData.class, "maxAdImages", Integer.class, ActiveUserProductsData::getMaxAdImages, ActiveUserProductsData::setMaxAdImages);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_ADDRESSES_PER_AD = new BasicProperty<>(ActiveUserProductsData.class, "maxAddressesPerAd", Integer.class, ActiveUserProductsData::getMaxAddressesPerAd, ActiveUserProductsData::setMaxAddressesPerAd);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_ADS = new BasicProperty<>(ActiveUserProductsData.class, "maxAds", Integer.class, ActiveUserProductsData::getMaxAds, ActiveUserProductsData::setMaxAds);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_CATEGORIES_PER_AD = new BasicProperty<>(ActiveUserProductsData.class, "maxCategoriesPerAd", Integer.class, ActiveUserProductsData::getMaxCategoriesPerAd, ActiveUserProductsData::setMaxCategoriesPerAd);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_CONTACT_INFOS = new BasicProperty<>(ActiveUserProductsData.class, "maxContactInfos", Integer.class, ActiveUserProductsData::getMaxContactInfos, ActiveUserProductsData::setMaxContactInfos);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_OPERATORS = new BasicProperty<>(ActiveUserProductsData.class, "maxOperators", Integer.class, ActiveUserProductsData::getMaxOperators, ActiveUserProductsData::setMaxOperators);
    /**
     * The operation lists from here through MY_TRANSACTION_FEEDBACKS are each typed by their own
     * element class. The exceptions are that BROKER_AUTHORIZED_PAYMENTS and MY_AUTHORIZED_PAYMENTS
     * share AuthorizedPaymentsOperation, and that MY_REFERENCES and MY_TRANSACTION_FEEDBACKS share
     * MyReferencesOperation.
     */
    public static final ListProperty<BrokerMessagesOperation, ActiveUserProductsData> BROKER_MESSAGES = new ListProperty<>(ActiveUserProductsData.class, "brokerMessages", BrokerMessagesOperation.class, ActiveUserProductsData::getBrokerMessages, ActiveUserProductsData::setBrokerMessages);
    public static final ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData> BROKER_AUTHORIZED_PAYMENTS = new ListProperty<>(ActiveUserProductsData.class, "brokerAuthorizedPayments", AuthorizedPaymentsOperation.class, ActiveUserProductsData::getBrokerAuthorizedPayments, ActiveUserProductsData::setBrokerAuthorizedPayments);
    /**
     * Same element class as BROKER_AUTHORIZED_PAYMENTS, but a separate field. Passing one list
     * object to both setters would make the two properties share and mutate the same list.
     */
    public static final ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData> MY_AUTHORIZED_PAYMENTS = new ListProperty<>(ActiveUserProductsData.class, "myAuthorizedPayments", AuthorizedPaymentsOperation.class, ActiveUserProductsData::getMyAuthorizedPayments, ActiveUserProductsData::setMyAuthorizedPayments);
    public static final ListProperty<ExternalPaymentOperation, ActiveUserProductsData> MY_EXTERNAL_PAYMENTS = new ListProperty<>(ActiveUserProductsData.class, "myExternalPayments", ExternalPaymentOperation.class, ActiveUserProductsData::getMyExternalPayments, ActiveUserProductsData::setMyExternalPayments);
    public static final ListProperty<MyMessagesOperation, ActiveUserProductsData> MY_MESSAGES = new ListProperty<>(ActiveUserProductsData.class, "myMessages", MyMessagesOperation.class, ActiveUserProductsData::getMyMessages, ActiveUserProductsData::setMyMessages);
    public static final ListProperty<MyOperatorsOperation, ActiveUserProductsData> MY_OPERATORS = new ListProperty<>(ActiveUserProductsData.class, "myOperators", MyOperatorsOperation.class, ActiveUserProductsData::getMyOperators, ActiveUserProductsData::setMyOperators);
    public static final ListProperty<PaymentRequestOperation, ActiveUserProductsData> MY_PAYMENT_REQUESTS = new ListProperty<>(ActiveUserProductsData.class, "myPaymentRequests", PaymentRequestOperation.class, ActiveUserProductsData::getMyPaymentRequests, ActiveUserProductsData::setMyPaymentRequests);
    public static final ListProperty<MyReferencesOperation, ActiveUserProductsData> MY_REFERENCES = new ListProperty<>(ActiveUserProductsData.class, "myReferences", MyReferencesOperation.class, ActiveUserProductsData::getMyReferences, ActiveUserProductsData::setMyReferences);
    public static final ListProperty<ScheduledPaymentsOperation, ActiveUserProductsData> MY_SCHEDULED_PAYMENTS = new ListProperty<>(ActiveUserProductsData.class, "myScheduledPayments", ScheduledPaymentsOperation.class, ActiveUserProductsData::getMyScheduledPayments, ActiveUserProductsData::setMyScheduledPayments);
    public static final ListProperty<TicketsOperation, ActiveUserProductsData> MY_TICKETS = new ListProperty<>(ActiveUserProductsData.class, "myTickets", TicketsOperation.class, ActiveUserProductsData::getMyTickets, ActiveUserProductsData::setMyTickets);
    /**
     * Uses MyReferencesOperation, the element class of MY_REFERENCES, yet reads and writes
     * myTransactionFeedbacks, so the two lists stay independent.
     */
    public static final ListProperty<MyReferencesOperation, ActiveUserProductsData> MY_TRANSACTION_FEEDBACKS = new ListProperty<>(ActiveUserProductsData.class, "myTransactionFeedbacks", MyReferencesOperation.class, ActiveUserProductsData::getMyTransactionFeedbacks, ActiveUserProductsData::setMyTransactionFeedbacks);
    /**
     * From here through WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, each constant describes a primitive
     * boolean field through an is-prefixed getter, so an unset flag reads as false rather than
     * null.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> AD_INTERESTS = new BasicProperty<>(ActiveUserProductsData.class, "adInterests", Boolean.class, ActiveUserProductsData::isAdInterests, ActiveUserProductsData::setAdInterests);
    public static final BasicProperty<Boolean, ActiveUserProductsData> ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(ActiveUserProductsData.class, "adsRequireAuthorization", Boolean.class, ActiveUserProductsData::isAdsRequireAuthorization, ActiveUserProductsData::setAdsRequireAuthorization);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_AD_QUESTIONS_ENABLE = new BasicProperty<>(ActiveUserProductsData.class, "myAdQuestionsEnable", Boolean.class, ActiveUserProductsData::isMyAdQuestionsEnable, ActiveUserProductsData::setMyAdQuestionsEnable);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_ADS_ENABLE = new BasicProperty<>(ActiveUserProductsData.class, "myAdsEnable", Boolean.class, ActiveUserProductsData::isMyAdsEnable, ActiveUserProductsData::setMyAdsEnable);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_ADS_MANAGE = new BasicProperty<>(ActiveUserProductsData.class, "myAdsManage", Boolean.class, ActiveUserProductsData::isMyAdsManage, ActiveUserProductsData::setMyAdsManage);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_IMPORTED_PAYMENTS = new BasicProperty<>(ActiveUserProductsData.class, "myImportedPayments", Boolean.class, ActiveUserProductsData::isMyImportedPayments, ActiveUserProductsData::setMyImportedPayments);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_INDIVIDUAL_DOCUMENTS = new BasicProperty<>(ActiveUserProductsData.class, "myIndividualDocuments", Boolean.class, ActiveUserProductsData::isMyIndividualDocuments, ActiveUserProductsData::setMyIndividualDocuments);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_WEB_SHOP_ENABLE = new BasicProperty<>(ActiveUserProductsData.class, "myWebShopEnable", Boolean.class, ActiveUserProductsData::isMyWebShopEnable, ActiveUserProductsData::setMyWebShopEnable);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_WEB_SHOP_MANAGE = new BasicProperty<>(ActiveUserProductsData.class, "myWebShopManage", Boolean.class, ActiveUserProductsData::isMyWebShopManage, ActiveUserProductsData::setMyWebShopManage);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_WEB_SHOP_QUESTIONS_ENABLE = new BasicProperty<>(ActiveUserProductsData.class, "myWebShopQuestionsEnable", Boolean.class, ActiveUserProductsData::isMyWebShopQuestionsEnable, ActiveUserProductsData::setMyWebShopQuestionsEnable);
    public static final BasicProperty<Boolean, ActiveUserProductsData> SHOW_ACTIVATION_DATE_IN_PROFILE = new BasicProperty<>(ActiveUserProductsData.class, "showActivationDateInProfile", Boolean.class, ActiveUserProductsData::isShowActivationDateInProfile, ActiveUserProductsData::setShowActivationDateInProfile);
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_ADS_VIEW = new BasicProperty<>(ActiveUserProductsData.class, "userAdsView", Boolean.class, ActiveUserProductsData::isUserAdsView, ActiveUserProductsData::setUserAdsView);
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_OPERATORS_PAY = new BasicProperty<>(ActiveUserProductsData.class, "userOperatorsPay", Boolean.class, ActiveUserProductsData::isUserOperatorsPay, ActiveUserProductsData::setUserOperatorsPay);
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_WEB_SHOP_VIEW = new BasicProperty<>(ActiveUserProductsData.class, "userWebShopView", Boolean.class, ActiveUserProductsData::isUserWebShopView, ActiveUserProductsData::setUserWebShopView);
    public static final BasicProperty<Boolean, ActiveUserProductsData> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(ActiveUserProductsData.class, "webShopAdsRequireAuthorization", Boolean.class, ActiveUserProductsData::isWebShopAdsRequireAuthorization, ActiveUserProductsData::setWebShopAdsRequireAuthorization);
    /**
     * The last descriptor; its list of ChannelVO is declared last among the fields too, matching
     * the order in which the constants are listed.
     */
    public static final ListProperty<ChannelVO, ActiveUserProductsData> CHANNELS = new ListProperty<>(ActiveUserProductsData.class, "channels", ChannelVO.class, ActiveUserProductsData::getChannels, ActiveUserProductsData::setChannels);

    /**
     * Every List field declared here starts null, not empty. Code that iterates a list fetched
     * from a fresh instance must check for null first, or it throws NullPointerException.
     */
    private List<ActiveUserAccountData> accounts;
    private List<PrincipalTypeVO> principalTypes;
    private List<TokenPrincipalTypeVO> activateUserTokenTypes;
    private List<CustomFieldVO> contactInfoFields;
    private List<MemberProductCustomOperationDTO> customOperations;
    private List<ProductMyAdFieldDTO> myAdFields;
    private List<ProductMyTokenTypeDTO> myTokenTypes;
    private List<ProductOperatorProfileFieldDTO> operatorProfileFields;
    private List<UserProductNotificationDTO> notifications;
    private List<ProductMemberVoucherDTO> vouchers;
    /**
     * Holds ProductBrokerVoucherDTO even though the neighbouring vouchers field holds
     * ProductMemberVoucherDTO; code that uses one must not cast elements to the other's class.
     */
    private List<ProductBrokerVoucherDTO> userVouchers;
    private List<BasicGroupVO> groupFilterDefault;
    /**
     * A primitive, so it cannot express unset: a fresh instance reports false, the same as an
     * explicit setAllGroupFilterDefault(false).
     */
    private boolean allGroupFilterDefault;
    /**
     * Null until setGroupVisibility runs. It is independent of groupVisibilityAsBroker below, so
     * reading one gives no fallback from the other.
     */
    private GroupVisibility groupVisibility;
    private GroupVisibility groupVisibilityAsBroker;
    private List<BasicGroupVO> groupsForUserSearch;
    private boolean allSearchUsersOnGroups;
    private List<BasicGroupVO> groupsForViewProfile;
    private boolean allViewProfileOnGroups;
    private List<UserGroupVO> userRegistrationGroups;
    private List<UserGroupVO> userRegistrationGroupsAsBroker;
    private List<ProductUserProfileFieldDTO> userProfileFieldsAsBroker;
    private List<CustomOperationVO> runTransferCustomOperations;
    private List<MessageCategoryVO> sendMessagesToAdmin;
    /**
     * Single BrokerVisibility value that starts null; callers switching on it must handle null
     * before the switch, or the switch throws NullPointerException.
     */
    private BrokerVisibility showBrokers;
    private List<CurrencyVO> viewAdsInOtherCurrencies;
    private List<CustomFieldVO> visibleTransactionFields;
    private List<CustomFieldVO> visibleTransactionFieldsAsBroker;
    private MyMessagesForwardOperation fwdMessageToEmail;
    /**
     * Both interval fields start null and are set separately; a caller needing a default when none
     * is configured has to supply it, because no getter here substitutes one.
     */
    private TimeIntervalDTO defaultAdPublicationTime;
    private TimeIntervalDTO maxAdPublicationTime;
    /**
     * The limit fields from here to maxOperators are Integer, not int, so they can hold null as
     * well as any int value including 0 and negatives. Nothing here restricts the range.
     */
    private Integer maxAdDescriptionSize;
    private Integer maxAdImages;
    private Integer maxAddressesPerAd;
    private Integer maxAds;
    private Integer maxCategoriesPerAd;
    private Integer maxContactInfos;
    private Integer maxOperators;
    /**
     * Operation lists from here to myTransactionFeedbacks start null like the other List fields
     * and are replaced wholesale by their setters.
     */
    private List<BrokerMessagesOperation> brokerMessages;
    private List<AuthorizedPaymentsOperation> brokerAuthorizedPayments;
    private List<AuthorizedPaymentsOperation> myAuthorizedPayments;
    private List<ExternalPaymentOperation> myExternalPayments;
    private List<MyMessagesOperation> myMessages;
    private List<MyOperatorsOperation> myOperators;
    private List<PaymentRequestOperation> myPaymentRequests;
    private List<MyReferencesOperation> myReferences;
    private List<ScheduledPaymentsOperation> myScheduledPayments;
    private List<TicketsOperation> myTickets;
    private List<MyReferencesOperation> myTransactionFeedbacks;
    /**
     * The boolean flags from here to webShopAdsRequireAuthorization all start false, so a newly
     * built instance reports every one of them as off until a setter turns it on.
     */
    private boolean adInterests;
    private boolean adsRequireAuthorization;
    private boolean myAdQuestionsEnable;
    private boolean myAdsEnable;
    private boolean myAdsManage;
    private boolean myImportedPayments;
    private boolean myIndividualDocuments;
    private boolean myWebShopEnable;
    private boolean myWebShopManage;
    private boolean myWebShopQuestionsEnable;
    private boolean showActivationDateInProfile;
    private boolean userAdsView;
    private boolean userOperatorsPay;
    private boolean userWebShopView;
    private boolean webShopAdsRequireAuthorization;
    /**
     * Declared last; like the other lists it is null until setChannels runs.
     */
    private List<ChannelVO> channels;

    /**
     * Returns the stored reference itself, not a copy. Adding to or clearing the returned list
     * changes what every later getAccounts call and the ACCOUNTS descriptor see.
     */
    public List<ActiveUserAccountData> getAccounts() {
        return accounts;
    }

    /**
     * Stores the caller's list as is. The caller keeps a live handle, so later changes to that
     * list appear here, and passing null resets the field to its starting state.
     */
    public void setAccounts(final List<ActiveUserAccountData> accounts) {
        this.accounts = accounts;
    }

    /**
     * Hands back the same TokenPrincipalTypeVO list that setActivateUserTokenTypes stored, or null
     * if it was never set.
     */
    public List<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return activateUserTokenTypes;
    }

    public void setActivateUserTokenTypes(final List<TokenPrincipalTypeVO> activateUserTokenTypes) {
        this.activateUserTokenTypes = activateUserTokenTypes;
    }

    /**
     * Is-prefixed because the field is a primitive boolean; AD_INTERESTS refers to this method, so
     * renaming it breaks that constant.
     */
    public boolean isAdInterests() {
        return adInterests;
    }

    /**
     * Accepts only true or false. A caller holding a Boolean must unbox it, and a null Boolean
     * throws NullPointerException at the call.
     */
    public void setAdInterests(final boolean adInterests) {
        this.adInterests = adInterests;
    }

    /**
     * Reports false on a fresh instance because the field has no initializer.
     */
    public boolean isAdsRequireAuthorization() {
        return adsRequireAuthorization;
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        this.adsRequireAuthorization = adsRequireAuthorization;
    }

    /**
     * Reads only the flag; the group list behind getGroupFilterDefault is stored separately and is
     * not consulted here.
     */
    public boolean isAllGroupFilterDefault() {
        return allGroupFilterDefault;
    }

    /**
     * Changes only the flag and leaves groupFilterDefault untouched, so after
     * setAllGroupFilterDefault(true) the list still holds whatever was stored before.
     */
    public void setAllGroupFilterDefault(final boolean allGroupFilterDefault) {
        this.allGroupFilterDefault = allGroupFilterDefault;
    }

    /**
     * Independent of groupsForUserSearch; both the flag and the list must be read to see the full
     * user-search setting.
     */
    public boolean isAllSearchUsersOnGroups() {
        return allSearchUsersOnGroups;
    }

    /**
     * Does not clear or fill groupsForUserSearch, so the flag and the list can be set in any
     * order.
     */
    public void setAllSearchUsersOnGroups(final boolean allSearchUsersOnGroups) {
        this.allSearchUsersOnGroups = allSearchUsersOnGroups;
    }

    /**
     * Starts false and is changed only by setAllViewProfileOnGroups.
     */
    public boolean isAllViewProfileOnGroups() {
        return allViewProfileOnGroups;
    }

    /**
     * Leaves groupsForViewProfile as it was, so flag and list can disagree unless callers keep
     * them in step.
     */
    public void setAllViewProfileOnGroups(final boolean allViewProfileOnGroups) {
        this.allViewProfileOnGroups = allViewProfileOnGroups;
    }

    /**
     * Shares the element class AuthorizedPaymentsOperation with getMyAuthorizedPayments but reads
     * a different field.
     */
    public List<AuthorizedPaymentsOperation> getBrokerAuthorizedPayments() {
        return brokerAuthorizedPayments;
    }

    /**
     * Replacing this list leaves myAuthorizedPayments unchanged, and the reverse holds too.
     */
    public void setBrokerAuthorizedPayments(final List<AuthorizedPaymentsOperation> brokerAuthorizedPayments) {
        this.brokerAuthorizedPayments = brokerAuthorizedPayments;
    }

    /**
     * Null until setBrokerMessages runs; the same list object is returned on every call.
     */
    public List<BrokerMessagesOperation> getBrokerMessages() {
        return brokerMessages;
    }

    public void setBrokerMessages(final List<BrokerMessagesOperation> brokerMessages) {
        this.brokerMessages = brokerMessages;
    }

    /**
     * Returns the stored ChannelVO list without copying it.
     */
    public List<ChannelVO> getChannels() {
        return channels;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    /**
     * Returns the stored list; its size is not checked against maxContactInfos, which is stored
     * separately.
     */
    public List<CustomFieldVO> getContactInfoFields() {
        return contactInfoFields;
    }

    public void setContactInfoFields(final List<CustomFieldVO> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    /**
     * Returns MemberProductCustomOperationDTO elements, not the CustomOperationVO elements kept in
     * runTransferCustomOperations.
     */
    public List<MemberProductCustomOperationDTO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<MemberProductCustomOperationDTO> customOperations) {
        this.customOperations = customOperations;
    }

    /**
     * Null until set. No default interval is substituted here, and no check ties it to
     * maxAdPublicationTime.
     */
    public TimeIntervalDTO getDefaultAdPublicationTime() {
        return defaultAdPublicationTime;
    }

    /**
     * Stores the interval object itself, so later changes to that TimeIntervalDTO are visible
     * through this getter.
     */
    public void setDefaultAdPublicationTime(final TimeIntervalDTO defaultAdPublicationTime) {
        this.defaultAdPublicationTime = defaultAdPublicationTime;
    }

    /**
     * One value, not a list; null until setFwdMessageToEmail runs.
     */
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    /**
     * Returns the group list; whether allGroupFilterDefault is set has no effect on what comes
     * back.
     */
    public List<BasicGroupVO> getGroupFilterDefault() {
        return groupFilterDefault;
    }

    public void setGroupFilterDefault(final List<BasicGroupVO> groupFilterDefault) {
        this.groupFilterDefault = groupFilterDefault;
    }

    /**
     * Null on a fresh instance; callers that switch or compare must handle that case.
     */
    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    /**
     * Reads the broker-side field only, with no fallback to groupVisibility when this one is null.
     */
    public GroupVisibility getGroupVisibilityAsBroker() {
        return groupVisibilityAsBroker;
    }

    public void setGroupVisibilityAsBroker(final GroupVisibility groupVisibilityAsBroker) {
        this.groupVisibilityAsBroker = groupVisibilityAsBroker;
    }

    /**
     * Returns exactly the stored reference, including null, regardless of allSearchUsersOnGroups.
     */
    public List<BasicGroupVO> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public void setGroupsForUserSearch(final List<BasicGroupVO> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    /**
     * Returns the view-profile group list as stored, independent of allViewProfileOnGroups.
     */
    public List<BasicGroupVO> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public void setGroupsForViewProfile(final List<BasicGroupVO> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    /**
     * Can return null. Assigning the result to an int, as in int size = getMaxAdDescriptionSize(),
     * throws NullPointerException on an instance where the setter never ran.
     */
    public Integer getMaxAdDescriptionSize() {
        return maxAdDescriptionSize;
    }

    /**
     * Accepts null, which restores the unset state; any int is stored as is, with no range check.
     */
    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        this.maxAdDescriptionSize = maxAdDescriptionSize;
    }

    /**
     * Integer result; null and 0 are distinct, since 0 comes back only after setMaxAdImages(0).
     */
    public Integer getMaxAdImages() {
        return maxAdImages;
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        this.maxAdImages = maxAdImages;
    }

    /**
     * Returns the stored interval, or null. It is not compared with defaultAdPublicationTime.
     */
    public TimeIntervalDTO getMaxAdPublicationTime() {
        return maxAdPublicationTime;
    }

    public void setMaxAdPublicationTime(final TimeIntervalDTO maxAdPublicationTime) {
        this.maxAdPublicationTime = maxAdPublicationTime;
    }

    /**
     * Returns null until set; compare with a null check before unboxing.
     */
    public Integer getMaxAddressesPerAd() {
        return maxAddressesPerAd;
    }

    public void setMaxAddressesPerAd(final Integer maxAddressesPerAd) {
        this.maxAddressesPerAd = maxAddressesPerAd;
    }

    /**
     * After setMaxAds(10), returns an Integer equal to 10; the field itself holds only what the
     * setter stored.
     */
    public Integer getMaxAds() {
        return maxAds;
    }

    public void setMaxAds(final Integer maxAds) {
        this.maxAds = maxAds;
    }

    /**
     * Returns the Integer as stored; no bound on categories is applied here.
     */
    public Integer getMaxCategoriesPerAd() {
        return maxCategoriesPerAd;
    }

    public void setMaxCategoriesPerAd(final Integer maxCategoriesPerAd) {
        this.maxCategoriesPerAd = maxCategoriesPerAd;
    }

    /**
     * Null until set; the contactInfoFields list is not sized against this number.
     */
    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    /**
     * Null-capable like the other limits; comparing with == against another Integer compares
     * references, so equals or unboxing after a null check is needed.
     */
    public Integer getMaxOperators() {
        return maxOperators;
    }

    /**
     * Stores the value without checking it against the size of myOperators or any other list.
     */
    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    /**
     * Returns the ProductMyAdFieldDTO list as stored, or null.
     */
    public List<ProductMyAdFieldDTO> getMyAdFields() {
        return myAdFields;
    }

    public void setMyAdFields(final List<ProductMyAdFieldDTO> myAdFields) {
        this.myAdFields = myAdFields;
    }

    /**
     * False until setMyAdQuestionsEnable(true) runs.
     */
    public boolean isMyAdQuestionsEnable() {
        return myAdQuestionsEnable;
    }

    public void setMyAdQuestionsEnable(final boolean myAdQuestionsEnable) {
        this.myAdQuestionsEnable = myAdQuestionsEnable;
    }

    /**
     * False on a fresh instance; independent of myAdsManage and userAdsView.
     */
    public boolean isMyAdsEnable() {
        return myAdsEnable;
    }

    public void setMyAdsEnable(final boolean myAdsEnable) {
        this.myAdsEnable = myAdsEnable;
    }

    /**
     * Reads its own flag only; it does not consult myAdsEnable.
     */
    public boolean isMyAdsManage() {
        return myAdsManage;
    }

    public void setMyAdsManage(final boolean myAdsManage) {
        this.myAdsManage = myAdsManage;
    }

    /**
     * Returns a list distinct from brokerAuthorizedPayments even though both hold
     * AuthorizedPaymentsOperation.
     */
    public List<AuthorizedPaymentsOperation> getMyAuthorizedPayments() {
        return myAuthorizedPayments;
    }

    public void setMyAuthorizedPayments(final List<AuthorizedPaymentsOperation> myAuthorizedPayments) {
        this.myAuthorizedPayments = myAuthorizedPayments;
    }

    /**
     * Returns the stored ExternalPaymentOperation list, or null if never set.
     */
    public List<ExternalPaymentOperation> getMyExternalPayments() {
        return myExternalPayments;
    }

    public void setMyExternalPayments(final List<ExternalPaymentOperation> myExternalPayments) {
        this.myExternalPayments = myExternalPayments;
    }

    /**
     * Starts false; set only through setMyImportedPayments or the MY_IMPORTED_PAYMENTS descriptor.
     */
    public boolean isMyImportedPayments() {
        return myImportedPayments;
    }

    public void setMyImportedPayments(final boolean myImportedPayments) {
        this.myImportedPayments = myImportedPayments;
    }

    /**
     * Starts false like every other boolean declared here.
     */
    public boolean isMyIndividualDocuments() {
        return myIndividualDocuments;
    }

    public void setMyIndividualDocuments(final boolean myIndividualDocuments) {
        this.myIndividualDocuments = myIndividualDocuments;
    }

    /**
     * Returns the list of MyMessagesOperation; the single forward setting lives in
     * fwdMessageToEmail instead.
     */
    public List<MyMessagesOperation> getMyMessages() {
        return myMessages;
    }

    public void setMyMessages(final List<MyMessagesOperation> myMessages) {
        this.myMessages = myMessages;
    }

    /**
     * Returns the operation list; its length is not limited by maxOperators here.
     */
    public List<MyOperatorsOperation> getMyOperators() {
        return myOperators;
    }

    public void setMyOperators(final List<MyOperatorsOperation> myOperators) {
        this.myOperators = myOperators;
    }

    /**
     * Returns the stored reference; mutating it changes this object's state.
     */
    public List<PaymentRequestOperation> getMyPaymentRequests() {
        return myPaymentRequests;
    }

    public void setMyPaymentRequests(final List<PaymentRequestOperation> myPaymentRequests) {
        this.myPaymentRequests = myPaymentRequests;
    }

    /**
     * Holds MyReferencesOperation, the same element class as getMyTransactionFeedbacks, but a
     * separate list.
     */
    public List<MyReferencesOperation> getMyReferences() {
        return myReferences;
    }

    public void setMyReferences(final List<MyReferencesOperation> myReferences) {
        this.myReferences = myReferences;
    }

    /**
     * Null until setMyScheduledPayments runs.
     */
    public List<ScheduledPaymentsOperation> getMyScheduledPayments() {
        return myScheduledPayments;
    }

    public void setMyScheduledPayments(final List<ScheduledPaymentsOperation> myScheduledPayments) {
        this.myScheduledPayments = myScheduledPayments;
    }

    /**
     * Returns the stored TicketsOperation list.
     */
    public List<TicketsOperation> getMyTickets() {
        return myTickets;
    }

    public void setMyTickets(final List<TicketsOperation> myTickets) {
        this.myTickets = myTickets;
    }

    /**
     * Returns ProductMyTokenTypeDTO elements, a different element class from the
     * TokenPrincipalTypeVO list in activateUserTokenTypes.
     */
    public List<ProductMyTokenTypeDTO> getMyTokenTypes() {
        return myTokenTypes;
    }

    public void setMyTokenTypes(final List<ProductMyTokenTypeDTO> myTokenTypes) {
        this.myTokenTypes = myTokenTypes;
    }

    /**
     * Separate from myReferences; setting one list does not change the other.
     */
    public List<MyReferencesOperation> getMyTransactionFeedbacks() {
        return myTransactionFeedbacks;
    }

    public void setMyTransactionFeedbacks(final List<MyReferencesOperation> myTransactionFeedbacks) {
        this.myTransactionFeedbacks = myTransactionFeedbacks;
    }

    /**
     * False until set; independent of myWebShopManage and myWebShopQuestionsEnable.
     */
    public boolean isMyWebShopEnable() {
        return myWebShopEnable;
    }

    public void setMyWebShopEnable(final boolean myWebShopEnable) {
        this.myWebShopEnable = myWebShopEnable;
    }

    /**
     * Reads its own flag; no other web shop flag affects its value.
     */
    public boolean isMyWebShopManage() {
        return myWebShopManage;
    }

    public void setMyWebShopManage(final boolean myWebShopManage) {
        this.myWebShopManage = myWebShopManage;
    }

    /**
     * Starts false; only its setter or descriptor changes it.
     */
    public boolean isMyWebShopQuestionsEnable() {
        return myWebShopQuestionsEnable;
    }

    public void setMyWebShopQuestionsEnable(final boolean myWebShopQuestionsEnable) {
        this.myWebShopQuestionsEnable = myWebShopQuestionsEnable;
    }

    /**
     * Returns the UserProductNotificationDTO list as stored.
     */
    public List<UserProductNotificationDTO> getNotifications() {
        return notifications;
    }

    public void setNotifications(final List<UserProductNotificationDTO> notifications) {
        this.notifications = notifications;
    }

    /**
     * Returns the operator profile field list, or null.
     */
    public List<ProductOperatorProfileFieldDTO> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    /**
     * Null until setPrincipalTypes runs; the list is the caller's own object.
     */
    public List<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    /**
     * Holds CustomOperationVO, unlike getCustomOperations, which holds
     * MemberProductCustomOperationDTO.
     */
    public List<CustomOperationVO> getRunTransferCustomOperations() {
        return runTransferCustomOperations;
    }

    public void setRunTransferCustomOperations(final List<CustomOperationVO> runTransferCustomOperations) {
        this.runTransferCustomOperations = runTransferCustomOperations;
    }

    /**
     * Returns the MessageCategoryVO list as stored.
     */
    public List<MessageCategoryVO> getSendMessagesToAdmin() {
        return sendMessagesToAdmin;
    }

    public void setSendMessagesToAdmin(final List<MessageCategoryVO> sendMessagesToAdmin) {
        this.sendMessagesToAdmin = sendMessagesToAdmin;
    }

    /**
     * False until setShowActivationDateInProfile(true) runs.
     */
    public boolean isShowActivationDateInProfile() {
        return showActivationDateInProfile;
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        this.showActivationDateInProfile = showActivationDateInProfile;
    }

    /**
     * Returns the BrokerVisibility value or null; it has a get prefix, not is, because the type is
     * not boolean.
     */
    public BrokerVisibility getShowBrokers() {
        return showBrokers;
    }

    public void setShowBrokers(final BrokerVisibility showBrokers) {
        this.showBrokers = showBrokers;
    }

    /**
     * Starts false; separate from myAdsEnable.
     */
    public boolean isUserAdsView() {
        return userAdsView;
    }

    public void setUserAdsView(final boolean userAdsView) {
        this.userAdsView = userAdsView;
    }

    /**
     * False on a fresh instance.
     */
    public boolean isUserOperatorsPay() {
        return userOperatorsPay;
    }

    public void setUserOperatorsPay(final boolean userOperatorsPay) {
        this.userOperatorsPay = userOperatorsPay;
    }

    /**
     * Returns the broker-side profile field list; there is no member-side counterpart field in
     * this class.
     */
    public List<ProductUserProfileFieldDTO> getUserProfileFieldsAsBroker() {
        return userProfileFieldsAsBroker;
    }

    public void setUserProfileFieldsAsBroker(final List<ProductUserProfileFieldDTO> userProfileFieldsAsBroker) {
        this.userProfileFieldsAsBroker = userProfileFieldsAsBroker;
    }

    /**
     * Returns the list that setUserRegistrationGroups stored; the broker list is kept separately.
     */
    public List<UserGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final List<UserGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    /**
     * Independent of userRegistrationGroups; null until its own setter runs.
     */
    public List<UserGroupVO> getUserRegistrationGroupsAsBroker() {
        return userRegistrationGroupsAsBroker;
    }

    public void setUserRegistrationGroupsAsBroker(final List<UserGroupVO> userRegistrationGroupsAsBroker) {
        this.userRegistrationGroupsAsBroker = userRegistrationGroupsAsBroker;
    }

    /**
     * Returns ProductBrokerVoucherDTO elements, whereas getVouchers returns
     * ProductMemberVoucherDTO.
     */
    public List<ProductBrokerVoucherDTO> getUserVouchers() {
        return userVouchers;
    }

    public void setUserVouchers(final List<ProductBrokerVoucherDTO> userVouchers) {
        this.userVouchers = userVouchers;
    }

    /**
     * Starts false; separate from myWebShopEnable.
     */
    public boolean isUserWebShopView() {
        return userWebShopView;
    }

    public void setUserWebShopView(final boolean userWebShopView) {
        this.userWebShopView = userWebShopView;
    }

    /**
     * Returns the CurrencyVO list as stored, or null.
     */
    public List<CurrencyVO> getViewAdsInOtherCurrencies() {
        return viewAdsInOtherCurrencies;
    }

    public void setViewAdsInOtherCurrencies(final List<CurrencyVO> viewAdsInOtherCurrencies) {
        this.viewAdsInOtherCurrencies = viewAdsInOtherCurrencies;
    }

    /**
     * Member-side transaction field list; the broker-side list is stored separately.
     */
    public List<CustomFieldVO> getVisibleTransactionFields() {
        return visibleTransactionFields;
    }

    public void setVisibleTransactionFields(final List<CustomFieldVO> visibleTransactionFields) {
        this.visibleTransactionFields = visibleTransactionFields;
    }

    /**
     * No fallback to visibleTransactionFields when this one is null.
     */
    public List<CustomFieldVO> getVisibleTransactionFieldsAsBroker() {
        return visibleTransactionFieldsAsBroker;
    }

    public void setVisibleTransactionFieldsAsBroker(final List<CustomFieldVO> visibleTransactionFieldsAsBroker) {
        this.visibleTransactionFieldsAsBroker = visibleTransactionFieldsAsBroker;
    }

    /**
     * Returns ProductMemberVoucherDTO elements, distinct from the broker voucher list.
     */
    public List<ProductMemberVoucherDTO> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<ProductMemberVoucherDTO> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Separate from adsRequireAuthorization; each flag keeps its own value.
     */
    public boolean isWebShopAdsRequireAuthorization() {
        return webShopAdsRequireAuthorization;
    }

    /**
     * The last setter. Like every boolean setter here it takes a primitive, so
     * WEB_SHOP_ADS_REQUIRE_AUTHORIZATION unboxes its Boolean argument and fails with
     * NullPointerException on null.
     */
    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        this.webShopAdsRequireAuthorization = webShopAdsRequireAuthorization;
    }

}
