package org.alnovel.impl.users;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.users.products.AdminGroupAccessibility;

/**
 * A product accessor for Administrators
 */
public interface AdminProductAccessor extends UserManagementProductAccessor {

    /**
     * The admin groups this admin can access
     */
    @Property(access = PropertyAccess.ALL)
    Set<AdminGroup> getAccessibleAdminGroups();

    /**
     * Returns the accessible voucher configurations
     */
    @Property(access = PropertyAccess.ALL)
    List<VoucherConfiguration> getAccessibleVoucherConfigurations();

    /**
     * Which admin groups can be accessed
     */
    @Property(access = PropertyAccess.MAX)
    AdminGroupAccessibility getAdminGroupAccessibility();

    /**
     * The admin products owned by this user
     */
    @ProductsGetter(AdminProduct.class)
    List<AdminProduct> getAdminProducts();

    /**
     * The languages whose application translation this admin can manage
     */
    @Property(access = PropertyAccess.ALL)
    List<Language> getApplicationTranslation();

    /**
     * The payment types whose payments pending authorization should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<TransferType> getAuthorizablePaymentsToNotify();

    /**
     * The authorization roles of this product
     */
    @Resolver(AdminProductAuthorizationRolesResolver.class)
    BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles();

    /**
     * The payment types to system which can be charged back
     */
    @Property(access = PropertyAccess.ALL)
    List<TransferType> getChargebackPaymentsToSystem();

    /**
     * The default notification settings for the admins who belong to this group
     */
    @Resolver(AdminProductNotificationsResolver.class)
    BooleanPropertiesHolder<AdminNotificationType> getDefaultNotifications();

    /**
     * The payment types of which the expiration should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<TransferType> getExternalPaymentsExpiredToNotify();

    /**
     * The payments which the administrator should receive notifications when they fail to the external service
     */
    @Property(access = PropertyAccess.ALL)
    Set<TransferType> getExternalPaymentsFailedToNotify();

    /**
     * The message categories whose messages forwarded to e-mail should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<MessageCategory> getFwdMessageCategoriesToEmailToNotify();

    /**
     * The configurations this user can see in the manage content section
     */
    @Property(access = PropertyAccess.ALL)
    List<Configuration> getManageContentSpecificConfigurations();

    /**
     * The products that can be managed by this user
     */
    @Resolver(ManagedProductsResolver.class)
    BooleanPropertiesHolder<Product> getManagedProducts();

    /**
     * The individual products this user can manage
     */
    @Property(access = PropertyAccess.ALL)
    List<Product> getManageIndividualProducts();

    /**
     * The message categories for messages sent to the system with category, which this admin can manage
     */
    @Property(access = PropertyAccess.ALL)
    List<MessageCategory> getManageMessagesSentToSysWithCat();

    /**
     * The configurations this user can see in the manage configurations section
     */
    @Property(access = PropertyAccess.ALL)
    List<Configuration> getManageSpecificConfigurations();

    /**
     * The message categories whose messages should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<MessageCategory> getMessageCategoriesToNotify();

    /**
     * The payment types of which the performed payments should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<TransferType> getPaymentsToNotify();

    /**
     * The message categories which this admin can use to send messages from the system
     */
    @Property(access = PropertyAccess.ALL)
    List<MessageCategory> getSendMessagesFromSysWithCat();

    /**
     * The system account types this admin can access
     */
    @Property(access = PropertyAccess.ALL)
    List<SystemAccountType> getSystemAccounts();

    /**
     * The types of system alerts which should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<SystemAlertType> getSystemAlertsToNotify();

    /**
     * The system custom operations this admin can run
     */
    @Property(access = PropertyAccess.ALL)
    List<CustomOperation> getSystemCustomOperationsRun();

    /**
     * The image categories this user can manage
     */
    @Property(access = PropertyAccess.ALL)
    List<SystemImageCategory> getSystemImageCategoriesManage();

    /**
     * The image categories this user can view
     */
    @Property(access = PropertyAccess.ALL)
    List<SystemImageCategory> getSystemImageCategoriesView();

    /**
     * Request payment to a user
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPaymentRequestsSendToUser();

    /**
     * The system payment types
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPayments();

    /**
     * Which custom fields this admin can view and optionally modify
     */
    BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(SystemRecordType systemRecordType);

    /**
     * Which record types this user can manage
     */
    @Resolver(ProductSystemRecordTypesPropertyResolver.class)
    BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes();

    /**
     * Payments that can be done by the system to itself
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemToSystemPayments();

    /**
     * System to user external payments which the admin can perform
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemToUserExternalPayments();

    /**
     * System to user payments which the administrator can perform
     */
    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemToUserPayments();

    /**
     * The transfer filters this user can view
     */
    @Property(access = PropertyAccess.ALL)
    List<TransferFilter> getSystemTransferFilters();

    /**
     * The types of user alerts which should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<UserAlertType> getUserAlertsToNotify();

    /**
     * The user groups of which the alerts should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<Group> getUserGroupsToNotify();

    /**
     * The message categories for messages sent to the system with category, which this admin can view
     */
    @Property(access = PropertyAccess.ALL)
    List<MessageCategory> getViewMessagesSentToSysWithCat();

    /**
     * The voucher configurations whose bought vouchers should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<VoucherConfiguration> getVoucherConfigurationsBuyingToNotify();

    /**
     * The voucher configurations which should be notified
     */
    @Property(access = PropertyAccess.ALL)
    Set<VoucherConfiguration> getVoucherConfigurationsToNotify();

    /**
     * The vouchers that can be managed by this admin
     */
    @Resolver(ProductVouchersPropertyResolver.class)
    BooleanPropertiesHolder<VoucherConfiguration> getVouchers();

}
