/*
 * Describes which product settings are written to the entity change log, and how each one is
 * labeled and rendered. resolveLogDescriptor first registers the properties shared by all
 * products. It then registers either the member-only ones, or the user-management ones followed by
 * broker-only or admin-only ones, and each step returns DTO properties to keep out of automatic
 * mapping. processPermissionHandlers then adds the remaining properties exposed by the product
 * converter's permission handlers. Admin default notifications are left out of the descriptor and
 * compared by hand in doOnBeforeLog. Custom property accessors turn amounts, transfer filters and
 * permission values into loggable values.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductNotification;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.QProductSystemRecordType;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys.NotificationSettings;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductAdminVoucherDTO;
import org.alnovel.model.users.products.ProductBrokerVoucherDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductManagementDTO;
import org.alnovel.model.users.products.ProductMemberVoucherDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductTransferStatusFlowDTO;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring bean that the base log handler specializes for Product entities, with getEntityClass and
 * getType telling it which entity class and log type this handler covers.
 */
@Component
public class ProductEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<Product, ProductDTO> {

    @Autowired
    @Lazy
    private DataTranslationHandler dataTranslationHandler;
    
    /**
     * Supplies the per-product converter whose permission handlers processPermissionHandlers turns
     * into extra logged properties. It is also injected lazily.
     */
    @Autowired
    @Lazy
    private ProductServiceLocal productService;
    
    /**
     * The entity class the base handler works with; it is also passed to find in
     * getEntityToViewLog.
     */
    @Override
    public Class<Product> getEntityClass() {
        return Product.class;
    }

    /**
     * Log type under which every change handled here is stored.
     */
    @Override
    public EntityLogType getType() {
        return EntityLogType.PRODUCT;
    }

    /**
     * Builds a new descriptor on each call, with its DTO type chosen from the product nature.
     * Every doResolveLogDescriptor overload writes into this one descriptor object through cast
     * views, so the shared properties are registered first and the subtype ones after them. An
     * entity that is not a MemberProduct is cast to UserManagementProduct and then to
     * BrokerProduct or AdminProduct, so an entity of any other class fails with
     * ClassCastException. The ignored sets from every step are merged and handed to
     * processPermissionHandlers.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public EntityLogDescriptor<? extends ProductDTO> resolveLogDescriptor(Product entity) { 
        // resolveDtoType throws IllegalArgumentException for any nature other than ADMIN, MEMBER
        // or BROKER, before anything is registered.
        EntityLogDescriptor<ProductDTO> log = new EntityLogDescriptor<ProductDTO>(resolveDtoType(entity));
        // The set returned by the shared step accumulates the sets of every later step, because
        // addAll is called on it below.
        Set<Property<?, ?>> ignoredAsPermission = doResolveLogDescriptor(entity, log);
        // Member products take only the member-specific step. Every other product goes through the
        // user-management step first.
        if (entity instanceof MemberProduct) {
            ignoredAsPermission.addAll(doResolveLogDescriptor((MemberProduct) entity, (EntityLogDescriptor<MemberProductDTO>) log.cast()));
        } else {
            ignoredAsPermission.addAll(doResolveLogDescriptor((UserManagementProduct) entity, (EntityLogDescriptor<UserManagementProductDTO>) log.cast()));
            // Broker properties are added when the entity is a BrokerProduct; otherwise the admin
            // properties are added.
            if (entity instanceof BrokerProduct) {
                ignoredAsPermission.addAll(doResolveLogDescriptor((BrokerProduct) entity, (EntityLogDescriptor<BrokerProductDTO>) log.cast()));
            } else {
                ignoredAsPermission.addAll(doResolveLogDescriptor((AdminProduct) entity, (EntityLogDescriptor<AdminProductDTO>) log.cast()));
            }
        }
        // Handler-derived properties are appended last. The call throws if a handler property was
        // already mapped above without being listed in ignoredAsPermission.
        return processPermissionHandlers(entity, ignoredAsPermission, log);
    }
    
    /**
     * Appends the admin notification diff entries to result and then passes the same list on to
     * the base handler, so result is both modified here and returned by the super call.
     */
    @Override
    protected List<EntityPropertyLog> doOnBeforeLog(Product oldEntity, Product newEntity, List<EntityPropertyLog> result, EntityLogEvent event) {
        // coalesce yields the old entity, or the new one when the old is null, so either side may
        // be null below. The subtype check therefore works on creation as well as on removal.
        if (ObjectHelper.coalesce(oldEntity, newEntity) instanceof AdminProduct) {
            AdminProduct oldAdminProduct = (AdminProduct) oldEntity;
            AdminProduct newAdminProduct = (AdminProduct) newEntity;
            // Each map holds, per notification type, the text built by getStringValue. That text
            // is never null, so the equals call below always runs on a real string.
            Map<AdminNotificationType, String> oldValues = new HashMap<>();
            Map<AdminNotificationType, String> newValues = new HashMap<>();
            
            // A missing entity leaves its map empty, so every type on the other side is then
            // logged as added or removed.
            if (oldAdminProduct != null) {
                CollectionHelper.orEmpty(oldAdminProduct.getDefaultNotifications()).forEach(n -> oldValues.put(n.getType(), getStringValue(oldAdminProduct, n)));
            }
            if (newAdminProduct != null) {
                CollectionHelper.orEmpty(newAdminProduct.getDefaultNotifications()).forEach(n -> newValues.put(n.getType(), getStringValue(newAdminProduct, n)));
            }
            
            // TreeMap keys on the enum, so entries come out in the declaration order of
            // AdminNotificationType, whatever the HashMap iteration order was.
            SortedMap<AdminNotificationType, EntityPropertyLog> unorderedResult = new TreeMap<>();
            // A type present on both sides is logged only when its text differs. A type present
            // only on the old side is logged with a null new value, because equals(null) is false.
            // Removing each visited type leaves newValues holding only the types that appear just
            // on the new side.
            oldValues.forEach((type, oldValue) -> {
                String newValue = newValues.get(type);
                if (!oldValue.equals(newValue)) {
                    unorderedResult.put(type, createEntityPropertyLog(oldValue, newValue, type));
                }
                newValues.remove(type);
            });
            
            // Types present only on the new entity are logged with a null old value.
            newValues.forEach((type, newValue) -> unorderedResult.put(type, createEntityPropertyLog(null, newValue, type)));
            
            // Each entry's order is the list size just before it is added, so the entries continue
            // the existing numbering. For example, with 3 entries already present, two changed
            // types get orders 3 and 4, in enum order.
            unorderedResult.forEach((type, log) -> {
                log.setOrder(result.size());
                result.add(log);
            });
        }
        
        // The base handler still runs for every product, after the notification entries have been
        // appended.
        return super.doOnBeforeLog(oldEntity, newEntity, result, event);
    }
    
    /**
     * Returns null without any lookup when the current user lacks USER_CONFIGURATION_VIEW;
     * otherwise the product is loaded by id.
     */
    @Override
    protected Product getEntityToViewLog(final long entityId) {
        return hasPermission(Permission.USER_CONFIGURATION_VIEW) ? find(getEntityClass(), entityId) : null;
    }
    
