/*
 * Collects, for one administrator, the combined result of its active products. This covers lists
 * of entities it may use or manage, sets of things it is notified about, ViewManageOperation
 * values for admin areas, and yes/no permissions. It extends ActiveProductsData and only stores
 * values: nothing here merges products or checks one field against another, so whoever fills it
 * builds the combination. All fields except systemRecordTypeFields have a static descriptor built
 * from their accessors: ListProperty or SetProperty for collections, BasicProperty for single
 * values.
 */
package org.alnovel.model.users.products;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The permissions and settings an administrator gets from all its products together
 */
public class ActiveAdminProductsData extends ActiveProductsData {

    /**
     * Serialization stream identifier; altering it makes instances written under the old value
     * fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1046195859L;

    /**
     * accessibleAdminGroups and the allAdminGroupAccessibility flag are stored independently:
     * setting the flag to true leaves the list as it was, and an empty list with the flag false is
     * also accepted. Code that reads one without the other sees only half of what was set.
     */
    public static final ListProperty<GroupVO, ActiveAdminProductsData> ACCESSIBLE_ADMIN_GROUPS = new ListProperty<>(ActiveAdminProductsData.class, "accessibleAdminGroups", GroupVO.class, ActiveAdminProductsData::getAccessibleAdminGroups, ActiveAdminProductsData::setAccessibleAdminGroups);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> ALL_ADMIN_GROUP_ACCESSIBILITY = new BasicProperty<>(ActiveAdminProductsData.class, "allAdminGroupAccessibility", Boolean.class, ActiveAdminProductsData::isAllAdminGroupAccessibility, ActiveAdminProductsData::setAllAdminGroupAccessibility);
    /**
     * Despite the plural name, this descriptor carries a single ViewManageOperation value rather
     * than a list of groups; compare ACCESSIBLE_ADMIN_GROUPS, which holds GroupVO items.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCESSIBLE_GROUPS = new BasicProperty<>(ActiveAdminProductsData.class, "accessibleGroups", ViewManageOperation.class, ActiveAdminProductsData::getAccessibleGroups, ActiveAdminProductsData::setAccessibleGroups);
    /**
     * Voucher configurations appear three times: this ordered List and the two Sets
     * VOUCHER_CONFIGURATIONS_TO_NOTIFY and VOUCHER_CONFIGURATIONS_BUYING_TO_NOTIFY further down.
     * None is derived from the others in this class.
     */
    public static final ListProperty<VoucherConfigurationVO, ActiveAdminProductsData> ACCESSIBLE_VOUCHER_CONFIGURATIONS = new ListProperty<>(ActiveAdminProductsData.class, "accessibleVoucherConfigurations", VoucherConfigurationVO.class, ActiveAdminProductsData::getAccessibleVoucherConfigurations, ActiveAdminProductsData::setAccessibleVoucherConfigurations);
    /**
     * Element class LanguageVO; the list is stored as the caller passes it, so its order is
     * whatever the caller built.
     */
    public static final ListProperty<LanguageVO, ActiveAdminProductsData> APPLICATION_TRANSLATION = new ListProperty<>(ActiveAdminProductsData.class, "applicationTranslation", LanguageVO.class, ActiveAdminProductsData::getApplicationTranslation, ActiveAdminProductsData::setApplicationTranslation);
    /**
     * Element class AdminProductAuthorizationRoleDTO, one of the DTO element types here alongside
     * AdminProductNotificationDTO, ProductManagementDTO, ProductAdminVoucherDTO and
     * ProductRecordFieldDTO; the other collections name VO, alert type or operation classes.
     */
    public static final ListProperty<AdminProductAuthorizationRoleDTO, ActiveAdminProductsData> AUTHORIZATION_ROLES = new ListProperty<>(ActiveAdminProductsData.class, "authorizationRoles", AdminProductAuthorizationRoleDTO.class, ActiveAdminProductsData::getAuthorizationRoles, ActiveAdminProductsData::setAuthorizationRoles);
    /**
     * First of several TransferTypeVO lists: chargebacks to system, payment requests sent to
     * users, system-to-system, system-to-user and system-to-user external. Each is a separate
     * List, so one transfer type can sit in several of them, and nothing here removes such
     * overlaps.
     */
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> CHARGEBACK_PAYMENTS_TO_SYSTEM = new ListProperty<>(ActiveAdminProductsData.class, "chargebackPaymentsToSystem", TransferTypeVO.class, ActiveAdminProductsData::getChargebackPaymentsToSystem, ActiveAdminProductsData::setChargebackPaymentsToSystem);
    /**
     * DEFAULT_NOTIFICATIONS is a list of AdminProductNotificationDTO items, unrelated in storage
     * to the NOTIFICATIONS boolean further down; changing one leaves the other untouched.
     */
    public static final ListProperty<AdminProductNotificationDTO, ActiveAdminProductsData> DEFAULT_NOTIFICATIONS = new ListProperty<>(ActiveAdminProductsData.class, "defaultNotifications", AdminProductNotificationDTO.class, ActiveAdminProductsData::getDefaultNotifications, ActiveAdminProductsData::setDefaultNotifications);
    /**
     * Another MessageCategoryVO list, stored apart from the manage, send and view lists below, so
     * a category may appear here without appearing in any of those.
     */
    public static final ListProperty<MessageCategoryVO, ActiveAdminProductsData> FWD_MESSAGE_CATEGORIES_TO_EMAIL_TO_NOTIFY = new ListProperty<>(ActiveAdminProductsData.class, "fwdMessageCategoriesToEmailToNotify", MessageCategoryVO.class, ActiveAdminProductsData::getFwdMessageCategoriesToEmailToNotify, ActiveAdminProductsData::setFwdMessageCategoriesToEmailToNotify);
    /**
     * Two lists of the same element class, ConfigurationVO, whose names differ only by the word
     * Content. A swapped getter or setter reference would still compile and would read or write
     * the other list.
     */
    public static final ListProperty<ConfigurationVO, ActiveAdminProductsData> MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS = new ListProperty<>(ActiveAdminProductsData.class, "manageContentSpecificConfigurations", ConfigurationVO.class, ActiveAdminProductsData::getManageContentSpecificConfigurations, ActiveAdminProductsData::setManageContentSpecificConfigurations);
    public static final ListProperty<ConfigurationVO, ActiveAdminProductsData> MANAGE_SPECIFIC_CONFIGURATIONS = new ListProperty<>(ActiveAdminProductsData.class, "manageSpecificConfigurations", ConfigurationVO.class, ActiveAdminProductsData::getManageSpecificConfigurations, ActiveAdminProductsData::setManageSpecificConfigurations);
    /**
     * The manage, send and view message category lists share one element class and are filled
     * independently. A category listed only in manageMessagesSentToSysWithCat is absent from
     * viewMessagesSentToSysWithCat unless the caller adds it there too.
     */
    public static final ListProperty<MessageCategoryVO, ActiveAdminProductsData> MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT = new ListProperty<>(ActiveAdminProductsData.class, "manageMessagesSentToSysWithCat", MessageCategoryVO.class, ActiveAdminProductsData::getManageMessagesSentToSysWithCat, ActiveAdminProductsData::setManageMessagesSentToSysWithCat);
    public static final ListProperty<MessageCategoryVO, ActiveAdminProductsData> SEND_MESSAGES_FROM_SYS_WITH_CAT = new ListProperty<>(ActiveAdminProductsData.class, "sendMessagesFromSysWithCat", MessageCategoryVO.class, ActiveAdminProductsData::getSendMessagesFromSysWithCat, ActiveAdminProductsData::setSendMessagesFromSysWithCat);
    public static final ListProperty<MessageCategoryVO, ActiveAdminProductsData> VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT = new ListProperty<>(ActiveAdminProductsData.class, "viewMessagesSentToSysWithCat", MessageCategoryVO.class, ActiveAdminProductsData::getViewMessagesSentToSysWithCat, ActiveAdminProductsData::setViewMessagesSentToSysWithCat);
    /**
     * Element class ProductManagementDTO; null until set, and an empty list is kept as empty
     * rather than turned into null.
     */
    public static final ListProperty<ProductManagementDTO, ActiveAdminProductsData> MANAGED_PRODUCTS = new ListProperty<>(ActiveAdminProductsData.class, "managedProducts", ProductManagementDTO.class, ActiveAdminProductsData::getManagedProducts, ActiveAdminProductsData::setManagedProducts);
    /**
     * System account types as AccountTypeVO items; order and duplicates stay exactly as the
     * caller's list has them.
     */
    public static final ListProperty<AccountTypeVO, ActiveAdminProductsData> SYSTEM_ACCOUNTS = new ListProperty<>(ActiveAdminProductsData.class, "systemAccounts", AccountTypeVO.class, ActiveAdminProductsData::getSystemAccounts, ActiveAdminProductsData::setSystemAccounts);
    /**
     * CustomOperationVO items; the name string systemCustomOperationsRun matches the field, as
     * each name string in this class matches its field.
     */
    public static final ListProperty<CustomOperationVO, ActiveAdminProductsData> SYSTEM_CUSTOM_OPERATIONS_RUN = new ListProperty<>(ActiveAdminProductsData.class, "systemCustomOperationsRun", CustomOperationVO.class, ActiveAdminProductsData::getSystemCustomOperationsRun, ActiveAdminProductsData::setSystemCustomOperationsRun);
    /**
     * Image categories come in three shapes: this manage list, the view list on the next line, and
     * the single SYSTEM_IMAGE_CATEGORIES ViewManageOperation. The two lists share
     * SystemImageCategoryVO, so swapping their accessor references would compile unnoticed.
     */
    public static final ListProperty<SystemImageCategoryVO, ActiveAdminProductsData> SYSTEM_IMAGE_CATEGORIES_MANAGE = new ListProperty<>(ActiveAdminProductsData.class, "systemImageCategoriesManage", SystemImageCategoryVO.class, ActiveAdminProductsData::getSystemImageCategoriesManage, ActiveAdminProductsData::setSystemImageCategoriesManage);
    public static final ListProperty<SystemImageCategoryVO, ActiveAdminProductsData> SYSTEM_IMAGE_CATEGORIES_VIEW = new ListProperty<>(ActiveAdminProductsData.class, "systemImageCategoriesView", SystemImageCategoryVO.class, ActiveAdminProductsData::getSystemImageCategoriesView, ActiveAdminProductsData::setSystemImageCategoriesView);
    /**
     * Payment request transfer types sent to users, as TransferTypeVO; distinct from
     * SYSTEM_PAYMENT_REQUESTS, which holds PaymentRequestOperation values.
     */
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER = new ListProperty<>(ActiveAdminProductsData.class, "systemPaymentRequestsSendToUser", TransferTypeVO.class, ActiveAdminProductsData::getSystemPaymentRequestsSendToUser, ActiveAdminProductsData::setSystemPaymentRequestsSendToUser);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_SYSTEM_PAYMENTS = new ListProperty<>(ActiveAdminProductsData.class, "systemToSystemPayments", TransferTypeVO.class, ActiveAdminProductsData::getSystemToSystemPayments, ActiveAdminProductsData::setSystemToSystemPayments);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<>(ActiveAdminProductsData.class, "systemToUserPayments", TransferTypeVO.class, ActiveAdminProductsData::getSystemToUserPayments, ActiveAdminProductsData::setSystemToUserPayments);
    /**
     * systemToUserExternalPayments holds TransferTypeVO items, while SYSTEM_EXTERNAL_PAYMENTS
     * holds ExternalPaymentOperation values; they are separate fields with different element
     * classes.
     */
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_USER_EXTERNAL_PAYMENTS = new ListProperty<>(ActiveAdminProductsData.class, "systemToUserExternalPayments", TransferTypeVO.class, ActiveAdminProductsData::getSystemToUserExternalPayments, ActiveAdminProductsData::setSystemToUserExternalPayments);
    /**
     * TransferFilterVO items, held by reference like the other lists.
     */
    public static final ListProperty<TransferFilterVO, ActiveAdminProductsData> SYSTEM_TRANSFER_FILTERS = new ListProperty<>(ActiveAdminProductsData.class, "systemTransferFilters", TransferFilterVO.class, ActiveAdminProductsData::getSystemTransferFilters, ActiveAdminProductsData::setSystemTransferFilters);
    /**
     * Element class ProductAdminVoucherDTO, separate from accessibleVoucherConfigurations; nothing
     * here keeps the two aligned.
     */
    public static final ListProperty<ProductAdminVoucherDTO, ActiveAdminProductsData> VOUCHERS = new ListProperty<>(ActiveAdminProductsData.class, "vouchers", ProductAdminVoucherDTO.class, ActiveAdminProductsData::getVouchers, ActiveAdminProductsData::setVouchers);
    /**
     * From here the notify collections are SetProperty descriptors over Set fields. Adding the
     * same TransferTypeVO twice leaves one entry when its equals and hashCode match, where the
     * lists above would keep two. Iteration order depends on the Set implementation the caller
     * supplies.
     */
    public static final SetProperty<TransferTypeVO, ActiveAdminProductsData> PAYMENTS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "paymentsToNotify", TransferTypeVO.class, ActiveAdminProductsData::getPaymentsToNotify, ActiveAdminProductsData::setPaymentsToNotify);
    /**
     * The four TransferTypeVO sets (payments, authorizable payments, failed and expired external
     * payments) are independent, so one transfer type may be in several.
     */
    public static final SetProperty<TransferTypeVO, ActiveAdminProductsData> AUTHORIZABLE_PAYMENTS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "authorizablePaymentsToNotify", TransferTypeVO.class, ActiveAdminProductsData::getAuthorizablePaymentsToNotify, ActiveAdminProductsData::setAuthorizablePaymentsToNotify);
    public static final SetProperty<TransferTypeVO, ActiveAdminProductsData> EXTERNAL_PAYMENTS_FAILED_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "externalPaymentsFailedToNotify", TransferTypeVO.class, ActiveAdminProductsData::getExternalPaymentsFailedToNotify, ActiveAdminProductsData::setExternalPaymentsFailedToNotify);
    public static final SetProperty<TransferTypeVO, ActiveAdminProductsData> EXTERNAL_PAYMENTS_EXPIRED_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "externalPaymentsExpiredToNotify", TransferTypeVO.class, ActiveAdminProductsData::getExternalPaymentsExpiredToNotify, ActiveAdminProductsData::setExternalPaymentsExpiredToNotify);
    public static final SetProperty<VoucherConfigurationVO, ActiveAdminProductsData> VOUCHER_CONFIGURATIONS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "voucherConfigurationsToNotify", VoucherConfigurationVO.class, ActiveAdminProductsData::getVoucherConfigurationsToNotify, ActiveAdminProductsData::setVoucherConfigurationsToNotify);
    public static final SetProperty<VoucherConfigurationVO, ActiveAdminProductsData> VOUCHER_CONFIGURATIONS_BUYING_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "voucherConfigurationsBuyingToNotify", VoucherConfigurationVO.class, ActiveAdminProductsData::getVoucherConfigurationsBuyingToNotify, ActiveAdminProductsData::setVoucherConfigurationsBuyingToNotify);
    /**
     * Element class BasicGroupVO, unlike ACCESSIBLE_ADMIN_GROUPS, which uses GroupVO; the generic
     * type limits this set to BasicGroupVO values at compile time.
     */
    public static final SetProperty<BasicGroupVO, ActiveAdminProductsData> USER_GROUPS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "userGroupsToNotify", BasicGroupVO.class, ActiveAdminProductsData::getUserGroupsToNotify, ActiveAdminProductsData::setUserGroupsToNotify);
    /**
     * Alert sets are typed by UserAlertType and SystemAlertType and are held apart from the
     * USER_ALERTS and SYSTEM_ALERTS ViewManageOperation values further down.
     */
    public static final SetProperty<UserAlertType, ActiveAdminProductsData> USER_ALERTS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "userAlertsToNotify", UserAlertType.class, ActiveAdminProductsData::getUserAlertsToNotify, ActiveAdminProductsData::setUserAlertsToNotify);
    public static final SetProperty<SystemAlertType, ActiveAdminProductsData> SYSTEM_ALERTS_TO_NOTIFY = new SetProperty<>(ActiveAdminProductsData.class, "systemAlertsToNotify", SystemAlertType.class, ActiveAdminProductsData::getSystemAlertsToNotify, ActiveAdminProductsData::setSystemAlertsToNotify);
    /**
     * Single ViewManageOperation values start here; being objects, each is null until set, so a
     * reader has to handle null as well as whatever values ViewManageOperation defines.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCOUNT_CONFIGURATION = new BasicProperty<>(ActiveAdminProductsData.class, "accountConfiguration", ViewManageOperation.class, ActiveAdminProductsData::getAccountConfiguration, ActiveAdminProductsData::setAccountConfiguration);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCOUNT_FEE_CHARGES = new BasicProperty<>(ActiveAdminProductsData.class, "accountFeeCharges", ViewManageOperation.class, ActiveAdminProductsData::getAccountFeeCharges, ActiveAdminProductsData::setAccountFeeCharges);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> AD_CONFIGURATION = new BasicProperty<>(ActiveAdminProductsData.class, "adConfiguration", ViewManageOperation.class, ActiveAdminProductsData::getAdConfiguration, ActiveAdminProductsData::setAdConfiguration);
    /**
     * DOCUMENT_CATEGORIES is one ViewManageOperation value, while DOCUMENT_CATEGORY_MANAGE at the
     * end is a list of DocumentCategoryVO: similar names, different kinds of data.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> DOCUMENT_CATEGORIES = new BasicProperty<>(ActiveAdminProductsData.class, "documentCategories", ViewManageOperation.class, ActiveAdminProductsData::getDocumentCategories, ActiveAdminProductsData::setDocumentCategories);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ERROR_LOG = new BasicProperty<>(ActiveAdminProductsData.class, "errorLog", ViewManageOperation.class, ActiveAdminProductsData::getErrorLog, ActiveAdminProductsData::setErrorLog);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> GLOBAL_CONFIGURATION = new BasicProperty<>(ActiveAdminProductsData.class, "globalConfiguration", ViewManageOperation.class, ActiveAdminProductsData::getGlobalConfiguration, ActiveAdminProductsData::setGlobalConfiguration);
    /**
     * A ListProperty among the BasicProperty entries: imports holds several ImportOperation values
     * rather than one, and so do SYSTEM_EXTERNAL_PAYMENTS, SYSTEM_PAYMENT_REQUESTS and
     * SYSTEM_SCHEDULED_PAYMENTS.
     */
    public static final ListProperty<ImportOperation, ActiveAdminProductsData> IMPORTS = new ListProperty<>(ActiveAdminProductsData.class, "imports", ImportOperation.class, ActiveAdminProductsData::getImports, ActiveAdminProductsData::setImports);
    /**
     * Boolean descriptors such as this one wrap primitive accessors: reading boxes the flag, and
     * setting null through the setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> LOGIN_USERS = new BasicProperty<>(ActiveAdminProductsData.class, "loginUsers", Boolean.class, ActiveAdminProductsData::isLoginUsers, ActiveAdminProductsData::setLoginUsers);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> MESSAGE_CATEGORIES = new BasicProperty<>(ActiveAdminProductsData.class, "messageCategories", ViewManageOperation.class, ActiveAdminProductsData::getMessageCategories, ActiveAdminProductsData::setMessageCategories);
    /**
     * NOTIFICATIONS is a plain flag defaulting to false; within this class it does not gate the
     * notify sets above.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> NOTIFICATIONS = new BasicProperty<>(ActiveAdminProductsData.class, "notifications", Boolean.class, ActiveAdminProductsData::isNotifications, ActiveAdminProductsData::setNotifications);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> OIDC_CLIENTS = new BasicProperty<>(ActiveAdminProductsData.class, "oidcClients", ViewManageOperation.class, ActiveAdminProductsData::getOidcClients, ActiveAdminProductsData::setOidcClients);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SEND_MESSAGES_TO_GROUPS = new BasicProperty<>(ActiveAdminProductsData.class, "sendMessagesToGroups", Boolean.class, ActiveAdminProductsData::isSendMessagesToGroups, ActiveAdminProductsData::setSendMessagesToGroups);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SMS_MESSAGES = new BasicProperty<>(ActiveAdminProductsData.class, "smsMessages", Boolean.class, ActiveAdminProductsData::isSmsMessages, ActiveAdminProductsData::setSmsMessages);
    /**
     * SYSTEM_ALERTS holds one ViewManageOperation; the Set of SystemAlertType under
     * SYSTEM_ALERTS_TO_NOTIFY is a separate field and is not cleared when this one is null.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_ALERTS = new BasicProperty<>(ActiveAdminProductsData.class, "systemAlerts", ViewManageOperation.class, ActiveAdminProductsData::getSystemAlerts, ActiveAdminProductsData::setSystemAlerts);
    /**
     * A flag rather than a ViewManageOperation, read through isSystemAuthorizedPaymentsCancel,
     * with no collection counterpart in this class.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SYSTEM_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<>(ActiveAdminProductsData.class, "systemAuthorizedPaymentsCancel", Boolean.class, ActiveAdminProductsData::isSystemAuthorizedPaymentsCancel, ActiveAdminProductsData::setSystemAuthorizedPaymentsCancel);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_CONFIGURATION = new BasicProperty<>(ActiveAdminProductsData.class, "systemConfiguration", ViewManageOperation.class, ActiveAdminProductsData::getSystemConfiguration, ActiveAdminProductsData::setSystemConfiguration);
    public static final ListProperty<ExternalPaymentOperation, ActiveAdminProductsData> SYSTEM_EXTERNAL_PAYMENTS = new ListProperty<>(ActiveAdminProductsData.class, "systemExternalPayments", ExternalPaymentOperation.class, ActiveAdminProductsData::getSystemExternalPayments, ActiveAdminProductsData::setSystemExternalPayments);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_IMAGE_CATEGORIES = new BasicProperty<>(ActiveAdminProductsData.class, "systemImageCategories", ViewManageOperation.class, ActiveAdminProductsData::getSystemImageCategories, ActiveAdminProductsData::setSystemImageCategories);
    /**
     * List of PaymentRequestOperation values, not to be confused with the TransferTypeVO list
     * systemPaymentRequestsSendToUser, whose name is only a suffix longer.
     */
    public static final ListProperty<PaymentRequestOperation, ActiveAdminProductsData> SYSTEM_PAYMENT_REQUESTS = new ListProperty<>(ActiveAdminProductsData.class, "systemPaymentRequests", PaymentRequestOperation.class, ActiveAdminProductsData::getSystemPaymentRequests, ActiveAdminProductsData::setSystemPaymentRequests);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_REPORTS = new BasicProperty<>(ActiveAdminProductsData.class, "systemReports", ViewManageOperation.class, ActiveAdminProductsData::getSystemReports, ActiveAdminProductsData::setSystemReports);
    public static final ListProperty<ScheduledPaymentsOperation, ActiveAdminProductsData> SYSTEM_SCHEDULED_PAYMENTS = new ListProperty<>(ActiveAdminProductsData.class, "systemScheduledPayments", ScheduledPaymentsOperation.class, ActiveAdminProductsData::getSystemScheduledPayments, ActiveAdminProductsData::setSystemScheduledPayments);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_ALERTS = new BasicProperty<>(ActiveAdminProductsData.class, "userAlerts", ViewManageOperation.class, ActiveAdminProductsData::getUserAlerts, ActiveAdminProductsData::setUserAlerts);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_CONFIGURATION = new BasicProperty<>(ActiveAdminProductsData.class, "userConfiguration", ViewManageOperation.class, ActiveAdminProductsData::getUserConfiguration, ActiveAdminProductsData::setUserConfiguration);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_GROUP = new BasicProperty<>(ActiveAdminProductsData.class, "userGroup", ViewManageOperation.class, ActiveAdminProductsData::getUserGroup, ActiveAdminProductsData::setUserGroup);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> USER_REGISTRATION = new BasicProperty<>(ActiveAdminProductsData.class, "userRegistration", Boolean.class, ActiveAdminProductsData::isUserRegistration, ActiveAdminProductsData::setUserRegistration);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> VOUCHER_TYPES = new BasicProperty<>(ActiveAdminProductsData.class, "voucherTypes", ViewManageOperation.class, ActiveAdminProductsData::getVoucherTypes, ActiveAdminProductsData::setVoucherTypes);
    /**
     * A List of ProductRecordFieldDTO; the systemRecordTypeFields field holds the same element
     * class as a Collection and has no descriptor constant in this class.
     */
    public static final ListProperty<ProductRecordFieldDTO, ActiveAdminProductsData> USER_RECORD_TYPE_FIELDS = new ListProperty<>(ActiveAdminProductsData.class, "userRecordTypeFields", ProductRecordFieldDTO.class, ActiveAdminProductsData::getUserRecordTypeFields, ActiveAdminProductsData::setUserRecordTypeFields);
    public static final ListProperty<DocumentCategoryVO, ActiveAdminProductsData> DOCUMENT_CATEGORY_MANAGE = new ListProperty<>(ActiveAdminProductsData.class, "documentCategoryManage", DocumentCategoryVO.class, ActiveAdminProductsData::getDocumentCategoryManage, ActiveAdminProductsData::setDocumentCategoryManage);

    /**
     * Collection fields hold the caller's reference directly: no copy is made on set or get, so
     * changing the list after setAccessibleAdminGroups also changes what getAccessibleAdminGroups
     * returns.
     */
    private List<GroupVO> accessibleAdminGroups;
    private boolean allAdminGroupAccessibility;
    /**
     * A single value, not a list like accessibleAdminGroups above; null until set.
     */
    private ViewManageOperation accessibleGroups;
    private List<VoucherConfigurationVO> accessibleVoucherConfigurations;
    private List<LanguageVO> applicationTranslation;
    private List<AdminProductAuthorizationRoleDTO> authorizationRoles;
    private List<TransferTypeVO> chargebackPaymentsToSystem;
    private List<AdminProductNotificationDTO> defaultNotifications;
    private List<MessageCategoryVO> fwdMessageCategoriesToEmailToNotify;
    private List<ConfigurationVO> manageContentSpecificConfigurations;
    private List<ConfigurationVO> manageSpecificConfigurations;
    private List<MessageCategoryVO> manageMessagesSentToSysWithCat;
    private List<MessageCategoryVO> sendMessagesFromSysWithCat;
    private List<MessageCategoryVO> viewMessagesSentToSysWithCat;
    private List<ProductManagementDTO> managedProducts;
    private List<AccountTypeVO> systemAccounts;
    private List<CustomOperationVO> systemCustomOperationsRun;
    private List<SystemImageCategoryVO> systemImageCategoriesManage;
    private List<SystemImageCategoryVO> systemImageCategoriesView;
    private List<TransferTypeVO> systemPaymentRequestsSendToUser;
    /**
     * Typed Collection rather than List or Set, so it accepts either and promises nothing about
     * order or duplicates; none of the static descriptors above refers to it.
     */
    private Collection<ProductRecordFieldDTO> systemRecordTypeFields;
    private List<TransferTypeVO> systemToSystemPayments;
    private List<TransferTypeVO> systemToUserPayments;
    private List<TransferTypeVO> systemToUserExternalPayments;
    private List<TransferFilterVO> systemTransferFilters;
    private List<ProductAdminVoucherDTO> vouchers;
    /**
     * Set fields are null until set; an empty set and null are different states here, and both are
     * stored as given.
     */
    private Set<TransferTypeVO> paymentsToNotify;
    private Set<TransferTypeVO> authorizablePaymentsToNotify;
    private Set<TransferTypeVO> externalPaymentsFailedToNotify;
    private Set<TransferTypeVO> externalPaymentsExpiredToNotify;
    private Set<VoucherConfigurationVO> voucherConfigurationsToNotify;
    private Set<VoucherConfigurationVO> voucherConfigurationsBuyingToNotify;
    private Set<BasicGroupVO> userGroupsToNotify;
    private Set<UserAlertType> userAlertsToNotify;
    private Set<SystemAlertType> systemAlertsToNotify;
    /**
     * ViewManageOperation fields have no initializer, so a new instance holds null in each until
     * its setter runs.
     */
    private ViewManageOperation accountConfiguration;
    private ViewManageOperation accountFeeCharges;
    private ViewManageOperation adConfiguration;
    private ViewManageOperation documentCategories;
    private ViewManageOperation errorLog;
    private ViewManageOperation globalConfiguration;
    /**
     * imports is a List among single-value fields; null and empty differ, and order is whatever
     * the caller gave.
     */
    private List<ImportOperation> imports;
    /**
     * Primitive flags default to false, so a freshly built instance reports loginUsers,
     * notifications, sendMessagesToGroups, smsMessages, systemAuthorizedPaymentsCancel and
     * userRegistration all as false until set.
     */
    private boolean loginUsers;
    private ViewManageOperation messageCategories;
    private boolean notifications;
    private ViewManageOperation oidcClients;
    private boolean sendMessagesToGroups;
    private boolean smsMessages;
    private ViewManageOperation systemAlerts;
    private boolean systemAuthorizedPaymentsCancel;
    private ViewManageOperation systemConfiguration;
    private List<ExternalPaymentOperation> systemExternalPayments;
    private ViewManageOperation systemImageCategories;
    private List<PaymentRequestOperation> systemPaymentRequests;
    private ViewManageOperation systemReports;
    private List<ScheduledPaymentsOperation> systemScheduledPayments;
    private ViewManageOperation userAlerts;
    private ViewManageOperation userConfiguration;
    private ViewManageOperation userGroup;
    private boolean userRegistration;
    private ViewManageOperation voucherTypes;
    private List<ProductRecordFieldDTO> userRecordTypeFields;
    private List<DocumentCategoryVO> documentCategoryManage;

    /**
     * Accessors from here on follow case-sensitive property-name order rather than field order, so
     * look a pair up by name; each getter returns the stored reference, null included.
     */
    public List<GroupVO> getAccessibleAdminGroups() {
        return accessibleAdminGroups;
    }

    /**
     * Replaces the list reference outright: passing null clears it, and passing an empty list
     * keeps an empty list, two states readers may need to tell apart.
     */
    public void setAccessibleAdminGroups(final List<GroupVO> accessibleAdminGroups) {
        this.accessibleAdminGroups = accessibleAdminGroups;
    }

    public ViewManageOperation getAccessibleGroups() {
        return accessibleGroups;
    }

    public void setAccessibleGroups(final ViewManageOperation accessibleGroups) {
        this.accessibleGroups = accessibleGroups;
    }

    public List<VoucherConfigurationVO> getAccessibleVoucherConfigurations() {
        return accessibleVoucherConfigurations;
    }

    public void setAccessibleVoucherConfigurations(final List<VoucherConfigurationVO> accessibleVoucherConfigurations) {
        this.accessibleVoucherConfigurations = accessibleVoucherConfigurations;
    }

    public ViewManageOperation getAccountConfiguration() {
        return accountConfiguration;
    }

    public void setAccountConfiguration(final ViewManageOperation accountConfiguration) {
        this.accountConfiguration = accountConfiguration;
    }

    public ViewManageOperation getAccountFeeCharges() {
        return accountFeeCharges;
    }

    public void setAccountFeeCharges(final ViewManageOperation accountFeeCharges) {
        this.accountFeeCharges = accountFeeCharges;
    }

    public ViewManageOperation getAdConfiguration() {
        return adConfiguration;
    }

    public void setAdConfiguration(final ViewManageOperation adConfiguration) {
        this.adConfiguration = adConfiguration;
    }

    /**
     * Flag accessors use the is prefix and primitive boolean, matching the Boolean descriptors
     * that reference them.
     */
    public boolean isAllAdminGroupAccessibility() {
        return allAdminGroupAccessibility;
    }

    public void setAllAdminGroupAccessibility(final boolean allAdminGroupAccessibility) {
        this.allAdminGroupAccessibility = allAdminGroupAccessibility;
    }

    public List<LanguageVO> getApplicationTranslation() {
        return applicationTranslation;
    }

    public void setApplicationTranslation(final List<LanguageVO> applicationTranslation) {
        this.applicationTranslation = applicationTranslation;
    }

    /**
     * Returns the live Set the caller provided, so adding to it changes this instance's content
     * directly.
     */
    public Set<TransferTypeVO> getAuthorizablePaymentsToNotify() {
        return authorizablePaymentsToNotify;
    }

    public void setAuthorizablePaymentsToNotify(final Set<TransferTypeVO> authorizablePaymentsToNotify) {
        this.authorizablePaymentsToNotify = authorizablePaymentsToNotify;
    }

    public List<AdminProductAuthorizationRoleDTO> getAuthorizationRoles() {
        return authorizationRoles;
    }

    public void setAuthorizationRoles(final List<AdminProductAuthorizationRoleDTO> authorizationRoles) {
        this.authorizationRoles = authorizationRoles;
    }

    public List<TransferTypeVO> getChargebackPaymentsToSystem() {
        return chargebackPaymentsToSystem;
    }

    public void setChargebackPaymentsToSystem(final List<TransferTypeVO> chargebackPaymentsToSystem) {
        this.chargebackPaymentsToSystem = chargebackPaymentsToSystem;
    }

    public List<AdminProductNotificationDTO> getDefaultNotifications() {
        return defaultNotifications;
    }

    public void setDefaultNotifications(final List<AdminProductNotificationDTO> defaultNotifications) {
        this.defaultNotifications = defaultNotifications;
    }

    /**
     * Returns the single ViewManageOperation; the DocumentCategoryVO list comes from
     * getDocumentCategoryManage, listed next.
     */
    public ViewManageOperation getDocumentCategories() {
        return documentCategories;
    }

    public void setDocumentCategories(final ViewManageOperation documentCategories) {
        this.documentCategories = documentCategories;
    }

    public List<DocumentCategoryVO> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public void setDocumentCategoryManage(final List<DocumentCategoryVO> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    public ViewManageOperation getErrorLog() {
        return errorLog;
    }

    public void setErrorLog(final ViewManageOperation errorLog) {
        this.errorLog = errorLog;
    }

    /**
     * The expired and failed external payment sets are separate fields; a transfer type placed in
     * both is returned by both getters.
     */
    public Set<TransferTypeVO> getExternalPaymentsExpiredToNotify() {
        return externalPaymentsExpiredToNotify;
    }

    public void setExternalPaymentsExpiredToNotify(final Set<TransferTypeVO> externalPaymentsExpiredToNotify) {
        this.externalPaymentsExpiredToNotify = externalPaymentsExpiredToNotify;
    }

    public Set<TransferTypeVO> getExternalPaymentsFailedToNotify() {
        return externalPaymentsFailedToNotify;
    }

    public void setExternalPaymentsFailedToNotify(final Set<TransferTypeVO> externalPaymentsFailedToNotify) {
        this.externalPaymentsFailedToNotify = externalPaymentsFailedToNotify;
    }

    public List<MessageCategoryVO> getFwdMessageCategoriesToEmailToNotify() {
        return fwdMessageCategoriesToEmailToNotify;
    }

    public void setFwdMessageCategoriesToEmailToNotify(final List<MessageCategoryVO> fwdMessageCategoriesToEmailToNotify) {
        this.fwdMessageCategoriesToEmailToNotify = fwdMessageCategoriesToEmailToNotify;
    }

    public ViewManageOperation getGlobalConfiguration() {
        return globalConfiguration;
    }

    public void setGlobalConfiguration(final ViewManageOperation globalConfiguration) {
        this.globalConfiguration = globalConfiguration;
    }

    /**
     * Returns null when setImports was never called, so check for null before iterating.
     */
    public List<ImportOperation> getImports() {
        return imports;
    }

    public void setImports(final List<ImportOperation> imports) {
        this.imports = imports;
    }

    public boolean isLoginUsers() {
        return loginUsers;
    }

    public void setLoginUsers(final boolean loginUsers) {
        this.loginUsers = loginUsers;
    }

    public List<ConfigurationVO> getManageContentSpecificConfigurations() {
        return manageContentSpecificConfigurations;
    }

    public void setManageContentSpecificConfigurations(final List<ConfigurationVO> manageContentSpecificConfigurations) {
        this.manageContentSpecificConfigurations = manageContentSpecificConfigurations;
    }

    public List<MessageCategoryVO> getManageMessagesSentToSysWithCat() {
        return manageMessagesSentToSysWithCat;
    }

    public void setManageMessagesSentToSysWithCat(final List<MessageCategoryVO> manageMessagesSentToSysWithCat) {
        this.manageMessagesSentToSysWithCat = manageMessagesSentToSysWithCat;
    }

    public List<ConfigurationVO> getManageSpecificConfigurations() {
        return manageSpecificConfigurations;
    }

    public void setManageSpecificConfigurations(final List<ConfigurationVO> manageSpecificConfigurations) {
        this.manageSpecificConfigurations = manageSpecificConfigurations;
    }

    public List<ProductManagementDTO> getManagedProducts() {
        return managedProducts;
    }

    public void setManagedProducts(final List<ProductManagementDTO> managedProducts) {
        this.managedProducts = managedProducts;
    }

    public ViewManageOperation getMessageCategories() {
        return messageCategories;
    }

    /**
     * Sets only the single ViewManageOperation; the MessageCategoryVO lists have setters of their
     * own and are left unchanged.
     */
    public void setMessageCategories(final ViewManageOperation messageCategories) {
        this.messageCategories = messageCategories;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(final boolean notifications) {
        this.notifications = notifications;
    }

    public ViewManageOperation getOidcClients() {
        return oidcClients;
    }

    public void setOidcClients(final ViewManageOperation oidcClients) {
        this.oidcClients = oidcClients;
    }

    /**
     * The plain payments set; the authorizable and the failed or expired external variants have
     * their own getters and are not merged into this one.
     */
    public Set<TransferTypeVO> getPaymentsToNotify() {
        return paymentsToNotify;
    }

    public void setPaymentsToNotify(final Set<TransferTypeVO> paymentsToNotify) {
        this.paymentsToNotify = paymentsToNotify;
    }

    public List<MessageCategoryVO> getSendMessagesFromSysWithCat() {
        return sendMessagesFromSysWithCat;
    }

    public void setSendMessagesFromSysWithCat(final List<MessageCategoryVO> sendMessagesFromSysWithCat) {
        this.sendMessagesFromSysWithCat = sendMessagesFromSysWithCat;
    }

    public boolean isSendMessagesToGroups() {
        return sendMessagesToGroups;
    }

    public void setSendMessagesToGroups(final boolean sendMessagesToGroups) {
        this.sendMessagesToGroups = sendMessagesToGroups;
    }

    public boolean isSmsMessages() {
        return smsMessages;
    }

    public void setSmsMessages(final boolean smsMessages) {
        this.smsMessages = smsMessages;
    }

    public List<AccountTypeVO> getSystemAccounts() {
        return systemAccounts;
    }

    public void setSystemAccounts(final List<AccountTypeVO> systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    public ViewManageOperation getSystemAlerts() {
        return systemAlerts;
    }

    public void setSystemAlerts(final ViewManageOperation systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    /**
     * Set of SystemAlertType, distinct from getSystemAlerts just above, which returns a single
     * ViewManageOperation.
     */
    public Set<SystemAlertType> getSystemAlertsToNotify() {
        return systemAlertsToNotify;
    }

    public void setSystemAlertsToNotify(final Set<SystemAlertType> systemAlertsToNotify) {
        this.systemAlertsToNotify = systemAlertsToNotify;
    }

    public boolean isSystemAuthorizedPaymentsCancel() {
        return systemAuthorizedPaymentsCancel;
    }

    public void setSystemAuthorizedPaymentsCancel(final boolean systemAuthorizedPaymentsCancel) {
        this.systemAuthorizedPaymentsCancel = systemAuthorizedPaymentsCancel;
    }

    public ViewManageOperation getSystemConfiguration() {
        return systemConfiguration;
    }

    public void setSystemConfiguration(final ViewManageOperation systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }

    public List<CustomOperationVO> getSystemCustomOperationsRun() {
        return systemCustomOperationsRun;
    }

    public void setSystemCustomOperationsRun(final List<CustomOperationVO> systemCustomOperationsRun) {
        this.systemCustomOperationsRun = systemCustomOperationsRun;
    }

    /**
     * Returns ExternalPaymentOperation values, a different element class from
     * getSystemToUserExternalPayments.
     */
    public List<ExternalPaymentOperation> getSystemExternalPayments() {
        return systemExternalPayments;
    }

    public void setSystemExternalPayments(final List<ExternalPaymentOperation> systemExternalPayments) {
        this.systemExternalPayments = systemExternalPayments;
    }

    public ViewManageOperation getSystemImageCategories() {
        return systemImageCategories;
    }

    public void setSystemImageCategories(final ViewManageOperation systemImageCategories) {
        this.systemImageCategories = systemImageCategories;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesManage(final List<SystemImageCategoryVO> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public void setSystemImageCategoriesView(final List<SystemImageCategoryVO> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    public List<PaymentRequestOperation> getSystemPaymentRequests() {
        return systemPaymentRequests;
    }

    public void setSystemPaymentRequests(final List<PaymentRequestOperation> systemPaymentRequests) {
        this.systemPaymentRequests = systemPaymentRequests;
    }

    /**
     * Returns the TransferTypeVO list, not the PaymentRequestOperation list from
     * getSystemPaymentRequests.
     */
    public List<TransferTypeVO> getSystemPaymentRequestsSendToUser() {
        return systemPaymentRequestsSendToUser;
    }

    public void setSystemPaymentRequestsSendToUser(final List<TransferTypeVO> systemPaymentRequestsSendToUser) {
        this.systemPaymentRequestsSendToUser = systemPaymentRequestsSendToUser;
    }

    /**
     * Declared as Collection, so callers get no List or Set methods from it; a caller needing
     * indexed access has to copy it into a List.
     */
    public Collection<ProductRecordFieldDTO> getSystemRecordTypeFields() {
        return systemRecordTypeFields;
    }

    /**
     * Accepts any Collection, a Set or a List alike, and stores that reference without copying.
     */
    public void setSystemRecordTypeFields(final Collection<ProductRecordFieldDTO> systemRecordTypeFields) {
        this.systemRecordTypeFields = systemRecordTypeFields;
    }

    public ViewManageOperation getSystemReports() {
        return systemReports;
    }

    public void setSystemReports(final ViewManageOperation systemReports) {
        this.systemReports = systemReports;
    }

    public List<ScheduledPaymentsOperation> getSystemScheduledPayments() {
        return systemScheduledPayments;
    }

    public void setSystemScheduledPayments(final List<ScheduledPaymentsOperation> systemScheduledPayments) {
        this.systemScheduledPayments = systemScheduledPayments;
    }

    public List<TransferTypeVO> getSystemToSystemPayments() {
        return systemToSystemPayments;
    }

    public void setSystemToSystemPayments(final List<TransferTypeVO> systemToSystemPayments) {
        this.systemToSystemPayments = systemToSystemPayments;
    }

    public List<TransferTypeVO> getSystemToUserExternalPayments() {
        return systemToUserExternalPayments;
    }

    public void setSystemToUserExternalPayments(final List<TransferTypeVO> systemToUserExternalPayments) {
        this.systemToUserExternalPayments = systemToUserExternalPayments;
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return systemToUserPayments;
    }

    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        this.systemToUserPayments = systemToUserPayments;
    }

    public List<TransferFilterVO> getSystemTransferFilters() {
        return systemTransferFilters;
    }

    public void setSystemTransferFilters(final List<TransferFilterVO> systemTransferFilters) {
        this.systemTransferFilters = systemTransferFilters;
    }

    public ViewManageOperation getUserAlerts() {
        return userAlerts;
    }

    public void setUserAlerts(final ViewManageOperation userAlerts) {
        this.userAlerts = userAlerts;
    }

    public Set<UserAlertType> getUserAlertsToNotify() {
        return userAlertsToNotify;
    }

    public void setUserAlertsToNotify(final Set<UserAlertType> userAlertsToNotify) {
        this.userAlertsToNotify = userAlertsToNotify;
    }

    public ViewManageOperation getUserConfiguration() {
        return userConfiguration;
    }

    public void setUserConfiguration(final ViewManageOperation userConfiguration) {
        this.userConfiguration = userConfiguration;
    }

    public ViewManageOperation getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(final ViewManageOperation userGroup) {
        this.userGroup = userGroup;
    }

    /**
     * Returns a Set of BasicGroupVO, not the GroupVO list from getAccessibleAdminGroups.
     */
    public Set<BasicGroupVO> getUserGroupsToNotify() {
        return userGroupsToNotify;
    }

    public void setUserGroupsToNotify(final Set<BasicGroupVO> userGroupsToNotify) {
        this.userGroupsToNotify = userGroupsToNotify;
    }

    /**
     * Returns the List behind USER_RECORD_TYPE_FIELDS; it is not linked to
     * getSystemRecordTypeFields, so changing one leaves the other as it was.
     */
    public List<ProductRecordFieldDTO> getUserRecordTypeFields() {
        return userRecordTypeFields;
    }

    public void setUserRecordTypeFields(final List<ProductRecordFieldDTO> userRecordTypeFields) {
        this.userRecordTypeFields = userRecordTypeFields;
    }

    public boolean isUserRegistration() {
        return userRegistration;
    }

    public void setUserRegistration(final boolean userRegistration) {
        this.userRegistration = userRegistration;
    }

    public List<MessageCategoryVO> getViewMessagesSentToSysWithCat() {
        return viewMessagesSentToSysWithCat;
    }

    public void setViewMessagesSentToSysWithCat(final List<MessageCategoryVO> viewMessagesSentToSysWithCat) {
        this.viewMessagesSentToSysWithCat = viewMessagesSentToSysWithCat;
    }

    /**
     * The buying and plain voucher configuration notify sets are separate fields, and each getter
     * returns its own Set.
     */
    public Set<VoucherConfigurationVO> getVoucherConfigurationsBuyingToNotify() {
        return voucherConfigurationsBuyingToNotify;
    }

    public void setVoucherConfigurationsBuyingToNotify(final Set<VoucherConfigurationVO> voucherConfigurationsBuyingToNotify) {
        this.voucherConfigurationsBuyingToNotify = voucherConfigurationsBuyingToNotify;
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurationsToNotify() {
        return voucherConfigurationsToNotify;
    }

    public void setVoucherConfigurationsToNotify(final Set<VoucherConfigurationVO> voucherConfigurationsToNotify) {
        this.voucherConfigurationsToNotify = voucherConfigurationsToNotify;
    }

    /**
     * A ViewManageOperation, separate from both voucher configuration sets and from the vouchers
     * list.
     */
    public ViewManageOperation getVoucherTypes() {
        return voucherTypes;
    }

    public void setVoucherTypes(final ViewManageOperation voucherTypes) {
        this.voucherTypes = voucherTypes;
    }

    public List<ProductAdminVoucherDTO> getVouchers() {
        return vouchers;
    }

    /**
     * Like the other setters it only assigns, so no validation or copying happens when the
     * vouchers list is replaced.
     */
    public void setVouchers(final List<ProductAdminVoucherDTO> vouchers) {
        this.vouchers = vouchers;
    }

}
