/*
 * Converts admin products between the AdminProduct entity and AdminProductDTO, and ties the DTO's
 * grouped options to flat Permission collections through the handlers added in registerHandlers.
 * The base class gets the entity, DTO and active-data classes from the constructor and runs the
 * generic conversion, while this subclass adds admin-only mappings and handlers. toDTO lets the
 * base class convert first, then rebuilds the authorization role, voucher and managed product
 * lists with one entry per role, voucher configuration and product the services return, so each
 * one appears even when the product stores nothing for it. toEntity first forces some
 * configuration options from the stored product's admin group type and filters payment, chargeback
 * and transfer filter choices against the selected system accounts. It then lets the base class
 * build the entity, sets the joined system payments and trims manage sets to their view sets.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductAdminVoucher;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.impl.banking.AuthorizationRoleServiceLocal;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductAdminVoucherDTO;
import org.alnovel.model.users.products.ProductManagementDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Conversion handler used for admin products
 */
@Component
public class AdminProductConversionHandlerImpl extends UserManagementProductConversionHandlerImpl<AdminProduct, AdminProductDTO, ActiveAdminProductsData> {

    /**
     * Lists every authorization role when toDTO builds the DTO's role entries; only
     * ensureAuthorizationRoles uses it.
     */
    @Autowired
    private AuthorizationRoleServiceLocal authorizationRoleService;

    /**
     * Hands the entity, DTO and active-data class tokens to the base class; they match this
     * handler's type arguments.
     */
    public AdminProductConversionHandlerImpl() {
        super(AdminProduct.class, AdminProductDTO.class, ActiveAdminProductsData.class);
    }

    /**
     * Fixes the product nature to ADMIN, and getRole below pairs it with Role.ADMIN.
     */
    @Override
    public ProductNature getProductNature() {
        return ProductNature.ADMIN;
    }

    @Override
    public Role getRole() {
        return Role.ADMIN;
    }