    /**
     * Builds one log entry for an admin notification type, naming it with the matching
     * notification settings message and storing the old and new texts. Any type not listed in the
     * switch throws IllegalArgumentException, which aborts doOnBeforeLog. Every type that can
     * appear among default notifications must therefore have a case here.
     */
    private EntityPropertyLog createEntityPropertyLog(String oldValue, String newValue, AdminNotificationType type) {
        EntityPropertyLog log = new EntityPropertyLog();
        log.setValues(oldValue, newValue);
        switch (type) {
            case APPLICATION_ERROR:
                log.setName(message(NotificationSettings.ADMIN_APPLICATION_ERROR));
                break;
            case AD_PENDING_AUTHORIZATION:
                log.setName(message(NotificationSettings.ADMIN_AD_PENDING_AUTHORIZATION));
                break;
            case PAYMENT_PERFORMED:
                log.setName(message(NotificationSettings.ADMIN_PAYMENT_PERFORMED));
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                log.setName(message(NotificationSettings.ADMIN_PAYMENT_AWAITING_AUTHORIZATION));
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                log.setName(message(NotificationSettings.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED));
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                log.setName(message(NotificationSettings.ADMIN_EXTERNAL_PAYMENT_EXPIRED));
                break;
            case GENERATED_VOUCHERS_EXPIRED:
                log.setName(message(NotificationSettings.ADMIN_GENERATED_VOUCHERS_EXPIRED));
                break;
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                log.setName(message(NotificationSettings.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE));
                break;
            case USER_REGISTRATION:
                log.setName(message(NotificationSettings.ADMIN_USER_REGISTRATION));
                break;
            case USER_ALERT:
                log.setName(message(NotificationSettings.ADMIN_USER_ALERT));
                break;
            case SYSTEM_ALERT:
                log.setName(message(NotificationSettings.ADMIN_SYSTEM_ALERT));
                break;
            case NETWORK_CREATED:
                // NETWORK_CREATED has no dedicated settings key in this switch and takes its name
                // from the enum's own message key instead.
                log.setName(message(type.getMessageKey()));
                break;
            default:
                // Reached by any unlisted constant. The exception propagates out of doOnBeforeLog
                // and stops the logging of the whole product change.
                throw new IllegalArgumentException("Unsupported admin notification type");
        }
        return log;
    }
    
    /**
     * Registers the admin-only properties, and system transfer filters are rendered through
     * toFilterAccess. The SYSTEM_RECORD_TYPE_FIELDS DTO property is ignored and replaced by a
     * table keyed on the entity's systemRecordTypes path, with a nested row per record custom
     * field so field-level flags appear under their record type. Every notification-related DTO
     * property is ignored because doOnBeforeLog writes those changes as its own entries.
     */
    private Set<Property<?, ?>> doResolveLogDescriptor(AdminProduct product, EntityLogDescriptor<AdminProductDTO> log) {
        log
            .ignore(ProductDTO.MAX_CUSTOM_IMAGES)
            .property(AdminProductDTO.ACCESSIBLE_ADMIN_GROUPS, Products.ACCESSIBLE_ADMIN_GROUPS)
            .property(AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS)
            .property(AdminProductDTO.ADMIN_GROUP_ACCESSIBILITY, Products.ADMIN_GROUP_ACCESSIBILITY)
            .property(AdminProductDTO.SYSTEM_CUSTOM_OPERATIONS_RUN, Products.SYSTEM_CUSTOM_OPERATIONS_RUN)
            .property(toFilterAccess(AdminProductDTO.SYSTEM_TRANSFER_FILTERS), Products.SYSTEM_TRANSFER_FILTERS)
            
            // Managed products
            .tableProperty(AdminProductDTO.MANAGED_PRODUCTS, Products.PRODUCT_MANAGEMENT)
            .row(ProductManagementDTO.class, ProductManagementDTO.MANAGED_PRODUCT)
            .col(ProductManagementDTO.VIEW, Products.PRODUCT_MANAGEMENT_VIEW)
            .col(ProductManagementDTO.ASSIGN_TO_GROUPS, Products.PRODUCT_MANAGEMENT_ASSIGN_TO_GROUPS)
            .col(ProductManagementDTO.MANAGE, Products.PRODUCT_MANAGEMENT_MANAGE)
            .add()
            
            // Roles
            .tableProperty(AdminProductDTO.AUTHORIZATION_ROLES, Products.AUTHORIZATION_ROLES)
            .row(AdminProductAuthorizationRoleDTO.class, AdminProductAuthorizationRoleDTO.AUTHORIZATION_ROLE)
            .col(AdminProductAuthorizationRoleDTO.VIEW, Products.GENERAL_VIEW)
            .col(AdminProductAuthorizationRoleDTO.MANAGE, Products.GENERAL_MANAGE)
            .add()
            
            // Record types of the system
            .ignore(AdminProductDTO.SYSTEM_RECORD_TYPE_FIELDS)
            .tableProperty(QAdminProduct.adminProduct.systemRecordTypes, Products.SYSTEM_RECORD_TYPES)
            .row(ProductRecordFieldDTO.class, ProductRecordFieldDTO.RECORD_TYPE)
            .nestedRow(QProductSystemRecordType.productSystemRecordType.productRecordCustomFields, QProductRecordField.productRecordField.customField())
            .col(ProductRecordFieldDTO.VIEW, Products.RECORD_TYPE_VIEW, true)
            .col(ProductRecordFieldDTO.CREATE, Products.RECORD_TYPE_CREATE, true)
            .col(ProductRecordFieldDTO.EDIT, Products.RECORD_TYPE_EDIT, true)
            .col(ProductRecordFieldDTO.REMOVE, Products.RECORD_TYPE_REMOVE)
            .ignore(ProductRecordFieldDTO.CUSTOM_FIELD)
            .add()
            
            // Vouchers
            .tableProperty(AdminProductDTO.VOUCHERS, Products.VOUCHERS)
            .row(ProductAdminVoucherDTO.class, ProductAdminVoucherDTO.CONFIGURATION)
            .col(ProductAdminVoucherDTO.VIEW, Products.GENERAL_VIEW)
            .col(ProductAdminVoucherDTO.GENERATE, Products.VOUCHERS_GENERATE)
            .col(ProductAdminVoucherDTO.CANCEL, Products.VOUCHERS_CANCEL)
            .col(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE, Products.VOUCHERS_CHANGE_EXPIRATION_DATE)
            .col(ProductAdminVoucherDTO.BUY, Products.VOUCHERS_BUY)
            .col(ProductAdminVoucherDTO.REFUND, Products.VOUCHERS_REFUND)
            .col(ProductAdminVoucherDTO.REDEEM, Products.VOUCHERS_REDEEM)
            .add()
            
            // Notification settings are logged separately in doOnBeforeLog
            .ignore(AdminProductDTO.GLOBAL_CONFIGURATION)
            .ignore(AdminProductDTO.FWD_MESSAGE_CATEGORIES_TO_EMAIL_TO_NOTIFY)
            .ignore(AdminProductDTO.DEFAULT_NOTIFICATIONS)
            .ignore(AdminProductDTO.VOUCHER_CONFIGURATIONS_TO_NOTIFY)
            .ignore(AdminProductDTO.AUTHORIZABLE_PAYMENTS_TO_NOTIFY)
            .ignore(AdminProductDTO.EXTERNAL_PAYMENTS_EXPIRED_TO_NOTIFY)
            .ignore(AdminProductDTO.EXTERNAL_PAYMENTS_FAILED_TO_NOTIFY)
            .ignore(AdminProductDTO.PAYMENTS_TO_NOTIFY)
            .ignore(AdminProductDTO.SYSTEM_ALERTS_TO_NOTIFY)
            .ignore(AdminProductDTO.USER_ALERTS_TO_NOTIFY)
            .ignore(AdminProductDTO.USER_GROUPS_TO_NOTIFY)
            .ignore(AdminProductDTO.VOUCHER_CONFIGURATIONS_BUYING_TO_NOTIFY)
            .ignore(AdminProductDTO.VOUCHER_CONFIGURATIONS_TO_NOTIFY)
        ;
        
        // Properties that processPermissionHandlers must skip: the two tables mapped above, plus
        // the ignored MAX_CUSTOM_IMAGES and GLOBAL_CONFIGURATION. If a permission handler covers
        // one of them, that handler is dropped instead of adding the property a second time or
        // tripping the already-mapped check.
        return CollectionHelper.asSet(
            AdminProductDTO.MAX_CUSTOM_IMAGES,
            AdminProductDTO.GLOBAL_CONFIGURATION,
            AdminProductDTO.AUTHORIZATION_ROLES,
            AdminProductDTO.VOUCHERS
        );
    }
    
