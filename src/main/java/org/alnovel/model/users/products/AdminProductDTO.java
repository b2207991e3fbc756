/*
 * Carries the saved settings of an admin product as plain state on top of
 * UserManagementProductDTO. The state is made of single ViewManageOperation values, boolean
 * switches, sets of referenced entities or operation enums, and ordered lists of nested DTOs. Each
 * field has a public static descriptor that names it, gives its value class and binds its getter
 * and setter, so generic code that uses the descriptors reaches the same state as direct accessor
 * calls. Accessors store and return references as given, with no validation, copying or
 * defaulting. No call order is required, but collections and enum-typed fields stay null until a
 * setter assigns them.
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
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The data of admin product that is saved
 */
public class AdminProductDTO extends UserManagementProductDTO {

    /**
     * Java serialization compares this id with the one recorded in a stream. Changing it makes
     * admin product data serialized under the old id fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1236466023L;

    /**
     * Every descriptor below is created once, in declaration order, when the class initializes.
     * Each takes the owner class, a name string, the value class and method references to the
     * getter and setter. The compiler checks the method references but not the string, so renaming
     * a field or accessor leaves the name string unchanged unless it is edited too.
     */
    public static final BasicProperty<AdminGroupAccessibility, AdminProductDTO> ADMIN_GROUP_ACCESSIBILITY = new BasicProperty<>(AdminProductDTO.class, "adminGroupAccessibility", AdminGroupAccessibility.class, AdminProductDTO::getAdminGroupAccessibility, AdminProductDTO::setAdminGroupAccessibility);
    /**
     * SetProperty descriptors cover Set-valued fields, and the class argument is the element type,
     * here GroupVO, not Set. Whether duplicates collapse depends on the set the caller passes in
     * and on element equality, and this class controls neither.
     */
    public static final SetProperty<GroupVO, AdminProductDTO> ACCESSIBLE_ADMIN_GROUPS = new SetProperty<>(AdminProductDTO.class, "accessibleAdminGroups", GroupVO.class, AdminProductDTO::getAccessibleAdminGroups, AdminProductDTO::setAccessibleAdminGroups);
    /**
     * ACCESSIBLE_GROUPS is a BasicProperty over one ViewManageOperation, so it holds at most one
     * value. ACCESSIBLE_ADMIN_GROUPS above holds a set of groups, and the two have separate fields
     * and accessors.
     */
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCESSIBLE_GROUPS = new BasicProperty<>(AdminProductDTO.class, "accessibleGroups", ViewManageOperation.class, AdminProductDTO::getAccessibleGroups, AdminProductDTO::setAccessibleGroups);
    public static final SetProperty<VoucherConfigurationVO, AdminProductDTO> ACCESSIBLE_VOUCHER_CONFIGURATIONS = new SetProperty<>(AdminProductDTO.class, "accessibleVoucherConfigurations", VoucherConfigurationVO.class, AdminProductDTO::getAccessibleVoucherConfigurations, AdminProductDTO::setAccessibleVoucherConfigurations);
    public static final SetProperty<LanguageVO, AdminProductDTO> APPLICATION_TRANSLATION = new SetProperty<>(AdminProductDTO.class, "applicationTranslation", LanguageVO.class, AdminProductDTO::getApplicationTranslation, AdminProductDTO::setApplicationTranslation);
    /**
     * ListProperty is used where the field is a List of nested DTOs, such as
     * AdminProductAuthorizationRoleDTO entries. A List keeps the order and any repeats the caller
     * put in, which the Set-valued descriptors around it do not promise.
     */
    public static final ListProperty<AdminProductAuthorizationRoleDTO, AdminProductDTO> AUTHORIZATION_ROLES = new ListProperty<>(AdminProductDTO.class, "authorizationRoles", AdminProductAuthorizationRoleDTO.class, AdminProductDTO::getAuthorizationRoles, AdminProductDTO::setAuthorizationRoles);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> CHARGEBACK_PAYMENTS_TO_SYSTEM = new SetProperty<>(AdminProductDTO.class, "chargebackPaymentsToSystem", TransferTypeVO.class, AdminProductDTO::getChargebackPaymentsToSystem, AdminProductDTO::setChargebackPaymentsToSystem);
    public static final ListProperty<AdminProductNotificationDTO, AdminProductDTO> DEFAULT_NOTIFICATIONS = new ListProperty<>(AdminProductDTO.class, "defaultNotifications", AdminProductNotificationDTO.class, AdminProductDTO::getDefaultNotifications, AdminProductDTO::setDefaultNotifications);
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> FWD_MESSAGE_CATEGORIES_TO_EMAIL_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "fwdMessageCategoriesToEmailToNotify", MessageCategoryVO.class, AdminProductDTO::getFwdMessageCategoriesToEmailToNotify, AdminProductDTO::setFwdMessageCategoriesToEmailToNotify);
    /**
     * MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS and MANAGE_SPECIFIC_CONFIGURATIONS both use
     * ConfigurationVO, so only the name string and the accessor references tell them apart.
     * Pointing one at the other's accessors would still compile and would quietly read the wrong
     * set.
     */
    public static final SetProperty<ConfigurationVO, AdminProductDTO> MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS = new SetProperty<>(AdminProductDTO.class, "manageContentSpecificConfigurations", ConfigurationVO.class, AdminProductDTO::getManageContentSpecificConfigurations, AdminProductDTO::setManageContentSpecificConfigurations);
    public static final SetProperty<ConfigurationVO, AdminProductDTO> MANAGE_SPECIFIC_CONFIGURATIONS = new SetProperty<>(AdminProductDTO.class, "manageSpecificConfigurations", ConfigurationVO.class, AdminProductDTO::getManageSpecificConfigurations, AdminProductDTO::setManageSpecificConfigurations);
    /**
     * MANAGE_INDIVIDUAL_PRODUCTS holds ProductVO references, while MANAGED_PRODUCTS further down
     * holds ProductManagementDTO entries in a List. They are distinct fields, and writing one
     * never updates the other.
     */
    public static final SetProperty<ProductVO, AdminProductDTO> MANAGE_INDIVIDUAL_PRODUCTS = new SetProperty<>(AdminProductDTO.class, "manageIndividualProducts", ProductVO.class, AdminProductDTO::getManageIndividualProducts, AdminProductDTO::setManageIndividualProducts);
    /**
     * The three MessageCategoryVO descriptors here (manage, send and view) share one element
     * class, as does FWD_MESSAGE_CATEGORIES_TO_EMAIL_TO_NOTIFY above. A category in the manage set
     * is not copied into the view set, so each set must be filled on its own.
     */
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT = new SetProperty<>(AdminProductDTO.class, "manageMessagesSentToSysWithCat", MessageCategoryVO.class, AdminProductDTO::getManageMessagesSentToSysWithCat, AdminProductDTO::setManageMessagesSentToSysWithCat);
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> SEND_MESSAGES_FROM_SYS_WITH_CAT = new SetProperty<>(AdminProductDTO.class, "sendMessagesFromSysWithCat", MessageCategoryVO.class, AdminProductDTO::getSendMessagesFromSysWithCat, AdminProductDTO::setSendMessagesFromSysWithCat);
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT = new SetProperty<>(AdminProductDTO.class, "viewMessagesSentToSysWithCat", MessageCategoryVO.class, AdminProductDTO::getViewMessagesSentToSysWithCat, AdminProductDTO::setViewMessagesSentToSysWithCat);
    public static final ListProperty<ProductManagementDTO, AdminProductDTO> MANAGED_PRODUCTS = new ListProperty<>(AdminProductDTO.class, "managedProducts", ProductManagementDTO.class, AdminProductDTO::getManagedProducts, AdminProductDTO::setManagedProducts);
    /**
     * SYSTEM_ACCOUNTS is the only descriptor with AccountTypeVO elements. SYSTEM_TRANSFER_FILTERS
     * below uses TransferFilterWithAccountTypeVO, a different type, so the two sets are kept
     * independently.
     */
    public static final SetProperty<AccountTypeVO, AdminProductDTO> SYSTEM_ACCOUNTS = new SetProperty<>(AdminProductDTO.class, "systemAccounts", AccountTypeVO.class, AdminProductDTO::getSystemAccounts, AdminProductDTO::setSystemAccounts);
    public static final SetProperty<CustomOperationVO, AdminProductDTO> SYSTEM_CUSTOM_OPERATIONS_RUN = new SetProperty<>(AdminProductDTO.class, "systemCustomOperationsRun", CustomOperationVO.class, AdminProductDTO::getSystemCustomOperationsRun, AdminProductDTO::setSystemCustomOperationsRun);
    /**
     * Image categories appear in three places: SYSTEM_IMAGE_CATEGORIES_MANAGE and
     * SYSTEM_IMAGE_CATEGORIES_VIEW are sets of SystemImageCategoryVO, and SYSTEM_IMAGE_CATEGORIES
     * further down is a single ViewManageOperation. None of their setters touches the others.
     */
    public static final SetProperty<SystemImageCategoryVO, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES_MANAGE = new SetProperty<>(AdminProductDTO.class, "systemImageCategoriesManage", SystemImageCategoryVO.class, AdminProductDTO::getSystemImageCategoriesManage, AdminProductDTO::setSystemImageCategoriesManage);
    public static final SetProperty<SystemImageCategoryVO, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES_VIEW = new SetProperty<>(AdminProductDTO.class, "systemImageCategoriesView", SystemImageCategoryVO.class, AdminProductDTO::getSystemImageCategoriesView, AdminProductDTO::setSystemImageCategoriesView);
    /**
     * This descriptor and the three TransferTypeVO sets from SYSTEM_TO_SYSTEM_PAYMENTS to
     * SYSTEM_TO_USER_EXTERNAL_PAYMENTS share their element class with
     * CHARGEBACK_PAYMENTS_TO_SYSTEM above. With identical element classes, the compiler does not
     * catch a swap of their names or accessors.
     */
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER = new SetProperty<>(AdminProductDTO.class, "systemPaymentRequestsSendToUser", TransferTypeVO.class, AdminProductDTO::getSystemPaymentRequestsSendToUser, AdminProductDTO::setSystemPaymentRequestsSendToUser);
    /**
     * SYSTEM_RECORD_TYPE_FIELDS is List-valued with ProductRecordFieldDTO entries, so the order
     * the caller sets is kept.
     */
    public static final ListProperty<ProductRecordFieldDTO, AdminProductDTO> SYSTEM_RECORD_TYPE_FIELDS = new ListProperty<>(AdminProductDTO.class, "systemRecordTypeFields", ProductRecordFieldDTO.class, AdminProductDTO::getSystemRecordTypeFields, AdminProductDTO::setSystemRecordTypeFields);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_SYSTEM_PAYMENTS = new SetProperty<>(AdminProductDTO.class, "systemToSystemPayments", TransferTypeVO.class, AdminProductDTO::getSystemToSystemPayments, AdminProductDTO::setSystemToSystemPayments);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_USER_PAYMENTS = new SetProperty<>(AdminProductDTO.class, "systemToUserPayments", TransferTypeVO.class, AdminProductDTO::getSystemToUserPayments, AdminProductDTO::setSystemToUserPayments);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_USER_EXTERNAL_PAYMENTS = new SetProperty<>(AdminProductDTO.class, "systemToUserExternalPayments", TransferTypeVO.class, AdminProductDTO::getSystemToUserExternalPayments, AdminProductDTO::setSystemToUserExternalPayments);
    public static final SetProperty<TransferFilterWithAccountTypeVO, AdminProductDTO> SYSTEM_TRANSFER_FILTERS = new SetProperty<>(AdminProductDTO.class, "systemTransferFilters", TransferFilterWithAccountTypeVO.class, AdminProductDTO::getSystemTransferFilters, AdminProductDTO::setSystemTransferFilters);
    /**
     * VOUCHERS keeps ProductAdminVoucherDTO entries in a List, separate from
     * ACCESSIBLE_VOUCHER_CONFIGURATIONS, which is a set of VoucherConfigurationVO. VOUCHER_TYPES
     * further down is a third field that holds a single value.
     */
    public static final ListProperty<ProductAdminVoucherDTO, AdminProductDTO> VOUCHERS = new ListProperty<>(AdminProductDTO.class, "vouchers", ProductAdminVoucherDTO.class, AdminProductDTO::getVouchers, AdminProductDTO::setVouchers);
    /**
     * From here the descriptors mix three kinds: ViewManageOperation fields holding one value
     * each, Boolean switches over primitive fields, and sets of operation enums such as IMPORTS,
     * SYSTEM_EXTERNAL_PAYMENTS, SYSTEM_PAYMENT_REQUESTS and SYSTEM_SCHEDULED_PAYMENTS.
     */
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCOUNT_CONFIGURATION = new BasicProperty<>(AdminProductDTO.class, "accountConfiguration", ViewManageOperation.class, AdminProductDTO::getAccountConfiguration, AdminProductDTO::setAccountConfiguration);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCOUNT_FEE_CHARGES = new BasicProperty<>(AdminProductDTO.class, "accountFeeCharges", ViewManageOperation.class, AdminProductDTO::getAccountFeeCharges, AdminProductDTO::setAccountFeeCharges);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> AD_CONFIGURATION = new BasicProperty<>(AdminProductDTO.class, "adConfiguration", ViewManageOperation.class, AdminProductDTO::getAdConfiguration, AdminProductDTO::setAdConfiguration);
    /**
     * DOCUMENT_CATEGORIES holds a single value, while DOCUMENT_CATEGORY_MANAGE near the end is a
     * set of DocumentCategoryVO. Setting one leaves the other unchanged.
     */
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> DOCUMENT_CATEGORIES = new BasicProperty<>(AdminProductDTO.class, "documentCategories", ViewManageOperation.class, AdminProductDTO::getDocumentCategories, AdminProductDTO::setDocumentCategories);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ERROR_LOG = new BasicProperty<>(AdminProductDTO.class, "errorLog", ViewManageOperation.class, AdminProductDTO::getErrorLog, AdminProductDTO::setErrorLog);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> GLOBAL_CONFIGURATION = new BasicProperty<>(AdminProductDTO.class, "globalConfiguration", ViewManageOperation.class, AdminProductDTO::getGlobalConfiguration, AdminProductDTO::setGlobalConfiguration);
    /**
     * IMPORTS is a set of ImportOperation values, so it can hold several operations at once,
     * unlike the single-valued ViewManageOperation fields around it. An empty set and a null set
     * are different stored states.
     */
    public static final SetProperty<ImportOperation, AdminProductDTO> IMPORTS = new SetProperty<>(AdminProductDTO.class, "imports", ImportOperation.class, AdminProductDTO::getImports, AdminProductDTO::setImports);
    /**
     * Boolean descriptors such as LOGIN_USERS sit over primitive boolean fields. Reads through the
     * getter reference box the stored value. A null passed to the setter reference must be unboxed
     * and throws NullPointerException, so only true or false may be written.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> LOGIN_USERS = new BasicProperty<>(AdminProductDTO.class, "loginUsers", Boolean.class, AdminProductDTO::isLoginUsers, AdminProductDTO::setLoginUsers);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> MESSAGE_CATEGORIES = new BasicProperty<>(AdminProductDTO.class, "messageCategories", ViewManageOperation.class, AdminProductDTO::getMessageCategories, AdminProductDTO::setMessageCategories);
    /**
     * NOTIFICATIONS is one switch. The ToNotify sets and DEFAULT_NOTIFICATIONS are separate
     * fields, and this class neither clears nor checks them when the switch is false.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> NOTIFICATIONS = new BasicProperty<>(AdminProductDTO.class, "notifications", Boolean.class, AdminProductDTO::isNotifications, AdminProductDTO::setNotifications);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> OIDC_CLIENTS = new BasicProperty<>(AdminProductDTO.class, "oidcClients", ViewManageOperation.class, AdminProductDTO::getOidcClients, AdminProductDTO::setOidcClients);
    public static final BasicProperty<Boolean, AdminProductDTO> SEND_MESSAGES_TO_GROUPS = new BasicProperty<>(AdminProductDTO.class, "sendMessagesToGroups", Boolean.class, AdminProductDTO::isSendMessagesToGroups, AdminProductDTO::setSendMessagesToGroups);
    public static final BasicProperty<Boolean, AdminProductDTO> SMS_MESSAGES = new BasicProperty<>(AdminProductDTO.class, "smsMessages", Boolean.class, AdminProductDTO::isSmsMessages, AdminProductDTO::setSmsMessages);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_ALERTS = new BasicProperty<>(AdminProductDTO.class, "systemAlerts", ViewManageOperation.class, AdminProductDTO::getSystemAlerts, AdminProductDTO::setSystemAlerts);
    public static final BasicProperty<Boolean, AdminProductDTO> SYSTEM_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<>(AdminProductDTO.class, "systemAuthorizedPaymentsCancel", Boolean.class, AdminProductDTO::isSystemAuthorizedPaymentsCancel, AdminProductDTO::setSystemAuthorizedPaymentsCancel);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_CONFIGURATION = new BasicProperty<>(AdminProductDTO.class, "systemConfiguration", ViewManageOperation.class, AdminProductDTO::getSystemConfiguration, AdminProductDTO::setSystemConfiguration);
    /**
     * SYSTEM_EXTERNAL_PAYMENTS, SYSTEM_PAYMENT_REQUESTS and SYSTEM_SCHEDULED_PAYMENTS each hold a
     * set of their own operation enum, while SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER above holds
     * transfer types. The operation sets and the transfer-type sets are filled independently.
     */
    public static final SetProperty<ExternalPaymentOperation, AdminProductDTO> SYSTEM_EXTERNAL_PAYMENTS = new SetProperty<>(AdminProductDTO.class, "systemExternalPayments", ExternalPaymentOperation.class, AdminProductDTO::getSystemExternalPayments, AdminProductDTO::setSystemExternalPayments);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES = new BasicProperty<>(AdminProductDTO.class, "systemImageCategories", ViewManageOperation.class, AdminProductDTO::getSystemImageCategories, AdminProductDTO::setSystemImageCategories);
    public static final SetProperty<PaymentRequestOperation, AdminProductDTO> SYSTEM_PAYMENT_REQUESTS = new SetProperty<>(AdminProductDTO.class, "systemPaymentRequests", PaymentRequestOperation.class, AdminProductDTO::getSystemPaymentRequests, AdminProductDTO::setSystemPaymentRequests);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_REPORTS = new BasicProperty<>(AdminProductDTO.class, "systemReports", ViewManageOperation.class, AdminProductDTO::getSystemReports, AdminProductDTO::setSystemReports);
    public static final SetProperty<ScheduledPaymentsOperation, AdminProductDTO> SYSTEM_SCHEDULED_PAYMENTS = new SetProperty<>(AdminProductDTO.class, "systemScheduledPayments", ScheduledPaymentsOperation.class, AdminProductDTO::getSystemScheduledPayments, AdminProductDTO::setSystemScheduledPayments);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_ALERTS = new BasicProperty<>(AdminProductDTO.class, "userAlerts", ViewManageOperation.class, AdminProductDTO::getUserAlerts, AdminProductDTO::setUserAlerts);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_CONFIGURATION = new BasicProperty<>(AdminProductDTO.class, "userConfiguration", ViewManageOperation.class, AdminProductDTO::getUserConfiguration, AdminProductDTO::setUserConfiguration);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_GROUP = new BasicProperty<>(AdminProductDTO.class, "userGroup", ViewManageOperation.class, AdminProductDTO::getUserGroup, AdminProductDTO::setUserGroup);
    public static final BasicProperty<Boolean, AdminProductDTO> USER_REGISTRATION = new BasicProperty<>(AdminProductDTO.class, "userRegistration", Boolean.class, AdminProductDTO::isUserRegistration, AdminProductDTO::setUserRegistration);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> VOUCHER_TYPES = new BasicProperty<>(AdminProductDTO.class, "voucherTypes", ViewManageOperation.class, AdminProductDTO::getVoucherTypes, AdminProductDTO::setVoucherTypes);
    public static final SetProperty<DocumentCategoryVO, AdminProductDTO> DOCUMENT_CATEGORY_MANAGE = new SetProperty<>(AdminProductDTO.class, "documentCategoryManage", DocumentCategoryVO.class, AdminProductDTO::getDocumentCategoryManage, AdminProductDTO::setDocumentCategoryManage);
    /**
     * Every descriptor from here to the end is a SetProperty for a ToNotify field. Four hold
     * TransferTypeVO, two hold VoucherConfigurationVO, and the last three hold GroupVO,
     * UserAlertType and SystemAlertType.
     */
    public static final SetProperty<TransferTypeVO, AdminProductDTO> PAYMENTS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "paymentsToNotify", TransferTypeVO.class, AdminProductDTO::getPaymentsToNotify, AdminProductDTO::setPaymentsToNotify);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> AUTHORIZABLE_PAYMENTS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "authorizablePaymentsToNotify", TransferTypeVO.class, AdminProductDTO::getAuthorizablePaymentsToNotify, AdminProductDTO::setAuthorizablePaymentsToNotify);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> EXTERNAL_PAYMENTS_FAILED_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "externalPaymentsFailedToNotify", TransferTypeVO.class, AdminProductDTO::getExternalPaymentsFailedToNotify, AdminProductDTO::setExternalPaymentsFailedToNotify);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> EXTERNAL_PAYMENTS_EXPIRED_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "externalPaymentsExpiredToNotify", TransferTypeVO.class, AdminProductDTO::getExternalPaymentsExpiredToNotify, AdminProductDTO::setExternalPaymentsExpiredToNotify);
    public static final SetProperty<VoucherConfigurationVO, AdminProductDTO> VOUCHER_CONFIGURATIONS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "voucherConfigurationsToNotify", VoucherConfigurationVO.class, AdminProductDTO::getVoucherConfigurationsToNotify, AdminProductDTO::setVoucherConfigurationsToNotify);
    public static final SetProperty<VoucherConfigurationVO, AdminProductDTO> VOUCHER_CONFIGURATIONS_BUYING_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "voucherConfigurationsBuyingToNotify", VoucherConfigurationVO.class, AdminProductDTO::getVoucherConfigurationsBuyingToNotify, AdminProductDTO::setVoucherConfigurationsBuyingToNotify);
    /**
     * USER_GROUPS_TO_NOTIFY uses GroupVO, the same element class as ACCESSIBLE_ADMIN_GROUPS, but
     * it stores a separate set.
     */
    public static final SetProperty<GroupVO, AdminProductDTO> USER_GROUPS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "userGroupsToNotify", GroupVO.class, AdminProductDTO::getUserGroupsToNotify, AdminProductDTO::setUserGroupsToNotify);
    public static final SetProperty<UserAlertType, AdminProductDTO> USER_ALERTS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "userAlertsToNotify", UserAlertType.class, AdminProductDTO::getUserAlertsToNotify, AdminProductDTO::setUserAlertsToNotify);
    public static final SetProperty<SystemAlertType, AdminProductDTO> SYSTEM_ALERTS_TO_NOTIFY = new SetProperty<>(AdminProductDTO.class, "systemAlertsToNotify", SystemAlertType.class, AdminProductDTO::getSystemAlertsToNotify, AdminProductDTO::setSystemAlertsToNotify);

    /**
     * Nothing here ties adminGroupAccessibility to accessibleAdminGroups, because each setter
     * writes only its own field. A combination such as SPECIFIC with a null set, or NONE with a
     * filled set, is stored as given, and this value stays null, not NONE, until it is set.
     */
    private AdminGroupAccessibility adminGroupAccessibility;
    /**
     * Collection fields start null, and this class never creates them. The getters hand back the
     * exact instance last passed to the setter.
     */
    private Set<GroupVO> accessibleAdminGroups;
    private ViewManageOperation accessibleGroups;
    private Set<VoucherConfigurationVO> accessibleVoucherConfigurations;
    private Set<LanguageVO> applicationTranslation;
    /**
     * List-valued fields keep the caller's order and repeats. The nested DTOs are held by
     * reference, so changing an entry after setting the list changes what this product holds.
     */
    private List<AdminProductAuthorizationRoleDTO> authorizationRoles;
    private Set<TransferTypeVO> chargebackPaymentsToSystem;
    private List<AdminProductNotificationDTO> defaultNotifications;
    private Set<MessageCategoryVO> fwdMessageCategoriesToEmailToNotify;
    private Set<ConfigurationVO> manageContentSpecificConfigurations;
    private Set<ConfigurationVO> manageSpecificConfigurations;
    private Set<ProductVO> manageIndividualProducts;
    private Set<MessageCategoryVO> manageMessagesSentToSysWithCat;
    private Set<MessageCategoryVO> sendMessagesFromSysWithCat;
    private Set<MessageCategoryVO> viewMessagesSentToSysWithCat;
    private List<ProductManagementDTO> managedProducts;
    private Set<AccountTypeVO> systemAccounts;
    private Set<CustomOperationVO> systemCustomOperationsRun;
    private Set<SystemImageCategoryVO> systemImageCategoriesManage;
    private Set<SystemImageCategoryVO> systemImageCategoriesView;
    private Set<TransferTypeVO> systemPaymentRequestsSendToUser;
    private List<ProductRecordFieldDTO> systemRecordTypeFields;
    private Set<TransferTypeVO> systemToSystemPayments;
    private Set<TransferTypeVO> systemToUserPayments;
    private Set<TransferTypeVO> systemToUserExternalPayments;
    private Set<TransferFilterWithAccountTypeVO> systemTransferFilters;
    private List<ProductAdminVoucherDTO> vouchers;
    /**
     * ViewManageOperation fields start null, so a getter on a fresh instance returns null rather
     * than any default value, and code that reads them must handle that case.
     */
    private ViewManageOperation accountConfiguration;
    private ViewManageOperation accountFeeCharges;
    private ViewManageOperation adConfiguration;
    private ViewManageOperation documentCategories;
    private ViewManageOperation errorLog;
    private ViewManageOperation globalConfiguration;
    private Set<ImportOperation> imports;
    /**
     * Primitive switches start false and cannot hold null, unlike the reference fields around
     * them.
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
    private Set<ExternalPaymentOperation> systemExternalPayments;
    private ViewManageOperation systemImageCategories;
    private Set<PaymentRequestOperation> systemPaymentRequests;
    private ViewManageOperation systemReports;
    private Set<ScheduledPaymentsOperation> systemScheduledPayments;
    private ViewManageOperation userAlerts;
    private ViewManageOperation userConfiguration;
    private ViewManageOperation userGroup;
    private boolean userRegistration;
    private ViewManageOperation voucherTypes;
    private Set<DocumentCategoryVO> documentCategoryManage;
    private Set<TransferTypeVO> paymentsToNotify;
    private Set<TransferTypeVO> authorizablePaymentsToNotify;
    private Set<TransferTypeVO> externalPaymentsFailedToNotify;
    private Set<TransferTypeVO> externalPaymentsExpiredToNotify;
    private Set<VoucherConfigurationVO> voucherConfigurationsToNotify;
    private Set<VoucherConfigurationVO> voucherConfigurationsBuyingToNotify;
    private Set<GroupVO> userGroupsToNotify;
    private Set<UserAlertType> userAlertsToNotify;
    private Set<SystemAlertType> systemAlertsToNotify;

    /**
     * Returns the stored set itself, not a copy. Adding to or removing from the result changes
     * this DTO's state, and the result is null if the setter was never called.
     */
    public Set<GroupVO> getAccessibleAdminGroups() {
        return accessibleAdminGroups;
    }

    /**
     * Stores the caller's set by reference without validation. Later changes the caller makes to
     * that set show through the getter, and null is accepted and clears the field.
     */
    public void setAccessibleAdminGroups(final Set<GroupVO> accessibleAdminGroups) {
        this.accessibleAdminGroups = accessibleAdminGroups;
    }

    /**
     * Returns the single ViewManageOperation value for this area, or null when unset, with no
     * default supplied. ACCESSIBLE_GROUPS reads through this same method.
     */
    public ViewManageOperation getAccessibleGroups() {
        return accessibleGroups;
    }

    public void setAccessibleGroups(final ViewManageOperation accessibleGroups) {
        this.accessibleGroups = accessibleGroups;
    }

    /**
     * Returns the VoucherConfigurationVO set by reference. voucherConfigurationsToNotify and
     * voucherConfigurationsBuyingToNotify hold the same element type, but they are separate sets
     * with no link to this one.
     */
    public Set<VoucherConfigurationVO> getAccessibleVoucherConfigurations() {
        return accessibleVoucherConfigurations;
    }

    public void setAccessibleVoucherConfigurations(final Set<VoucherConfigurationVO> accessibleVoucherConfigurations) {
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
     * Returns null, not NONE, until setAdminGroupAccessibility is called. The enum has exactly
     * three constants, NONE, ALL and SPECIFIC, and the getter passes back whichever one was
     * stored.
     */
    public AdminGroupAccessibility getAdminGroupAccessibility() {
        return adminGroupAccessibility;
    }

    public void setAdminGroupAccessibility(final AdminGroupAccessibility adminGroupAccessibility) {
        this.adminGroupAccessibility = adminGroupAccessibility;
    }

    public Set<LanguageVO> getApplicationTranslation() {
        return applicationTranslation;
    }

    public void setApplicationTranslation(final Set<LanguageVO> applicationTranslation) {
        this.applicationTranslation = applicationTranslation;
    }

    /**
     * Returns the live list of AdminProductAuthorizationRoleDTO entries. Each entry carries its
     * own role reference and view and manage flags, so editing an entry through this list edits
     * the product's saved data directly.
     */
    public List<AdminProductAuthorizationRoleDTO> getAuthorizationRoles() {
        return authorizationRoles;
    }

    /**
     * Replaces the whole list reference. Roles are not merged with the previous list, which this
     * DTO simply drops.
     */
    public void setAuthorizationRoles(final List<AdminProductAuthorizationRoleDTO> authorizationRoles) {
        this.authorizationRoles = authorizationRoles;
    }

    public Set<TransferTypeVO> getChargebackPaymentsToSystem() {
        return chargebackPaymentsToSystem;
    }

    public void setChargebackPaymentsToSystem(final Set<TransferTypeVO> chargebackPaymentsToSystem) {
        this.chargebackPaymentsToSystem = chargebackPaymentsToSystem;
    }

    /**
     * Returns the stored list of AdminProductNotificationDTO entries, or null if unset. The order
     * is whatever the caller supplied.
     */
    public List<AdminProductNotificationDTO> getDefaultNotifications() {
        return defaultNotifications;
    }

    public void setDefaultNotifications(final List<AdminProductNotificationDTO> defaultNotifications) {
        this.defaultNotifications = defaultNotifications;
    }

    public ViewManageOperation getDocumentCategories() {
        return documentCategories;
    }

    public void setDocumentCategories(final ViewManageOperation documentCategories) {
        this.documentCategories = documentCategories;
    }

    public ViewManageOperation getErrorLog() {
        return errorLog;
    }

    public void setErrorLog(final ViewManageOperation errorLog) {
        this.errorLog = errorLog;
    }

    /**
     * Returns the forwarding message category set by reference. It shares MessageCategoryVO with
     * the three SysWithCat sets, but it is stored and set on its own.
     */
    public Set<MessageCategoryVO> getFwdMessageCategoriesToEmailToNotify() {
        return fwdMessageCategoriesToEmailToNotify;
    }

    public void setFwdMessageCategoriesToEmailToNotify(final Set<MessageCategoryVO> fwdMessageCategoriesToEmailToNotify) {
        this.fwdMessageCategoriesToEmailToNotify = fwdMessageCategoriesToEmailToNotify;
    }

    public ViewManageOperation getGlobalConfiguration() {
        return globalConfiguration;
    }

    public void setGlobalConfiguration(final ViewManageOperation globalConfiguration) {
        this.globalConfiguration = globalConfiguration;
    }

    public Set<ImportOperation> getImports() {
        return imports;
    }

    /**
     * Accepts any set, including null or an empty set. The IMPORTS descriptor writes through this
     * method, so both paths store the same reference.
     */
    public void setImports(final Set<ImportOperation> imports) {
        this.imports = imports;
    }

    /**
     * Uses the is-prefix because the field is a primitive boolean. LOGIN_USERS refers to this
     * method by reference, so the compiler keeps that reference in step on a rename, but not the
     * "loginUsers" string.
     */
    public boolean isLoginUsers() {
        return loginUsers;
    }

    public void setLoginUsers(final boolean loginUsers) {
        this.loginUsers = loginUsers;
    }

    public Set<ConfigurationVO> getManageContentSpecificConfigurations() {
        return manageContentSpecificConfigurations;
    }

    public void setManageContentSpecificConfigurations(final Set<ConfigurationVO> manageContentSpecificConfigurations) {
        this.manageContentSpecificConfigurations = manageContentSpecificConfigurations;
    }

    /**
     * Returns the stored set of ProductVO references. It is not checked against managedProducts,
     * so a product may appear in one and not the other.
     */
    public Set<ProductVO> getManageIndividualProducts() {
        return manageIndividualProducts;
    }

    public void setManageIndividualProducts(final Set<ProductVO> manageIndividualProducts) {
        this.manageIndividualProducts = manageIndividualProducts;
    }

    public Set<MessageCategoryVO> getManageMessagesSentToSysWithCat() {
        return manageMessagesSentToSysWithCat;
    }

    public void setManageMessagesSentToSysWithCat(final Set<MessageCategoryVO> manageMessagesSentToSysWithCat) {
        this.manageMessagesSentToSysWithCat = manageMessagesSentToSysWithCat;
    }

    public Set<ConfigurationVO> getManageSpecificConfigurations() {
        return manageSpecificConfigurations;
    }

    public void setManageSpecificConfigurations(final Set<ConfigurationVO> manageSpecificConfigurations) {
        this.manageSpecificConfigurations = manageSpecificConfigurations;
    }

    /**
     * Returns the stored list of ProductManagementDTO entries by reference, or null if the setter
     * was never called.
     */
    public List<ProductManagementDTO> getManagedProducts() {
        return managedProducts;
    }

    public void setManagedProducts(final List<ProductManagementDTO> managedProducts) {
        this.managedProducts = managedProducts;
    }

    public ViewManageOperation getMessageCategories() {
        return messageCategories;
    }

    public void setMessageCategories(final ViewManageOperation messageCategories) {
        this.messageCategories = messageCategories;
    }

    /**
     * Returns the primitive switch, which is false by default. It is read independently of the
     * ToNotify sets, and they keep their contents whatever this returns.
     */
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

    public Set<MessageCategoryVO> getSendMessagesFromSysWithCat() {
        return sendMessagesFromSysWithCat;
    }

    public void setSendMessagesFromSysWithCat(final Set<MessageCategoryVO> sendMessagesFromSysWithCat) {
        this.sendMessagesFromSysWithCat = sendMessagesFromSysWithCat;
    }

    public boolean isSendMessagesToGroups() {
        return sendMessagesToGroups;
    }

    public void setSendMessagesToGroups(final boolean sendMessagesToGroups) {
        this.sendMessagesToGroups = sendMessagesToGroups;
    }

    /**
     * Primitive switch, false until setSmsMessages runs. The SMS_MESSAGES descriptor boxes it on
     * read and needs a non-null Boolean on write.
     */
    public boolean isSmsMessages() {
        return smsMessages;
    }

    public void setSmsMessages(final boolean smsMessages) {
        this.smsMessages = smsMessages;
    }

    public Set<AccountTypeVO> getSystemAccounts() {
        return systemAccounts;
    }

    public void setSystemAccounts(final Set<AccountTypeVO> systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    public ViewManageOperation getSystemAlerts() {
        return systemAlerts;
    }

    public void setSystemAlerts(final ViewManageOperation systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    /**
     * Primitive flag, false until set. The SYSTEM_AUTHORIZED_PAYMENTS_CANCEL descriptor boxes it
     * on read.
     */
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

    /**
     * Returns the CustomOperationVO set by reference, or null when unset. Its contents are
     * whatever the last setter call supplied.
     */
    public Set<CustomOperationVO> getSystemCustomOperationsRun() {
        return systemCustomOperationsRun;
    }

    public void setSystemCustomOperationsRun(final Set<CustomOperationVO> systemCustomOperationsRun) {
        this.systemCustomOperationsRun = systemCustomOperationsRun;
    }

    public Set<ExternalPaymentOperation> getSystemExternalPayments() {
        return systemExternalPayments;
    }

    public void setSystemExternalPayments(final Set<ExternalPaymentOperation> systemExternalPayments) {
        this.systemExternalPayments = systemExternalPayments;
    }

    /**
     * Single-valued companion to the SystemImageCategoryVO sets below. It is null until set and is
     * never derived from them.
     */
    public ViewManageOperation getSystemImageCategories() {
        return systemImageCategories;
    }

    public void setSystemImageCategories(final ViewManageOperation systemImageCategories) {
        this.systemImageCategories = systemImageCategories;
    }

    /**
     * Returns the manage set by reference. Its entries are not added to the set from
     * getSystemImageCategoriesView, so a category may be in either, both or neither.
     */
    public Set<SystemImageCategoryVO> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesManage(final Set<SystemImageCategoryVO> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    /**
     * Returns the view set by reference, or null. It is filled only by
     * setSystemImageCategoriesView or by the SYSTEM_IMAGE_CATEGORIES_VIEW descriptor that calls
     * it.
     */
    public Set<SystemImageCategoryVO> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public void setSystemImageCategoriesView(final Set<SystemImageCategoryVO> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    /**
     * Returns the set of PaymentRequestOperation values. The transfer types for this area are held
     * in the separate systemPaymentRequestsSendToUser set.
     */
    public Set<PaymentRequestOperation> getSystemPaymentRequests() {
        return systemPaymentRequests;
    }

    public void setSystemPaymentRequests(final Set<PaymentRequestOperation> systemPaymentRequests) {
        this.systemPaymentRequests = systemPaymentRequests;
    }

    public Set<TransferTypeVO> getSystemPaymentRequestsSendToUser() {
        return systemPaymentRequestsSendToUser;
    }

    public void setSystemPaymentRequestsSendToUser(final Set<TransferTypeVO> systemPaymentRequestsSendToUser) {
        this.systemPaymentRequestsSendToUser = systemPaymentRequestsSendToUser;
    }

    /**
     * Returns the ProductRecordFieldDTO list by reference, in the order given to the setter.
     */
    public List<ProductRecordFieldDTO> getSystemRecordTypeFields() {
        return systemRecordTypeFields;
    }

    public void setSystemRecordTypeFields(final List<ProductRecordFieldDTO> systemRecordTypeFields) {
        this.systemRecordTypeFields = systemRecordTypeFields;
    }

    public ViewManageOperation getSystemReports() {
        return systemReports;
    }

    public void setSystemReports(final ViewManageOperation systemReports) {
        this.systemReports = systemReports;
    }

    /**
     * Returns the scheduled-payment operation set, or null until set. Empty and null are not
     * turned into each other.
     */
    public Set<ScheduledPaymentsOperation> getSystemScheduledPayments() {
        return systemScheduledPayments;
    }

    public void setSystemScheduledPayments(final Set<ScheduledPaymentsOperation> systemScheduledPayments) {
        this.systemScheduledPayments = systemScheduledPayments;
    }

    /**
     * Returns the system-to-system transfer type set. It is a different field from
     * systemToUserPayments and systemToUserExternalPayments, so no transfer type is shared among
     * them automatically.
     */
    public Set<TransferTypeVO> getSystemToSystemPayments() {
        return systemToSystemPayments;
    }

    public void setSystemToSystemPayments(final Set<TransferTypeVO> systemToSystemPayments) {
        this.systemToSystemPayments = systemToSystemPayments;
    }

    public Set<TransferTypeVO> getSystemToUserExternalPayments() {
        return systemToUserExternalPayments;
    }

    public void setSystemToUserExternalPayments(final Set<TransferTypeVO> systemToUserExternalPayments) {
        this.systemToUserExternalPayments = systemToUserExternalPayments;
    }

    public Set<TransferTypeVO> getSystemToUserPayments() {
        return systemToUserPayments;
    }

    public void setSystemToUserPayments(final Set<TransferTypeVO> systemToUserPayments) {
        this.systemToUserPayments = systemToUserPayments;
    }

    /**
     * Returns the transfer filter set by reference. It is neither derived from nor checked against
     * systemAccounts.
     */
    public Set<TransferFilterWithAccountTypeVO> getSystemTransferFilters() {
        return systemTransferFilters;
    }

    public void setSystemTransferFilters(final Set<TransferFilterWithAccountTypeVO> systemTransferFilters) {
        this.systemTransferFilters = systemTransferFilters;
    }

    public ViewManageOperation getUserAlerts() {
        return userAlerts;
    }

    public void setUserAlerts(final ViewManageOperation userAlerts) {
        this.userAlerts = userAlerts;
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
     * Primitive switch, false until set, which the USER_REGISTRATION descriptor reads through this
     * method.
     */
    public boolean isUserRegistration() {
        return userRegistration;
    }

    public void setUserRegistration(final boolean userRegistration) {
        this.userRegistration = userRegistration;
    }

    /**
     * Returns the view set of message categories. Nothing copies entries from
     * manageMessagesSentToSysWithCat into it, so a category in the manage set is absent here
     * unless set directly.
     */
    public Set<MessageCategoryVO> getViewMessagesSentToSysWithCat() {
        return viewMessagesSentToSysWithCat;
    }

    public void setViewMessagesSentToSysWithCat(final Set<MessageCategoryVO> viewMessagesSentToSysWithCat) {
        this.viewMessagesSentToSysWithCat = viewMessagesSentToSysWithCat;
    }

    public ViewManageOperation getVoucherTypes() {
        return voucherTypes;
    }

    public void setVoucherTypes(final ViewManageOperation voucherTypes) {
        this.voucherTypes = voucherTypes;
    }

    /**
     * Returns the ProductAdminVoucherDTO list by reference. The voucher configuration sets are
     * separate fields and are not updated from it.
     */
    public List<ProductAdminVoucherDTO> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<ProductAdminVoucherDTO> vouchers) {
        this.vouchers = vouchers;
    }


    /**
     * The ToNotify accessors from here to the end follow one pattern. The getter returns the
     * stored set itself or null, and the setter replaces the reference without copying or checking
     * its contents.
     */
    public Set<TransferTypeVO> getAuthorizablePaymentsToNotify() {
        return authorizablePaymentsToNotify;
    }

    public void setAuthorizablePaymentsToNotify(final Set<TransferTypeVO> authorizablePaymentsToNotify) {
        this.authorizablePaymentsToNotify = authorizablePaymentsToNotify;
    }

    /**
     * Set of DocumentCategoryVO, kept apart from the single documentCategories value. Neither
     * accessor reads the other field.
     */
    public Set<DocumentCategoryVO> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public void setDocumentCategoryManage(final Set<DocumentCategoryVO> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    /**
     * The expired and failed external payment sets are separate fields, even though both hold
     * TransferTypeVO. Filling one does not fill the other.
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

    /**
     * Returns the paymentsToNotify set. authorizablePaymentsToNotify is another TransferTypeVO
     * set, and this class keeps no subset relation between them.
     */
    public Set<TransferTypeVO> getPaymentsToNotify() {
        return paymentsToNotify;
    }

    public void setPaymentsToNotify(final Set<TransferTypeVO> paymentsToNotify) {
        this.paymentsToNotify = paymentsToNotify;
    }

    /**
     * Returns the SystemAlertType entries. User alert types are held in the separate
     * userAlertsToNotify set, which has its own enum type.
     */
    public Set<SystemAlertType> getSystemAlertsToNotify() {
        return systemAlertsToNotify;
    }

    public void setSystemAlertsToNotify(final Set<SystemAlertType> systemAlertsToNotify) {
        this.systemAlertsToNotify = systemAlertsToNotify;
    }

    public Set<UserAlertType> getUserAlertsToNotify() {
        return userAlertsToNotify;
    }

    public void setUserAlertsToNotify(final Set<UserAlertType> userAlertsToNotify) {
        this.userAlertsToNotify = userAlertsToNotify;
    }

    /**
     * Returns the GroupVO set of groups to notify, which is separate from accessibleAdminGroups
     * even though both hold GroupVO.
     */
    public Set<GroupVO> getUserGroupsToNotify() {
        return userGroupsToNotify;
    }

    public void setUserGroupsToNotify(final Set<GroupVO> userGroupsToNotify) {
        this.userGroupsToNotify = userGroupsToNotify;
    }

    /**
     * The buying and plain voucher configuration sets are independent fields with the same element
     * type.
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

    /**
     * Last setter in the class. Like the others, it assigns the reference directly and returns
     * nothing, so calls cannot be chained and no previous value comes back.
     */
    public void setVoucherConfigurationsToNotify(final Set<VoucherConfigurationVO> voucherConfigurationsToNotify) {
        this.voucherConfigurationsToNotify = voucherConfigurationsToNotify;
    }
}