    /**
     * The base registration runs first, so the generic handlers exist before these admin ones are
     * added. Each register call ties a DTO property, and usually a message key, to one or more
     * permissions.
     */
    @Override
    public void registerHandlers() {
        super.registerHandlers();
        QAdminProduct ap = QAdminProduct.adminProduct;
        // The system-to-system and system-to-user DTO properties both map to the single
        // systemPayments entity collection, which is why toEntity sets that collection itself
        // after the base conversion.
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS, ap.systemPayments);
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_USER_PAYMENTS, ap.systemPayments);
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, ap.systemToUserExternalPayments);
        // Additional data permissions
        registerAdditionalCollectionMapping(Permission.VOUCHER_TYPES_VIEW, ap.accessibleVoucherConfigurations);
        // The view and manage voucher type permissions share one accessibleVoucherConfigurations
        // collection, so the same configurations apply to both.
        registerAdditionalCollectionMapping(Permission.VOUCHER_TYPES_MANAGE, ap.accessibleVoucherConfigurations);
        // Global configuration is registered with a null message key, unlike the other view/manage
        // handlers. For persistent products, toEntity also overrides this option from the admin
        // group type.
        register(new ViewManagePermissionHandlerImpl<>(Permission.GLOBAL_CONFIGURATION_VIEW, Permission.GLOBAL_CONFIGURATION_MANAGE, AdminProductDTO.GLOBAL_CONFIGURATION, ActiveAdminProductsData.GLOBAL_CONFIGURATION, null));
        register(new ViewManagePermissionHandlerImpl<>(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE, AdminProductDTO.SYSTEM_CONFIGURATION, ActiveAdminProductsData.SYSTEM_CONFIGURATION, UsersKeys.Products.SYSTEM_CONFIGURATION));
        // Collection handlers take one permission, the DTO property holding the chosen items and a
        // message key. They take no active-data property, unlike the boolean and view/manage
        // handlers.
        register(new CollectionPermissionHandlerImpl<>(Permission.SPECIFIC_CONFIGURATION_MANAGE, AdminProductDTO.MANAGE_SPECIFIC_CONFIGURATIONS, UsersKeys.Products.MANAGE_SPECIFIC_CONFIGURATIONS));
        register(new CollectionPermissionHandlerImpl<>(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT, AdminProductDTO.MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS, UsersKeys.Products.MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE, AdminProductDTO.ACCOUNT_CONFIGURATION, ActiveAdminProductsData.ACCOUNT_CONFIGURATION, UsersKeys.Products.ACCOUNT_CONFIGURATION));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE, AdminProductDTO.USER_CONFIGURATION, ActiveAdminProductsData.USER_CONFIGURATION, UsersKeys.Products.USER_CONFIGURATION));
        register(new ViewManagePermissionHandlerImpl<>(Permission.ACCESSIBLE_GROUPS_VIEW, Permission.ACCESSIBLE_GROUPS_MANAGE, AdminProductDTO.ACCESSIBLE_GROUPS, ActiveAdminProductsData.ACCESSIBLE_GROUPS, UsersKeys.Products.ACCESSIBLE_GROUPS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.SYSTEM_ALERTS_VIEW, Permission.SYSTEM_ALERTS_MANAGE, AdminProductDTO.SYSTEM_ALERTS, ActiveAdminProductsData.SYSTEM_ALERTS, UsersKeys.Products.SYSTEM_ALERTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.ERROR_LOG_VIEW, Permission.ERROR_LOG_MANAGE, AdminProductDTO.ERROR_LOG, ActiveAdminProductsData.ERROR_LOG, UsersKeys.Products.ERROR_LOG));
        register(new ViewManagePermissionHandlerImpl<>(Permission.AD_CONFIGURATION_VIEW, Permission.AD_CONFIGURATION_MANAGE, AdminProductDTO.AD_CONFIGURATION, ActiveAdminProductsData.AD_CONFIGURATION, UsersKeys.Products.AD_CONFIGURATION));
        register(new ViewManagePermissionHandlerImpl<>(Permission.MESSAGE_CATEGORIES_VIEW, Permission.MESSAGE_CATEGORIES_MANAGE, AdminProductDTO.MESSAGE_CATEGORIES, ActiveAdminProductsData.MESSAGE_CATEGORIES, UsersKeys.Products.MESSAGE_CATEGORIES));
        register(new ViewManagePermissionHandlerImpl<>(Permission.SYSTEM_REPORTS_VIEW, Permission.SYSTEM_REPORTS_MANAGE, AdminProductDTO.SYSTEM_REPORTS, ActiveAdminProductsData.SYSTEM_REPORTS, UsersKeys.Products.SYSTEM_REPORTS));
        // Boolean handlers tie one permission to one yes/no option on both the DTO and the active
        // data.
        register(new BooleanPermissionHandlerImpl<>(Permission.SMS_MESSAGES_VIEW, AdminProductDTO.SMS_MESSAGES, ActiveAdminProductsData.SMS_MESSAGES, UsersKeys.Products.SMS_MESSAGES));
        register(new ViewManagePermissionHandlerImpl<>(Permission.SYSTEM_IMAGE_CATEGORY_VIEW, Permission.SYSTEM_IMAGE_CATEGORY_MANAGE, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES, ActiveAdminProductsData.SYSTEM_IMAGE_CATEGORIES, UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES));
        register(new ViewManagePermissionHandlerImpl<>(Permission.DOCUMENT_CATEGORY_VIEW, Permission.DOCUMENT_CATEGORY_MANAGE, AdminProductDTO.DOCUMENT_CATEGORIES, ActiveAdminProductsData.DOCUMENT_CATEGORIES, UsersKeys.Products.DOCUMENT_CATEGORIES));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_ACCOUNTS_VIEW, AdminProductDTO.SYSTEM_ACCOUNTS, UsersKeys.Products.SYSTEM_ACCOUNTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, AdminProductDTO.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER));
        // Operation handlers give each operation of an enum its own permission. VIEW is registered
        // through master and the other operations through map.
        register(new OperationPermissionHandlerImpl<>(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS, ActiveAdminProductsData.SYSTEM_PAYMENT_REQUESTS, UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS)
                .master(PaymentRequestOperation.VIEW, Permission.SYSTEM_PAYMENT_REQUESTS_VIEW)
                .map(PaymentRequestOperation.ACCEPT, Permission.SYSTEM_PAYMENT_REQUESTS_ACCEPT)
                .map(PaymentRequestOperation.CANCEL, Permission.SYSTEM_PAYMENT_REQUESTS_CANCEL)
                .map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE, Permission.SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
        register(new OperationPermissionHandlerImpl<>(AdminProductDTO.SYSTEM_EXTERNAL_PAYMENTS, ActiveAdminProductsData.SYSTEM_EXTERNAL_PAYMENTS, UsersKeys.Products.SYSTEM_EXTERNAL_PAYMENTS)
                .master(ExternalPaymentOperation.VIEW, Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW)
                .map(ExternalPaymentOperation.CANCEL, Permission.SYSTEM_EXTERNAL_PAYMENTS_CANCEL));
        // Scheduled payments have six operations, each with its own permission, with VIEW as the
        // master.
        register(new OperationPermissionHandlerImpl<>(AdminProductDTO.SYSTEM_SCHEDULED_PAYMENTS, ActiveAdminProductsData.SYSTEM_SCHEDULED_PAYMENTS, UsersKeys.Products.SYSTEM_SCHEDULED_PAYMENTS)
                .master(ScheduledPaymentsOperation.VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW)
                .map(ScheduledPaymentsOperation.CANCEL, Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL)
                .map(ScheduledPaymentsOperation.BLOCK, Permission.SYSTEM_SCHEDULED_PAYMENTS_BLOCK)
                .map(ScheduledPaymentsOperation.UNBLOCK, Permission.SYSTEM_SCHEDULED_PAYMENTS_UNBLOCK)
                .map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT, Permission.SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
                .map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT, Permission.SYSTEM_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));
        register(new BooleanPermissionHandlerImpl<>(Permission.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, AdminProductDTO.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, ActiveAdminProductsData.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, UsersKeys.Products.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL));
        // Handle the authorization roles special
        register(new PermissionHandlerImpl<AdminProductDTO, ActiveAdminProductsData>() {

            // Authorization roles are held on the DTO as one entry per role, so this anonymous
            // handler derives its two permissions from the whole list rather than from a single
            // option.
            @Override
            public org.alnovel.model.Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.AUTHORIZATION_ROLES;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.AUTHORIZATION_ROLES;
            }

            // These two are the only permissions this handler owns.
            @Override
            public List<Permission> getPermissions() {
                return Arrays.asList(Permission.ADMIN_AUTHORIZATIONS_VIEW, Permission.ADMIN_AUTHORIZATIONS_MANAGE);
            }

            // Sets view when any role entry has view and manage when any has manage. For example,
            // entries [view only, manage only] set both flags.
            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                // Both flags start false, so a null or empty role list gives false for both
                // permissions.
                boolean view = false, manage = false;
                List<AdminProductAuthorizationRoleDTO> authorizationRoles = dto.getAuthorizationRoles();
                if (authorizationRoles != null) {
                    for (AdminProductAuthorizationRoleDTO productRole : authorizationRoles) {
                        if (productRole.isManage()) {
                            manage = true;
                        }
                        if (productRole.isView()) {
                            view = true;
                        }
                        // Once both flags are true, no later entry can change them, so the scan
                        // can stop.
                        if (view && manage) {
                            // No need to continue
                            break;
                        }
                    }
                }
                // Each flag goes to CollectionHelper.addOrRemove together with its own permission,
                // so the flag decides that permission's presence in the collection.
                CollectionHelper.addOrRemove(permissions, Permission.ADMIN_AUTHORIZATIONS_VIEW, view);
                CollectionHelper.addOrRemove(permissions, Permission.ADMIN_AUTHORIZATIONS_MANAGE, manage);
            }
        });
        // System-to-system and system-to-user payments use separate permissions and DTO lists,
        // even though both end up in the one systemPayments collection.
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM, AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS, UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_PAYMENTS_PAY_TO_USER, AdminProductDTO.SYSTEM_TO_USER_PAYMENTS, UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER, AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_PAYMENTS_CHARGEBACK, AdminProductDTO.CHARGEBACK_PAYMENTS_TO_SYSTEM, UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM));
        register(new ViewManagePermissionHandlerImpl<>(Permission.ACCOUNT_FEE_LOGS_VIEW, Permission.ACCOUNT_FEE_LOGS_MANAGE, AdminProductDTO.ACCOUNT_FEE_CHARGES, ActiveAdminProductsData.ACCOUNT_FEE_CHARGES, UsersKeys.Products.ACCOUNT_FEE_CHARGES));
        // Voucher types are also backed by the accessibleVoucherConfigurations mapping registered
        // above.
        register(new ViewManagePermissionHandlerImpl<>(Permission.VOUCHER_TYPES_VIEW, Permission.VOUCHER_TYPES_MANAGE, AdminProductDTO.VOUCHER_TYPES, ActiveAdminProductsData.VOUCHER_TYPES, UsersKeys.Products.VOUCHER_TYPES));
        register(new BooleanPermissionHandlerImpl<>(Permission.MY_NOTIFICATIONS_ENABLE, AdminProductDTO.NOTIFICATIONS, ActiveAdminProductsData.NOTIFICATIONS, UsersKeys.Products.NOTIFICATIONS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.OIDC_CLIENTS_VIEW, Permission.OIDC_CLIENTS_MANAGE, AdminProductDTO.OIDC_CLIENTS, ActiveAdminProductsData.OIDC_CLIENTS, UsersKeys.Products.OIDC_CLIENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.PRODUCTS_ASSIGN_TO_USER, AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS, UsersKeys.Products.MANAGE_INDIVIDUAL_PRODUCTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_ALERTS_VIEW, Permission.USER_ALERTS_MANAGE, AdminProductDTO.USER_ALERTS, ActiveAdminProductsData.USER_ALERTS, UsersKeys.Products.USER_ALERTS));
        register(new BooleanPermissionHandlerImpl<>(Permission.USERS_REGISTER, AdminProductDTO.USER_REGISTRATION, ActiveAdminProductsData.USER_REGISTRATION, UsersKeys.Products.USER_REGISTRATION));
        register(new BooleanPermissionHandlerImpl<>(Permission.CONNECTED_USERS_LOGIN, AdminProductDTO.LOGIN_USERS, ActiveAdminProductsData.LOGIN_USERS, UsersKeys.Products.LOGIN_USERS));
        // Imports have no master operation; each import kind maps only to its own permission.
        register(new OperationPermissionHandlerImpl<>(AdminProductDTO.IMPORTS, ActiveAdminProductsData.IMPORTS, UsersKeys.Products.IMPORTS)
                .map(ImportOperation.IMPORT_USERS, Permission.IMPORT_USERS)
                .map(ImportOperation.IMPORT_ADS, Permission.IMPORT_ADS)
                .map(ImportOperation.IMPORT_RECORDS, Permission.IMPORT_RECORDS)
                .map(ImportOperation.IMPORT_TRANSFERS, Permission.IMPORT_TRANSFERS)
                .map(ImportOperation.IMPORT_PAYMENTS, Permission.IMPORT_PAYMENTS)
                .map(ImportOperation.IMPORT_GENERAL_REFERENCES, Permission.IMPORT_GENERAL_REFERENCES)
                .map(ImportOperation.IMPORT_TOKENS, Permission.IMPORT_TOKENS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_GROUP_VIEW, Permission.USER_GROUP_MANAGE, AdminProductDTO.USER_GROUP, ActiveAdminProductsData.USER_GROUP, UsersKeys.Products.USER_GROUP));
        // These message category collections are constrained later in toEntity: sending and
        // managing keep only the categories that are also in the view set.
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_MESSAGES_VIEW, AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, UsersKeys.Products.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_MESSAGES_MANAGE, AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, UsersKeys.Products.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_MESSAGES_SEND_TO_USER, AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT, UsersKeys.Products.SEND_MESSAGES_FROM_SYS_WITH_CAT));
        register(new BooleanPermissionHandlerImpl<>(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS, AdminProductDTO.SEND_MESSAGES_TO_GROUPS, ActiveAdminProductsData.SEND_MESSAGES_TO_GROUPS, UsersKeys.Products.SEND_MESSAGES_TO_GROUPS));
        register(new CollectionPermissionHandlerImpl<>(Permission.APPLICATION_TRANSLATION_ENABLE, AdminProductDTO.APPLICATION_TRANSLATION, UsersKeys.Products.APPLICATION_TRANSLATION));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_CUSTOM_IMAGES_VIEW, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW, UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_VIEW));
        register(new CollectionPermissionHandlerImpl<>(Permission.SYSTEM_CUSTOM_IMAGES_MANAGE, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE, UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_MANAGE));
        // In toEntity, the entity's document manage categories are cut down to those it can also
        // view.
        register(new CollectionPermissionHandlerImpl<>(Permission.DOCUMENTS_MANAGE, AdminProductDTO.DOCUMENT_CATEGORY_MANAGE, UsersKeys.Products.DOCUMENT_CATEGORY_MANAGE));

        // Handle the vouchers specially
        register(new PermissionHandlerImpl<AdminProductDTO, ActiveAdminProductsData>() {

            // Vouchers are held as one DTO entry per voucher configuration, and this handler
            // derives six permissions from flags across all entries.
            @Override
            public org.alnovel.model.Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.VOUCHERS;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.VOUCHERS;
            }

            // Six permissions are owned here, though only four flags feed them.
            @Override
            public List<Permission> getPermissions() {
                return Arrays.asList(Permission.VOUCHERS_VIEW, Permission.VOUCHERS_GENERATE, Permission.USER_VOUCHERS_VIEW_REDEEMED, Permission.USER_VOUCHERS_REDEEM,
                        Permission.USER_VOUCHERS_VIEW_BOUGHT, Permission.USER_VOUCHERS_BUY);
            }

            // Unlike the authorization role handler, this scan never stops early and reads all
            // four flags from every entry.
            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                // All flags start false, so a null voucher list gives false for every permission.
                boolean generate = false, redeem = false, view = false, buy = false;
                final List<ProductAdminVoucherDTO> pvs = dto.getVouchers();
                if (pvs != null) {
                    for (final ProductAdminVoucherDTO pv : pvs) {
                        if (pv.isView()) {
                            view = true;
                        }
                        if (pv.isGenerate()) {
                            generate = true;
                        }
                        if (pv.isRedeem()) {
                            redeem = true;
                        }
                        if (pv.isBuy()) {
                            buy = true;
                        }
                    }
                }
                // The view flag drives three permissions: viewing vouchers, and viewing bought and
                // redeemed user vouchers. For example, a single entry with only view set gives
                // true for these three and false for generate, redeem and buy.
                CollectionHelper.addOrRemove(permissions, Permission.VOUCHERS_VIEW, view);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_BOUGHT, view);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_REDEEMED, view);
                CollectionHelper.addOrRemove(permissions, Permission.VOUCHERS_GENERATE, generate);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_REDEEM, redeem);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_BUY, buy);
            }
        });

    }

    /**
     * The base conversion runs first, then each ensure step sets one more DTO property. The three
     * list steps replace any earlier list with a fresh one.
     */
    @Override
    public AdminProductDTO toDTO(final AdminProduct product) {
        final AdminProductDTO dto = super.toDTO(product);
        ensureSystemRecordTypes(product, dto);
        ensureAuthorizationRoles(product, dto);
        ensureVouchers(product, dto);
        ensureProductManagement(product, dto);
        return dto;
    }

    /**
     * Changes the incoming DTO before converting it: forced options and filtered lists are written
     * back onto dto, so the caller's object holds the adjusted values.
     */
    @Override
    public AdminProduct toEntity(final AdminProductDTO dto) {
        // Only persistent DTOs are checked against their stored product's group. A new product
        // skips this step, so its configuration options stay as sent.
        if (dto.isPersistent()) {
            // Get the underlying admin group type of the product
            final AdminProduct product = find(AdminProduct.class, dto.getId());
            // When the stored product has no admin group, nothing is forced.
            final AdminGroup group = product.getAdminGroup();
            if (group != null) {
                final AdminGroupType adminType = group.getAdminType();
                // A GLOBAL group gets global, system and user configuration set to MANAGE. A
                // NETWORK group gets global NONE, plus system, user and account configuration
                // MANAGE. Any other non-null type gets global NONE, plus system and user MANAGE.
                if (adminType == AdminGroupType.GLOBAL) {
                    // Only a caller for which isSystem is true may save a product of a global
                    // admin group. Anyone else gets IllegalActionException before any filtering or
                    // conversion.
                    if (!isSystem()) {
                        // non-system admins cannot update global product
                        throw new IllegalActionException();
                    }
                    dto.setGlobalConfiguration(ViewManageOperation.MANAGE);
                } else {
                    // None for other types besides global
                    dto.setGlobalConfiguration(ViewManageOperation.NONE);
                }
                // A null admin type still had global configuration set to NONE above, but gets
                // none of these forced values.
                if (adminType != null) {
                    // These options are forced to MANAGE on any admin type
                    dto.setSystemConfiguration(ViewManageOperation.MANAGE);
                    dto.setUserConfiguration(ViewManageOperation.MANAGE);
                }
                if (adminType == AdminGroupType.NETWORK) {
                    dto.setAccountConfiguration(ViewManageOperation.MANAGE);
                }
            }
        }

        // The selected system account types are converted first, because each filter below keeps
        // only the choices that fit them.
        final Set<SystemAccountType> systemAccounts = conversionHandler.convertSet(SystemAccountType.class, dto.getSystemAccounts());
        // Compute the system payments values based on the scopes and to/from system account types
        dto.setSystemToSystemPayments(filterPaymentTypes(dto.getSystemToSystemPayments(), TransferTypeDirection.SYSTEM_TO_SYSTEM, systemAccounts));
        // System-to-user choices go through the same filter with their own direction.
        dto.setSystemToUserPayments(filterPaymentTypes(dto.getSystemToUserPayments(), TransferTypeDirection.SYSTEM_TO_USER, systemAccounts));
        // Chargebacks also need to be filtered, so they are not set for transfer types not available
        dto.setChargebackPaymentsToSystem(filterChargebackTypes(dto.getChargebackPaymentsToSystem(), systemAccounts));
        // Also remove system accesses to transfer filters which are not valid any more, due to different account types
        dto.setSystemTransferFilters(filterTransferFilters(dto.getSystemTransferFilters(), systemAccounts));

        // The base conversion runs after the DTO was adjusted, so the entity is built from the
        // forced and filtered values.
        final AdminProduct product = super.toEntity(dto);
        // The system payments is a collection with both system to system and system to user. We have to join the two separate DTO production
        final List<TransferTypeVO> paymentTypeVOs = new ArrayList<TransferTypeVO>();
        if (CollectionHelper.isNotEmpty(dto.getSystemToSystemPayments())) {
            paymentTypeVOs.addAll(dto.getSystemToSystemPayments());
        }
        if (CollectionHelper.isNotEmpty(dto.getSystemToUserPayments())) {
            paymentTypeVOs.addAll(dto.getSystemToUserPayments());
        }
        // Because the result is a Set, a type present in both lists ends up as a single element,
        // by the set's equality.
        final Set<PaymentTransferType> paymentTypes = conversionHandler.convertSet(PaymentTransferType.class, paymentTypeVOs);
        product.setSystemPayments(paymentTypes);
        // Remove not-allowed permissions
        product.getDocumentCategoryManage().retainAll(product.getDocumentCategoryView());
        // Sending from the system and managing messages sent to the system are both limited to
        // categories this product can view.
        product.getSendMessagesFromSysWithCat().retainAll(product.getViewMessagesSentToSysWithCat());
        product.getManageMessagesSentToSysWithCat().retainAll(product.getViewMessagesSentToSysWithCat());
        // Set the system record type field values from the DTO
        recordFieldHandler.toEntityProductRecordTypes(product, product.getSystemRecordTypes(), dto.getSystemRecordTypeFields(), ProductSystemRecordType.class);
        return product;
    }

    /**
     * Builds one entry per authorization role from listAll, in that order. The product's stored
     * entry is used when one matches; otherwise a fresh DTO carries only the converted role.
     */
    private void ensureAuthorizationRoles(final AdminProduct product, final AdminProductDTO dto) {
        // A new list replaces any list already on the DTO, so repeated calls do not pile up
        // entries.
        dto.setAuthorizationRoles(new ArrayList<AdminProductAuthorizationRoleDTO>());
        final List<AuthorizationRole> authorizationRoles = authorizationRoleService.listAll();
        for (final AuthorizationRole role : authorizationRoles) {
            AdminProductAuthorizationRoleDTO par = getAdminProductAuthorizationRoleDTO(role, product);
            if (par == null) {
                par = new AdminProductAuthorizationRoleDTO();
                par.setAuthorizationRole(conversionHandler.convert(AuthorizationRoleVO.class, role));
            }
            dto.getAuthorizationRoles().add(par);
        }
    }

    /**
     * Follows the same pattern for managed products: one entry per product from
     * productService.listEntities, with stored settings when this product already manages it and a
     * fresh DTO otherwise.
     */
    private void ensureProductManagement(final AdminProduct product, final AdminProductDTO dto) {
        dto.setManagedProducts(new ArrayList<ProductManagementDTO>());
        final List<Product> products = productService.listEntities();
        for (Product p : products) {
            ProductManagementDTO pm = getProductManagementDTO(p, product);
            if (pm == null) {
                pm = new ProductManagementDTO();
                pm.setManagedProduct(conversionHandler.convert(ProductVO.class, p));
            }
            dto.getManagedProducts().add(pm);
        }
    }

    /**
     * Copies the record field list produced by recordFieldHandler for ProductSystemRecordType;
     * nothing is merged with earlier values.
     */
    private void ensureSystemRecordTypes(final AdminProduct product, final AdminProductDTO dto) {
        dto.setSystemRecordTypeFields(recordFieldHandler.getProductRecordFields(product, ProductSystemRecordType.class));
    }

    /**
     * Follows the same pattern for vouchers: one entry per voucher configuration from
     * voucherConfigurationService.listAll, so the voucher permission handler sees every
     * configuration.
     */
    private void ensureVouchers(final AdminProduct product, final AdminProductDTO dto) {
        dto.setVouchers(new ArrayList<ProductAdminVoucherDTO>());
        final List<VoucherConfiguration> configurations = voucherConfigurationService.listAll();
        for (final VoucherConfiguration configuration : configurations) {
            ProductAdminVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
            if (pvDTO == null) {
                // A configuration with no stored entry gets a DTO holding only its converted
                // configuration.
                pvDTO = new ProductAdminVoucherDTO();
                pvDTO.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, configuration));
            }
            dto.getVouchers().add(pvDTO);
        }
    }

    /**
     * Searches the product's stored role entries in order and converts the first whose role equals
     * the given one. Null means none matched.
     */
    private AdminProductAuthorizationRoleDTO getAdminProductAuthorizationRoleDTO(final AuthorizationRole role, final AdminProduct product) {
        for (final AdminProductAuthorizationRole par : product.getAuthorizationRoles()) {
            if (par.getAuthorizationRole().equals(role)) {
                return conversionHandler.convert(AdminProductAuthorizationRoleDTO.class, par);
            }
        }
        return null;
    }

    /**
     * Finds the first managed entry whose product equals p and converts it. With no match, null is
     * passed to convert, and the caller builds a fresh DTO whenever the result is null.
     */
    private ProductManagementDTO getProductManagementDTO(final Product p, final AdminProduct product) {
        return conversionHandler.convert(ProductManagementDTO.class, product.getManagedProducts().stream().filter(mp -> mp.getManagedProduct().equals(p)).findFirst().orElse(null));
    }

    /**
     * Searches like the role lookup, comparing voucher configurations by equals, and returns null
     * when the product has no entry for the given configuration.
     */
    private ProductAdminVoucherDTO getProductVoucherDTO(final VoucherConfiguration configuration, final AdminProduct product) {
        for (final ProductAdminVoucher pv : product.getVouchers()) {
            if (pv.getConfiguration().equals(configuration)) {
                return conversionHandler.convert(ProductAdminVoucherDTO.class, pv);
            }
        }
        return null;
    }
}