    /**
     * Registers the broker-only properties, which run after the user-management step. The
     * notification and operator profile tables match the member ones. Broker vouchers list view,
     * redeem, buy and refund columns but have no enable column. Operator profile rows are ordered
     * with ProfileFieldComparator.
     */
    private Set<Property<?, ?>> doResolveLogDescriptor(BrokerProduct product, EntityLogDescriptor<BrokerProductDTO> log) {
        log
            .property(BrokerProductDTO.GROUP_VISIBILITY, Products.GROUP_VISIBILITY)
            .property(BrokerProductDTO.MAX_OPERATORS, Products.MAX_OPERATORS)
            
            // Notifications
            .tableProperty(BrokerProductDTO.NOTIFICATIONS, Products.NOTIFICATIONS)
            .row(UserProductNotificationDTO.class, UserProductNotificationDTO.TYPE)
            .col(UserProductNotificationDTO.ENABLED, Products.NOTIFICATIONS_ENABLED)
            .col(UserProductNotificationDTO.ALLOW_MAIL, Products.NOTIFICATIONS_ALLOW_MAIL)
            .col(UserProductNotificationDTO.DEFAULT_MAIL, Products.NOTIFICATIONS_DEFAULT_MAIL)
            .col(UserProductNotificationDTO.ALLOW_SMS, Products.NOTIFICATIONS_ALLOW_SMS)
            .col(UserProductNotificationDTO.DEFAULT_SMS, Products.NOTIFICATIONS_DEFAULT_SMS)
            .add()
            
            // Operator profile
            .tableProperty(BrokerProductDTO.OPERATOR_PROFILE_FIELDS, Products.OPERATOR_PROFILE_FIELDS)
            .row(ProductOperatorProfileFieldDTO.class, ProductOperatorProfileFieldDTO.PROFILE_FIELD, ProfileFieldComparator.getInstance())
            .col(ProductOperatorProfileFieldDTO.ENABLED, Products.PROFILE_FIELDS_ENABLE)
            .col(ProductOperatorProfileFieldDTO.VISIBLE, Products.PROFILE_FIELDS_VIEW)
            .col(ProductOperatorProfileFieldDTO.EDITABLE, Products.PROFILE_FIELDS_EDIT)
            .col(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION, Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION)
            .col(ProductOperatorProfileFieldDTO.OPERATOR_LIST, Products.OPERATOR_PROFILE_FIELDS_OPERATOR_LIST)
            .add()
            
            // Vouchers
            .tableProperty(BrokerProductDTO.USER_VOUCHERS, Products.USER_VOUCHERS)
            .row(ProductBrokerVoucherDTO.class, ProductBrokerVoucherDTO.CONFIGURATION)
            .col(ProductBrokerVoucherDTO.VIEW_REDEEMED, Products.VOUCHERS_VIEW_REDEEMED)
            .col(ProductBrokerVoucherDTO.REDEEM, Products.VOUCHERS_REDEEM)
            .col(ProductBrokerVoucherDTO.VIEW_BOUGHT, Products.VOUCHERS_VIEW_BOUGHT)
            .col(ProductBrokerVoucherDTO.BUY, Products.VOUCHERS_BUY)
            .col(ProductBrokerVoucherDTO.REFUND, Products.VOUCHERS_REFUND)
            .add()
        ;
        
        // Notifications and user vouchers are mapped as tables above, so any permission handler
        // for them is skipped.
        return CollectionHelper.asSet(
            BrokerProductDTO.NOTIFICATIONS,
            BrokerProductDTO.USER_VOUCHERS
        );
    }

    /**
     * Registers the member-only properties. Credit limits, initial credit and payment limits go
     * through toAmountAccess so they appear formatted with the product currency's precision; the
     * default and individual credit limits pass true and are shown negated. Other settings are
     * logged as plain values. Custom operations, ad fields, token types, notifications, operator
     * profile fields and vouchers become tables with one row per item and one column per flag.
     */
    private Set<Property<?, ?>> doResolveLogDescriptor(MemberProduct product, EntityLogDescriptor<MemberProductDTO> log) {
        log
            .property(MemberProductDTO.ACCOUNT_ACCESSIBILITY, Products.ACCOUNT_ACCESSIBILITY)
            .property(MemberProductDTO.ACCOUNT_FEES, Products.ACCOUNT_FEES)
            .property(MemberProductDTO.ACTIVATE_USER_TOKEN_TYPES, Products.ACTIVATE_USER_TOKEN_TYPES)
            .property(MemberProductDTO.ADS_REQUIRE_AUTHORIZATION, Products.ADS_REQUIRE_AUTHORIZATION)
            .property(MemberProductDTO.CONTACT_INFO_FIELDS, Products.CONTACT_INFO_FIELDS)
            .property(MemberProductDTO.DEFAULT_AD_PUBLICATION_TIME, Products.DEFAULT_AD_PUBLICATION_TIME)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_CREDIT_LIMIT, true), Products.DEFAULT_CREDIT_LIMIT)
            .property(MemberProductDTO.DEFAULT_FILTER_GROUPS, Products.DEFAULT_FILTER_GROUPS)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_UPPER_CREDIT_LIMIT, false), Products.DEFAULT_UPPER_CREDIT_LIMIT)
            .property(MemberProductDTO.GROUP_FILTER_DEFAULT, Products.GROUP_FILTER_DEFAULT)
            .property(MemberProductDTO.GROUP_VISIBILITY, Products.GROUP_VISIBILITY)
            .property(MemberProductDTO.GROUPS_FOR_USER_SEARCH, Products.GROUPS_FOR_USER_SEARCH)
            .property(MemberProductDTO.GROUPS_FOR_VIEW_PROFILE, Products.GROUPS_FOR_VIEW_PROFILE)
            .property(toAmountAccess(MemberProductDTO.INDIVIDUAL_CREDIT_LIMIT, true), Products.INDIVIDUAL_CREDIT_LIMIT)
            .property(toAmountAccess(MemberProductDTO.INITIAL_CREDIT, false), Products.INITIAL_CREDIT)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_LIMIT, false), Products.DEFAULT_PAYMENT_AMOUNT_LIMIT)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT, false), Products.DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT, false), Products.DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT)
            .property(toAmountAccess(MemberProductDTO.DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT, false), Products.DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT)
            .property(MemberProductDTO.INITIAL_CREDIT_TYPE, Products.INITIAL_CREDIT_TYPE)
            .property(MemberProductDTO.MAX_AD_DESCRIPTION_SIZE, Products.MAX_AD_DESCRIPTION_SIZE)
            .property(MemberProductDTO.MAX_AD_IMAGES, Products.MAX_AD_IMAGES)
            .property(MemberProductDTO.MAX_AD_PUBLICATION_TIME, Products.MAX_AD_PUBLICATION_TIME)
            .property(MemberProductDTO.MAX_ADDRESSES_PER_AD, Products.MAX_ADDRESSES_PER_AD)
            .property(MemberProductDTO.MAX_ADS, Products.MAX_ADS)
            .property(MemberProductDTO.MAX_CATEGORIES_PER_AD, Products.MAX_CATEGORIES_PER_AD)
            .property(MemberProductDTO.MAX_CONTACT_INFOS, Products.MAX_CONTACT_INFOS)
            .property(MemberProductDTO.MAX_OPERATORS, Products.MAX_OPERATORS)
            .property(MemberProductDTO.RECEIVE_PAYMENT_REQUEST_TYPES, Products.RECEIVE_PAYMENT_REQUEST_TYPES)
            .property(MemberProductDTO.SHOW_ACCOUNT_IN_PROFILE, Products.SHOW_ACCOUNT_IN_PROFILE)
            .property(MemberProductDTO.SHOW_ACTIVATION_DATE_IN_PROFILE, Products.SHOW_ACTIVATION_DATE_IN_PROFILE)
            .property(MemberProductDTO.SHOW_BROKERS, Products.SHOW_BROKERS)
            .property(MemberProductDTO.USER_ACCOUNT, Products.USER_ACCOUNT)
            .property(MemberProductDTO.VIEW_ADS_IN_OTHER_CURRENCIES, Products.VIEW_ADS_IN_OTHER_CURRENCIES)
            .property(MemberProductDTO.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, Products.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION)
            .property(MemberProductDTO.MY_TRANSFER_FILTERS, Products.MY_TRANSFER_FILTERS)
            
            // Custom operations
            .tableProperty(MemberProductDTO.CUSTOM_OPERATIONS, Products.CUSTOM_OPERATIONS)
            .row(MemberProductCustomOperationDTO.class, MemberProductCustomOperationDTO.CUSTOM_OPERATION)
            .col(MemberProductCustomOperationDTO.ENABLED, Products.CUSTOM_OPERATION_ENABLED)
            .col(MemberProductCustomOperationDTO.RUN, Products.CUSTOM_OPERATION_RUN)
            .col(MemberProductCustomOperationDTO.RUN_ON_OTHERS, Products.CUSTOM_OPERATION_RUN_ON_OTHERS)
            .add()
            
            // Ads Fields
            .tableProperty(MemberProductDTO.MY_AD_FIELDS, Products.MY_AD_FIELDS)
            .row(ProductMyAdFieldDTO.class, ProductMyAdFieldDTO.CUSTOM_FIELD)
            .col(ProductMyAdFieldDTO.ENABLE, Products.AD_FIELDS_ENABLE)
            .col(ProductMyAdFieldDTO.VIEW, Products.AD_FIELDS_VIEW)
            .col(ProductMyAdFieldDTO.MANAGE, Products.AD_FIELDS_MANAGE)
            .add()
            
            // Token types
            .tableProperty(MemberProductDTO.MY_TOKEN_TYPES, Products.MY_TOKEN_TYPES)
            .row(ProductMyTokenTypeDTO.class, ProductMyTokenTypeDTO.TOKEN_TYPE)
            .col(ProductMyTokenTypeDTO.ENABLE, Products.TOKENS_ENABLE)
            .col(ProductMyTokenTypeDTO.BLOCK, Products.TOKENS_BLOCK)
            .col(ProductMyTokenTypeDTO.UNBLOCK, Products.TOKENS_UNBLOCK)
            .col(ProductMyTokenTypeDTO.CANCEL, Products.TOKENS_CANCEL)
            .col(ProductMyTokenTypeDTO.PERSONALIZE, Products.TOKENS_PERSONALIZE)
            .col(ProductMyTokenTypeDTO.ACTIVATE, Products.TOKENS_ACTIVATE)
            .add()
            
            // Notifications
            .tableProperty(MemberProductDTO.NOTIFICATIONS, Products.NOTIFICATIONS)
            .row(UserProductNotificationDTO.class, UserProductNotificationDTO.TYPE)
            .col(UserProductNotificationDTO.ENABLED, Products.NOTIFICATIONS_ENABLED)
            .col(UserProductNotificationDTO.ALLOW_MAIL, Products.NOTIFICATIONS_ALLOW_MAIL)
            .col(UserProductNotificationDTO.DEFAULT_MAIL, Products.NOTIFICATIONS_DEFAULT_MAIL)
            .col(UserProductNotificationDTO.ALLOW_SMS, Products.NOTIFICATIONS_ALLOW_SMS)
            .col(UserProductNotificationDTO.DEFAULT_SMS, Products.NOTIFICATIONS_DEFAULT_SMS)
            .add()
            
            // Operator profile
            .tableProperty(MemberProductDTO.OPERATOR_PROFILE_FIELDS, Products.OPERATOR_PROFILE_FIELDS)
            .row(ProductOperatorProfileFieldDTO.class, ProductOperatorProfileFieldDTO.PROFILE_FIELD, ProfileFieldComparator.getInstance())
            .col(ProductOperatorProfileFieldDTO.ENABLED, Products.PROFILE_FIELDS_ENABLE)
            .col(ProductOperatorProfileFieldDTO.VISIBLE, Products.PROFILE_FIELDS_VIEW)
            .col(ProductOperatorProfileFieldDTO.EDITABLE, Products.PROFILE_FIELDS_EDIT)
            .col(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION, Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION)
            .col(ProductOperatorProfileFieldDTO.OPERATOR_LIST, Products.OPERATOR_PROFILE_FIELDS_OPERATOR_LIST)
            .add()
            
            //  Vouchers
            .tableProperty(MemberProductDTO.VOUCHERS, Products.VOUCHERS)
            .row(ProductMemberVoucherDTO.class, ProductMemberVoucherDTO.CONFIGURATION)
            .col(ProductMemberVoucherDTO.ENABLE, Products.VOUCHERS_ENABLE)
            .col(ProductMemberVoucherDTO.VIEW_REDEEMED, Products.VOUCHERS_VIEW_REDEEMED)
            .col(ProductMemberVoucherDTO.REDEEM, Products.VOUCHERS_REDEEM)
            .col(ProductMemberVoucherDTO.VIEW_BOUGHT, Products.VOUCHERS_VIEW_BOUGHT)
            .col(ProductMemberVoucherDTO.BUY, Products.VOUCHERS_BUY)
            .col(ProductMemberVoucherDTO.REFUND, Products.VOUCHERS_REFUND)
            .add()
        ;
        
        // Notifications and vouchers are mapped as tables above, so any permission handler for
        // them is skipped.
        return CollectionHelper.asSet(
            MemberProductDTO.NOTIFICATIONS,
            MemberProductDTO.VOUCHERS
        );
    }
    
    /**
     * Registers the properties common to every nature. This step runs first, so its entries
     * precede the subtype ones in the descriptor. Profile field rows are ordered with
     * ProfileFieldComparator. My record types follow the same pattern as the admin and user record
     * types: the DTO fields property is ignored and the table is read from the entity's
     * myRecordTypes path, with nested custom field rows. In password action rows the PRODUCT
     * column is ignored.
     */
    private Set<Property<?, ?>> doResolveLogDescriptor(Product product, EntityLogDescriptor<ProductDTO> log) {
        log
            .property(ProductDTO.NAME, GeneralKeys.Ui.NAME)
            .property(ProductDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
            .property(ProductDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
            .property(ProductDTO.ACCESSIBLE_USER_GROUPS, Products.ACCESSIBLE_USER_GROUPS)
            .property(ProductDTO.AGREEMENTS, Products.AGREEMENTS)
            .property(ProductDTO.CHANNELS, Products.APPLIED_TO_CHANNELS)
            .property(ProductDTO.GROUPS_FOR_USER_DIRECTORY, Products.GROUPS_FOR_USER_DIRECTORY)
            .property(ProductDTO.MAX_ADDRESSES, Products.MAX_ADDRESSES)
            .property(ProductDTO.MAX_INVITATION_RECIPIENTS, Products.MAX_INVITATION_RECIPIENTS)
            .property(ProductDTO.MAX_LANDLINE_PHONES, Products.MAX_LANDLINE_PHONES)
            .property(ProductDTO.MAX_MESSAGE_RECIPIENTS, Products.MAX_MESSAGE_RECIPIENTS)
            .property(ProductDTO.MAX_MOBILE_PHONES, Products.MAX_MOBILE_PHONES)
            .property(ProductDTO.MAX_PROFILE_IMAGES, Products.MAX_PROFILE_IMAGES)
            .property(ProductDTO.MAX_SMS_PER_MONTH, Products.MAX_SMS_PER_MONTH)
            .property(ProductDTO.NATURE, Products.NATURE)
            .property(ProductDTO.PRINCIPAL_TYPES, Products.APPLIED_TO_PRINCIPAL_TYPES)
            .property(ProductDTO.RUN_TRANSFER_CUSTOM_OPERATIONS, Products.RUN_TRANSFER_CUSTOM_OPERATIONS)
            .property(ProductDTO.USER_GROUP_ACCESSIBILITY, Products.USER_GROUP_ACCESSIBILITY)
            .property(ProductDTO.VISIBLE_TRANSACTION_FIELDS, Products.VISIBLE_TRANSACTION_FIELDS)
            
            // Transfer Status Flows
            .tableProperty(ProductDTO.TRANSFER_STATUS_FLOWS, Products.TRANSFER_STATUS_FLOWS)
            .row(ProductTransferStatusFlowDTO.class, ProductTransferStatusFlowDTO.FLOW)
            .col(ProductTransferStatusFlowDTO.VISIBLE, Products.PROFILE_FIELDS_VIEW)
            .col(ProductTransferStatusFlowDTO.EDITABLE, Products.PROFILE_FIELDS_EDIT)
            .add()
            
            // User profile fields
            .tableProperty(ProductDTO.USER_PROFILE_FIELDS, Products.USER_PROFILE_FIELDS)
            .row(ProductUserProfileFieldDTO.class, ProductUserProfileFieldDTO.PROFILE_FIELD, ProfileFieldComparator.getInstance())
            .col(ProductUserProfileFieldDTO.VISIBLE, Products.USER_PROFILE_FIELDS_VIEW)
            .col(ProductUserProfileFieldDTO.EDITABLE, Products.USER_PROFILE_FIELDS_EDIT)
            .col(ProductUserProfileFieldDTO.MANAGE_PRIVACY, Products.PROFILE_FIELDS_MANAGE_PRIVACY)
            .col(ProductUserProfileFieldDTO.USER_FILTER, Products.USER_PROFILE_FIELDS_USER_FILTER)
            .col(ProductUserProfileFieldDTO.USER_LIST, Products.USER_PROFILE_FIELDS_USER_LIST)
            .col(ProductUserProfileFieldDTO.USER_KEYWORDS, Products.USER_PROFILE_FIELDS_USER_KEYWORDS)
            .col(ProductUserProfileFieldDTO.MAP_FILTER, Products.USER_PROFILE_FIELDS_MAP_FILTER)
            .col(ProductUserProfileFieldDTO.MAP_RESULT, Products.USER_PROFILE_FIELDS_MAP_RESULT)
            .col(ProductUserProfileFieldDTO.AD_FILTER, Products.USER_PROFILE_FIELDS_AD_FILTER)
            .col(ProductUserProfileFieldDTO.AD_KEYWORDS, Products.USER_PROFILE_FIELDS_AD_KEYWORDS)
            .col(ProductUserProfileFieldDTO.RECORD_FILTER, Products.USER_PROFILE_FIELDS_RECORD_FILTER)
            .col(ProductUserProfileFieldDTO.RECORD_KEYWORDS, Products.USER_PROFILE_FIELDS_RECORD_KEYWORDS)
            .add()
            
            // Dashboard Actions
            .tableProperty(ProductDTO.DASHBOARD_ACTIONS, Products.DASHBOARD_ACTIONS)
            .row(ProductDashboardActionDTO.class, ProductDashboardActionDTO.DASHBOARD_ACTION)
            .col(ProductDashboardActionDTO.ENABLED, Products.DASHBOARD_ACTIONS_ENABLED)
            .col(ProductDashboardActionDTO.ENABLED_BY_DEFAULT, Products.DASHBOARD_ACTIONS_ENABLED_BY_DEFAULT)
            .add()
            
            // Access clients setting
            .tableProperty(ProductDTO.MY_ACCESS_CLIENTS, Products.MY_ACCESS_CLIENTS)
            .row(ProductMyAccessClientDTO.class, ProductMyAccessClientDTO.ACCESS_CLIENT_TYPE)
            .col(ProductMyAccessClientDTO.ENABLE, Products.ACCESS_CLIENTS_ENABLE)
            .col(ProductMyAccessClientDTO.VIEW, Products.GENERAL_VIEW)
            .col(ProductMyAccessClientDTO.MANAGE, Products.GENERAL_MANAGE)
            .col(ProductMyAccessClientDTO.BLOCK, Products.ACCESS_CLIENTS_BLOCK)
            .col(ProductMyAccessClientDTO.UNBLOCK, Products.ACCESS_CLIENTS_UNBLOCK)
            .col(ProductMyAccessClientDTO.ACTIVATE, Products.ACCESS_CLIENTS_ACTIVATE)
            .col(ProductMyAccessClientDTO.UNASSIGN, Products.ACCESS_CLIENTS_UNASSIGN)
            .add()
            
            // My contact fields
            .tableProperty(ProductDTO.MY_CONTACT_FIELDS, Products.MY_CONTACT_FIELDS)
            .row(ProductMyContactFieldDTO.class, ProductMyContactFieldDTO.CUSTOM_FIELD)
            .col(ProductMyContactFieldDTO.ENABLED, Products.CONTACT_FIELDS_ENABLE)
            .col(ProductMyContactFieldDTO.VISIBLE, Products.CONTACT_FIELDS_VIEW)
            .col(ProductMyContactFieldDTO.EDITABLE, Products.CONTACT_FIELDS_MANAGE)
            .add()
            
            // My profile fields
            .tableProperty(ProductDTO.MY_PROFILE_FIELDS, Products.PROFILE_FIELDS)
            .row(ProductMyProfileFieldDTO.class, ProductMyProfileFieldDTO.PROFILE_FIELD, ProfileFieldComparator.getInstance())
            .col(ProductMyProfileFieldDTO.ENABLED, Products.PROFILE_FIELDS_ENABLE)
            .col(ProductMyProfileFieldDTO.VISIBLE, Products.PROFILE_FIELDS_VIEW)
            .col(ProductMyProfileFieldDTO.EDITABLE, Products.PROFILE_FIELDS_EDIT)
            .col(ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION, Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION)
            .col(ProductMyProfileFieldDTO.MANAGE_PRIVACY, Products.PROFILE_FIELDS_MANAGE_PRIVACY)
            .add()
            
            // My record types
            .ignore(ProductDTO.MY_RECORD_TYPE_FIELDS)
            .tableProperty(QProduct.product.myRecordTypes, Products.MY_RECORD_TYPES)
            .row(ProductMyRecordFieldDTO.class, ProductMyRecordFieldDTO.RECORD_TYPE)
            .nestedRow(QProductMyRecordType.productMyRecordType.productRecordCustomFields, QProductRecordField.productRecordField.customField())
            .col(ProductMyRecordFieldDTO.ENABLED, Products.RECORD_TYPE_ENABLE)
            .col(ProductMyRecordFieldDTO.VIEW, Products.RECORD_TYPE_VIEW, true)
            .col(ProductMyRecordFieldDTO.CREATE, Products.RECORD_TYPE_CREATE, true)
            .col(ProductMyRecordFieldDTO.EDIT, Products.RECORD_TYPE_EDIT, true)
            .col(ProductMyRecordFieldDTO.REMOVE, Products.RECORD_TYPE_REMOVE)
            .ignore(ProductMyRecordFieldDTO.CUSTOM_FIELD)
            .add()
            
            // My password actions
            .tableProperty(ProductDTO.PASSWORD_ACTIONS, Products.MY_PASSWORDS_MANAGE)
            .row(MyProductPasswordActionDTO.class, MyProductPasswordActionDTO.PASSWORD_TYPE)
            .col(MyProductPasswordActionDTO.ENABLE, Products.PASSWORD_ACTIONS_ENABLE)
            .col(MyProductPasswordActionDTO.AT_REGISTRATION, Products.PASSWORD_ACTIONS_AT_REGISTRATION)
            .col(MyProductPasswordActionDTO.CHANGE, Products.PASSWORD_ACTIONS_CHANGE)
            .col(MyProductPasswordActionDTO.UNBLOCK, Products.PASSWORD_ACTIONS_UNBLOCK)
            .ignore(MyProductPasswordActionDTO.PRODUCT)
            .add()
        ;
        
        // Only the password actions table is excluded from handler mapping at this level. The
        // subtype steps add their own exclusions to the set returned here.
        return CollectionHelper.asSet(ProductDTO.PASSWORD_ACTIONS);
    }
    
    /**
     * Registers the properties shared by admin and broker products. User transfer filters are
     * rendered through toFilterAccess, and access clients, ad fields, contact fields, password
     * actions, record types and token types become tables. User record types are read from the
     * entity's userRecordTypes path with nested custom field rows, in place of the ignored
     * USER_RECORD_TYPE_FIELDS DTO property.
     */
    private Set<Property<?, ?>> doResolveLogDescriptor(UserManagementProduct entity, EntityLogDescriptor<UserManagementProductDTO> log) {
        log
            .property(UserManagementProductDTO.INCLUDE_BALANCES_IN_EXPORT_USERS_CSV, Products.INCLUDE_BALANCES_IN_EXPORT_USERS_CSV)
            .property(UserManagementProductDTO.PRIVACY_CONTROLS, Products.PRIVACY_CONTROLS)
            .property(UserManagementProductDTO.USER_CUSTOM_OPERATIONS_RUN, Products.USER_CUSTOM_OPERATIONS_RUN)
            .property(toFilterAccess(UserManagementProductDTO.USER_TRANSFER_FILTERS), Products.USER_TRANSFER_FILTERS)
            
            // Access clients
            .tableProperty(UserManagementProductDTO.USER_ACCESS_CLIENTS, Products.ACCESS_CLIENTS)
            .row(ProductUserAccessClientDTO.class, ProductUserAccessClientDTO.ACCESS_CLIENT_TYPE)
            .col(ProductUserAccessClientDTO.VIEW, Products.GENERAL_VIEW)
            .col(ProductUserAccessClientDTO.MANAGE, Products.GENERAL_MANAGE)
            .col(ProductUserAccessClientDTO.BLOCK, Products.ACCESS_CLIENTS_BLOCK)
            .col(ProductUserAccessClientDTO.UNBLOCK, Products.ACCESS_CLIENTS_UNBLOCK)
            .col(ProductUserAccessClientDTO.ACTIVATE, Products.ACCESS_CLIENTS_ACTIVATE)
            .col(ProductUserAccessClientDTO.UNASSIGN, Products.ACCESS_CLIENTS_UNASSIGN)
            .add()
            
            // User ADs fields
            .tableProperty(UserManagementProductDTO.USER_AD_FIELDS, Products.USER_AD_FIELDS)
            .row(ProductUserAdFieldDTO.class, ProductUserAdFieldDTO.CUSTOM_FIELD)
            .col(ProductUserAdFieldDTO.VIEW, Products.AD_FIELDS_VIEW)
            .col(ProductUserAdFieldDTO.MANAGE, Products.AD_FIELDS_MANAGE)
            .add()
            
            // User contact fields
            .tableProperty(UserManagementProductDTO.USER_CONTACT_FIELDS, Products.USER_CONTACT_FIELDS)
            .row(ProductUserContactFieldDTO.class, ProductUserContactFieldDTO.CUSTOM_FIELD)
            .col(ProductUserContactFieldDTO.VISIBLE, Products.CONTACT_FIELDS_VIEW)
            .col(ProductUserContactFieldDTO.EDITABLE, Products.CONTACT_FIELDS_MANAGE)
            .add()
            
            // User password actions
            .tableProperty(UserManagementProductDTO.USER_PASSWORD_ACTIONS, Products.USER_PASSWORD_ACTIONS)
            .row(UserProductPasswordActionDTO.class, UserProductPasswordActionDTO.PASSWORD_TYPE)
            .col(UserProductPasswordActionDTO.ENABLE, Products.PASSWORD_ACTIONS_ENABLE)
            .col(UserProductPasswordActionDTO.CHANGE, Products.PASSWORD_ACTIONS_CHANGE)
            .col(UserProductPasswordActionDTO.UNBLOCK, Products.PASSWORD_ACTIONS_UNBLOCK)
            .col(UserProductPasswordActionDTO.RESET, Products.PASSWORD_ACTIONS_RESET)
            .ignore(UserProductPasswordActionDTO.PRODUCT)
            .add()
            
            // User record types
            .ignore(UserManagementProductDTO.USER_RECORD_TYPE_FIELDS)
            .tableProperty(QUserManagementProduct.userManagementProduct.userRecordTypes, Products.USER_RECORD_TYPES)
            .row(ProductRecordFieldDTO.class, ProductRecordFieldDTO.RECORD_TYPE)
            .nestedRow(QProductRecordType.productRecordType.productRecordCustomFields, QProductRecordField.productRecordField.customField())
            .col(ProductRecordFieldDTO.VIEW, Products.RECORD_TYPE_VIEW, true)
            .col(ProductRecordFieldDTO.CREATE, Products.RECORD_TYPE_CREATE, true)
            .col(ProductRecordFieldDTO.EDIT, Products.RECORD_TYPE_EDIT, true)
            .col(ProductRecordFieldDTO.REMOVE, Products.RECORD_TYPE_REMOVE)
            .ignore(ProductRecordFieldDTO.CUSTOM_FIELD)
            .add()
            
            // User token types
            .tableProperty(UserManagementProductDTO.USER_TOKEN_TYPES, Products.USER_TOKEN_TYPES)
            .row(ProductUserTokenTypeDTO.class, ProductUserTokenTypeDTO.TOKEN_TYPE)
            .col(ProductUserTokenTypeDTO.VIEW, Products.TOKENS_VIEW)
            .col(ProductUserTokenTypeDTO.CREATE, Products.TOKENS_CREATE)
            .col(ProductUserTokenTypeDTO.BLOCK, Products.TOKENS_BLOCK)
            .col(ProductUserTokenTypeDTO.UNBLOCK, Products.TOKENS_UNBLOCK)
            .col(ProductUserTokenTypeDTO.CHANGE_DATES, Products.TOKENS_CHANGE_DATES)
            .col(ProductUserTokenTypeDTO.CANCEL, Products.TOKENS_CANCEL)
            .col(ProductUserTokenTypeDTO.INITIALIZE, Products.TOKENS_INITIALIZE)
            .col(ProductUserTokenTypeDTO.PERSONALIZE, Products.TOKENS_PERSONALIZE)
            .col(ProductUserTokenTypeDTO.ACTIVATE, Products.TOKENS_ACTIVATE)
            .add()
        ;
        
        // User password actions are mapped as a table above, so any permission handler on that
        // property is skipped.
        return CollectionHelper.asSet(UserManagementProductDTO.USER_PASSWORD_ACTIONS);
    }
    
    /**
     * Renders one admin default notification as text, so old and new settings can be compared and
     * shown. For most types the text starts with the formatted value of the matching entity
     * getter, then a dot. The three types with no such value start directly with the mediums
     * label. The internal medium is always listed. For example, PAYMENT_PERFORMED with mail on and
     * SMS off yields the formatted payments value, '. ', the mediums label, ': ', the internal
     * label, then ', ' and the mail label.
     */
    private String getStringValue(AdminProduct entity, AdminProductNotification notification) {
        String result = "";
        FormatterImpl formatter = getFormatter();
        
        // Only the types with no formatted value clear useDot, so the dot separates that value
        // from the mediums text.
        boolean useDot = true;
        switch (notification.getType()) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
            case NETWORK_CREATED:
                useDot = false;
                break;
            case PAYMENT_PERFORMED:
                // Each case formats the entity setting that belongs to its notification type, so a
                // change in that setting also changes the text and gets logged.
                result = formatter.format(entity.getPaymentsToNotify());
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                result = formatter.format(entity.getAuthorizablePaymentsToNotify());
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                result = formatter.format(entity.getExternalPaymentsFailedToNotify());
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                result = formatter.format(entity.getExternalPaymentsExpiredToNotify());
                break;
            case GENERATED_VOUCHERS_EXPIRED:
                result = formatter.format(entity.getVoucherConfigurationsToNotify());
                break;
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                result = formatter.format(entity.getVoucherConfigurationsBuyingToNotify());
                break;
            case USER_REGISTRATION:
                result = formatter.format(entity.getUserGroupsToNotify());
                break;
            case USER_ALERT:
                result = formatter.format(entity.getUserAlertsToNotify());
                break;
            case SYSTEM_ALERT:
                result = formatter.format(entity.getSystemAlertsToNotify());
                break;
            default:
                break;
        }
        // Appended to result, which stays an empty string for the types without a formatted value,
        // so the returned text is never null.
        result += (useDot ? ". " : "") + message(Products.NOTIFICATIONS_MEDIUMS) + ": " + message(Products.NOTIFICATIONS_INTERNAL);
        // Mail and SMS each add a comma-separated label only when they are on by default. Toggling
        // either one changes the text, and doOnBeforeLog then logs the type.
        if (notification.isDefaultMail()) {
            result += ", " + message(Products.NOTIFICATIONS_MAIL);
        }
        
        if (notification.isDefaultSms()) {
            result += ", " + message(Products.NOTIFICATIONS_SMS);
        }

        return result;
    }
    
    /**
     * Adds to the log descriptor the properties handled by the product converter's permission handlers, except the ignored ones
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private EntityLogDescriptor<? extends ProductDTO> processPermissionHandlers(Product entity, Set<Property<?, ?>> ignoredAsPermission, EntityLogDescriptor<ProductDTO> log) {
        // The converter is looked up per entity. Its permission handlers whose DTO property is in
        // ignoredAsPermission are dropped before any mapping.
        ProductConversionHandler<Product, ProductDTO, ?> productConverter = productService.getProductConverter(entity);
        // Names of the properties added by this loop. When several handlers share a property name,
        // only the first one adds it and the later ones are skipped without error.
        Map<String, Boolean> mappedByPermissionHandlers = new HashMap<>();
        productConverter.getPermissionHandlers().stream()
            .filter(ph -> !ignoredAsPermission.contains(ph.getDTOProperty()))
            .forEach(ph -> {
                // Single-permission and operation handlers get an accessor that reads the value
                // through the handler instead of the bean property. Collection handlers keep the
                // plain property mapping.
                PropertyAccess access = null;
                if (ph instanceof SinglePermissionHandlerImpl) {
                    access = new SinglePermissionPropertyAccess((SinglePermissionHandlerImpl) ph);
                } else if (ph instanceof OperationPermissionHandlerImpl) {
                    access = new OperationPermissionPropertyAccess((OperationPermissionHandlerImpl) ph);
                }
                
                // Any other handler type stops descriptor building with an exception. A new kind
                // of handler must either get an accessor here or have its property listed in one
                // of the ignored sets.
                boolean canBeAdded = access != null
                    || ph instanceof CollectionPermissionHandlerImpl;
                
                Property<?, ? super ProductDTO> dtoProperty = ph.getDTOProperty();
                if (!canBeAdded) {
                    throw new IllegalArgumentException("Unsupported permission handler for property: " + dtoProperty + ". Please add a mapping in the entity log handler for it and mark to be skipped by this process.");
                }
                
                // This check runs only for a name not yet added by this loop. If the explicit
                // mappings already hold a property with that name, the exception is thrown.
                // Matching is by property name, not by Property instance.
                if (!mappedByPermissionHandlers.containsKey(dtoProperty.getName()) && log.getProperties().stream().anyMatch(p -> p.getAccess().getPropertyName().equals(dtoProperty.getName()))) {
                    throw new IllegalArgumentException("A property associated to a permission handler was already mapped: " + dtoProperty + ". Please remove it from the entity handler to allow be added automatically.");
                }
                
                if (!mappedByPermissionHandlers.containsKey(dtoProperty.getName())) {
                    if (access != null) {
                        // The handler's own key labels the entry, with the accessor built above
                        // supplying its value.
                        log.property(access, ph.getKey());
                    } else {
                        // Collection handlers fall here and are logged through the plain DTO
                        // property.
                        log.property(dtoProperty, ph.getKey());
                    }
                    mappedByPermissionHandlers.put(dtoProperty.getName(), Boolean.TRUE);
                }
            });
        
        return log;
    }
    
    private Class<? extends ProductDTO> resolveDtoType(Product entity) {
        // Dispatches on the stored nature, not on the entity's Java class. The nature must agree
        // with the class checks in resolveLogDescriptor, because the descriptor's DTO type comes
        // from here while the casts there follow the class.
        switch (entity.getNature()) {
            case ADMIN:
                return AdminProductDTO.class;
            case MEMBER:
                return MemberProductDTO.class;
            case BROKER:
                return BrokerProductDTO.class;
            default:
                throw new IllegalArgumentException("Unknown product nature: " + entity.getNature());
        }
    }
    
    /**
     * Wraps a member product amount so that it is logged as formatted text. Null is returned when
     * the amount is null or the product has no currency, because the precision comes from the
     * currency. With negative set, the amount is negated first: 500 with a currency precision of 2
     * reaches the formatter as -500 and 2.
     */
    private PropertyAccess toAmountAccess(Property<?, MemberProductDTO> property, boolean negative) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                // The null check runs before the cast, so a missing amount never reaches negate.
                if (super.get(object) == null) {
                    return null;
                }
                // The object read is the MemberProduct entity itself, not the DTO.
                MemberProduct memberProd = (MemberProduct) object;
                if (memberProd.getCurrency() == null) {
                    return null;
                }
                BigDecimal amount = (BigDecimal) super.get(object);
                // Uses the enclosing handler's formatter, because this accessor is an anonymous
                // BeanPropertyAccess subclass.
                return ProductEntityLogHandlerImpl.this.getFormatter().format(negative ? amount.negate() : amount, memberProd.getCurrency().getPrecision());
            }
        };
    }

    /**
     * Wraps a transfer filter set so that it is logged as a list of names, each formed as the
     * account type name, ' - ' and the filter name, in the set's iteration order. A null set stays
     * null.
     */
    private PropertyAccess toFilterAccess(Property<Set<TransferFilterWithAccountTypeVO>, ? extends ProductDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                if (super.get(object) == null) {
                    return null;
                }
                @SuppressWarnings("unchecked")
                Set<TransferFilter> filters = (Set<TransferFilter>) super.get(object);
                // Both the account type name and the filter name are resolved through
                // dataTranslationHandler.
                return CollectionHelper.asStream(filters)
                    .map(f -> dataTranslationHandler.getName(f.getAccountType()) + " - " + dataTranslationHandler.getName(f))
                    .collect(Collectors.toList());
            }
        };
    }
    
    /**
     * Logs an operation-type permission by asking its handler to read the operations from the
     * product's permissions, rather than reading a bean property.
     */
    private class OperationPermissionPropertyAccess extends BeanPropertyAccess {
        /**
         * Handler whose readOperations supplies the logged value.
         */
        private OperationPermissionHandlerImpl<?, ?, ?> oph;
        public OperationPermissionPropertyAccess(OperationPermissionHandlerImpl<?, ?, ?> oph) {
            super(oph.getDTOProperty());
            this.oph = oph;
        }
        
        @Override
        public Object get(final Object object) {
            // The object passed in is the Product entity; its permissions are what the handler
            // reads.
            Product product = (Product) object;
            return oph.readOperations(product.getPermissions());
        }
    }
    
    /**
     * Logs a single permission value read through its handler. For SEARCH_USERS_ON_GROUPS and
     * VIEW_PROFILE_ON_GROUPS, the value ALL is replaced by the ALL_ACCESSIBLE_GROUPS message key.
     * Any other property or value is returned as the handler gives it.
     */
    private class SinglePermissionPropertyAccess extends BeanPropertyAccess {
        private SinglePermissionHandlerImpl<?, Product, ?, ?> sph;
        
        public SinglePermissionPropertyAccess(SinglePermissionHandlerImpl<?, Product, ?, ?> sph) {
            super(sph.getDTOProperty());
            this.sph = sph;
        }
        
        @Override
        public Object get(final Object object) {
            // The handler derives the value from the product entity.
            Object value = sph.getValue((Product) object);
            
            // Properties are compared by reference, so only those exact constants trigger the
            // substitution, and only when the value is ALL.
            if ((sph.getDTOProperty() != MemberProductDTO.SEARCH_USERS_ON_GROUPS &&
                    sph.getDTOProperty() != MemberProductDTO.VIEW_PROFILE_ON_GROUPS) 
                || value != UserGroupAccessibility.ALL) {
                return value;
            }
            // Returns a message key instead of the enum, so the log shows that message in place of
            // the raw value.
            return Products.ALL_ACCESSIBLE_GROUPS;
        }
    }
}
