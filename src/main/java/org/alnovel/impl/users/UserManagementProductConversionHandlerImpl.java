/*
 * Converts user management products between their entities and DTOs, and registers how product
 * settings map to permissions. registerHandlers adds property mappings and permission handlers on
 * top of the base class's own. toDTO runs the base conversion, then fills the DTO with one entry
 * per password type, access client type, token type, ad field and contact field, reusing the
 * product's settings where they exist. toEntity first prunes the DTO's payment types, chargeback
 * types and transfer filters against the chosen user account types, then runs the base conversion.
 * After that it recomputes the payment and payment-request type sets from those account types,
 * writes record types and drops contact fields when the contacts view permission is absent.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ProductUserAccessClient;
import org.alnovel.entities.users.ProductUserAdField;
import org.alnovel.entities.users.ProductUserContactField;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QUserManagementProduct;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base product conversion handler for user management products
 */
public abstract class UserManagementProductConversionHandlerImpl<P extends UserManagementProduct, DTO extends UserManagementProductDTO, AD extends ActiveProductsData> extends ProductConversionHandlerImpl<P, DTO, AD> {

    /**
     * Spring-injected service; only ensureUserAdFields uses it, to list every ad custom field.
     */
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;

    /**
     * Passes the entity, DTO and active-data class tokens unchanged to the base handler.
     */
    public UserManagementProductConversionHandlerImpl(final Class<P> entityClass, final Class<DTO> dtoClass, final Class<AD> activeDataClass) {
        super(entityClass, dtoClass, activeDataClass);
    }

    @Override
    public void registerHandlers() {
        // The base handlers are registered first, so the registrations below are added after them.
        super.registerHandlers();
        // The system, user and self "payments as user" DTO properties all map to the single entity
        // path paymentsAsUser, and both payment-request properties map to requestPaymentsAsUser.
        // toEntity later overwrites both entity sets with the union of the matching DTO
        // properties, filtered by account type.
        registerPropertyMapping(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER, QUserManagementProduct.userManagementProduct.paymentsAsUser);
        registerPropertyMapping(UserManagementProductDTO.USER_PAYMENTS_AS_USER, QUserManagementProduct.userManagementProduct.paymentsAsUser);
        registerPropertyMapping(UserManagementProductDTO.SELF_PAYMENTS_AS_USER, QUserManagementProduct.userManagementProduct.paymentsAsUser);
        registerPropertyMapping(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, QUserManagementProduct.userManagementProduct.requestPaymentsAsUser);
        registerPropertyMapping(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER, QUserManagementProduct.userManagementProduct.requestPaymentsAsUser);
        registerPropertyMapping(UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER, QUserManagementProduct.userManagementProduct.externalPaymentsAsUser);

        // Arguments are the permission, the DTO property, the active-data property and the message
        // key. The active-data property comes from ActiveAdminProductsData here and in some later
        // entries, and from ActiveProductsData in others.
        register(new BooleanPermissionHandlerImpl<>(Permission.USERS_VIEW_HIDDEN_FIELDS, UserManagementProductDTO.VIEW_HIDDEN_PROFILE_FIELDS, ActiveAdminProductsData.VIEW_HIDDEN_PROFILE_FIELDS, UsersKeys.Products.VIEW_HIDDEN_PROFILE_FIELDS));
        // View/manage handlers take a view permission and a manage permission, then the same DTO
        // property, active-data property and message key.
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_PRIVACY_SETTINGS_VIEW, Permission.USER_PRIVACY_SETTINGS_MANAGE, UserManagementProductDTO.USER_PRIVACY_SETTINGS, ActiveProductsData.USER_PRIVACY_SETTINGS, UsersKeys.Products.USER_PRIVACY_SETTINGS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.MAILINGS_VIEW, Permission.MAILINGS_MANAGE, UserManagementProductDTO.MAILING_LISTS, ActiveProductsData.MAILING_LISTS, UsersKeys.Products.MAILING_LISTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.BULK_ACTIONS_VIEW, Permission.BULK_ACTIONS_MANAGE, UserManagementProductDTO.BULK_ACTIONS, ActiveAdminProductsData.BULK_ACTIONS, UsersKeys.Products.BULK_ACTIONS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_CHANNELS_ACCESS_VIEW, Permission.USER_CHANNELS_ACCESS_MANAGE, UserManagementProductDTO.USER_CHANNELS_ACCESS, ActiveProductsData.USER_CHANNELS_ACCESS, UsersKeys.Products.USER_CHANNELS_ACCESS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_OIDC_AUTHORIZATIONS_VIEW, Permission.USER_OIDC_AUTHORIZATIONS_MANAGE, UserManagementProductDTO.USER_OIDC_AUTHORIZATIONS, ActiveProductsData.USER_OIDC_AUTHORIZATIONS, UsersKeys.Products.USER_OIDC_AUTHORIZATIONS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_IDENTITY_PROVIDERS_VIEW, Permission.USER_IDENTITY_PROVIDERS_MANAGE, UserManagementProductDTO.USER_IDENTITY_PROVIDERS, ActiveProductsData.USER_IDENTITY_PROVIDERS, UsersKeys.Products.USER_IDENTITY_PROVIDERS));
        register(new BooleanPermissionHandlerImpl<>(Permission.BLOCKED_USERS_MANAGE, UserManagementProductDTO.BLOCKED_USERS_MANAGE, ActiveAdminProductsData.BLOCKED_USERS_MANAGE, UsersKeys.Products.BLOCKED_USERS_MANAGE));
        register(new ViewManagePermissionHandlerImpl<>(Permission.DISABLED_USERS_VIEW, Permission.DISABLED_USERS_MANAGE, UserManagementProductDTO.DISABLED_USERS, ActiveAdminProductsData.DISABLED_USERS, UsersKeys.Products.DISABLED_USERS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.REMOVED_USERS_VIEW, Permission.REMOVED_USERS_MANAGE, UserManagementProductDTO.REMOVED_USERS, ActiveAdminProductsData.REMOVED_USERS, UsersKeys.Products.REMOVED_USERS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.PURGED_USERS_VIEW, Permission.PURGED_USERS_MANAGE, UserManagementProductDTO.PURGED_USERS, ActiveAdminProductsData.PURGED_USERS, UsersKeys.Products.PURGED_USERS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.PENDING_USERS_VIEW, Permission.PENDING_USERS_MANAGE, UserManagementProductDTO.PENDING_USERS, ActiveProductsData.PENDING_USERS, UsersKeys.Products.PENDING_USERS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.CONNECTED_USERS_VIEW, Permission.CONNECTED_USERS_MANAGE, UserManagementProductDTO.CONNECTED_USERS, ActiveProductsData.CONNECTED_USERS, UsersKeys.Products.CONNECTED_USERS));
        // Collection handlers take a permission, a DTO collection property and a message key, with
        // no active-data property. The account access collection set here is the one toEntity
        // converts into the account types that drive all of its filtering.
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_ACCOUNTS_VIEW, UserManagementProductDTO.USER_ACCOUNTS_ACCESS, UsersKeys.Products.USER_ACCOUNTS_ACCESS));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER, UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER, UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_USER));

        // Operation handlers register VIEW through master and every other operation through map,
        // each against its own permission.
        register(new OperationPermissionHandlerImpl<ExternalPaymentOperation, DTO, AD>(UserManagementProductDTO.USER_EXTERNAL_PAYMENTS, ActiveUserProductsData.USER_EXTERNAL_PAYMENTS, UsersKeys.Products.USER_EXTERNAL_PAYMENTS)
                .master(ExternalPaymentOperation.VIEW, Permission.USER_EXTERNAL_PAYMENTS_VIEW)
                .map(ExternalPaymentOperation.CANCEL, Permission.USER_EXTERNAL_PAYMENTS_CANCEL));

        register(new OperationPermissionHandlerImpl<TicketsOperation, DTO, AD>(UserManagementProductDTO.USER_TICKETS, ActiveUserProductsData.USER_TICKETS, UsersKeys.Products.USER_TICKETS)
                .master(TicketsOperation.VIEW, Permission.USER_PAYMENT_TICKETS_VIEW)
                .map(TicketsOperation.CANCEL, Permission.USER_PAYMENT_TICKETS_CANCEL));

        register(new OperationPermissionHandlerImpl<PaymentRequestOperation, DTO, AD>(UserManagementProductDTO.USER_PAYMENT_REQUESTS, ActiveUserProductsData.USER_PAYMENT_REQUESTS, UsersKeys.Products.USER_PAYMENT_REQUESTS)
                .master(PaymentRequestOperation.VIEW, Permission.USER_PAYMENT_REQUESTS_VIEW)
                .map(PaymentRequestOperation.ACCEPT, Permission.USER_PAYMENT_REQUESTS_ACCEPT)
                .map(PaymentRequestOperation.CANCEL, Permission.USER_PAYMENT_REQUESTS_CANCEL)
                .map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE, Permission.USER_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));

        // Unlike the three operation handlers above, this one takes its active-data property from
        // ActiveProductsData rather than ActiveUserProductsData.
        register(new OperationPermissionHandlerImpl<ScheduledPaymentsOperation, DTO, AD>(UserManagementProductDTO.USER_SCHEDULED_PAYMENTS, ActiveProductsData.USER_SCHEDULED_PAYMENTS, UsersKeys.Products.USER_SCHEDULED_PAYMENTS)
                .master(ScheduledPaymentsOperation.VIEW, Permission.USER_SCHEDULED_PAYMENTS_VIEW)
                .map(ScheduledPaymentsOperation.CANCEL, Permission.USER_SCHEDULED_PAYMENTS_CANCEL)
                .map(ScheduledPaymentsOperation.BLOCK, Permission.USER_SCHEDULED_PAYMENTS_BLOCK)
                .map(ScheduledPaymentsOperation.UNBLOCK, Permission.USER_SCHEDULED_PAYMENTS_UNBLOCK)
                .map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT, Permission.USER_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT)
                .map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT, Permission.USER_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));

        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_ACCOUNT_LIMIT_VIEW, Permission.USER_ACCOUNT_LIMIT_MANAGE, UserManagementProductDTO.USER_BALANCE_LIMIT, ActiveProductsData.USER_BALANCE_LIMIT, UsersKeys.Products.USER_BALANCE_LIMIT));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW, Permission.USER_ACCOUNT_PAYMENT_LIMIT_MANAGE, UserManagementProductDTO.USER_PAYMENT_LIMIT, ActiveProductsData.USER_PAYMENT_LIMIT, UsersKeys.Products.USER_PAYMENT_LIMIT));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_AUTHORIZED_PAYMENTS_CANCEL, UserManagementProductDTO.USER_AUTHORIZED_PAYMENTS_CANCEL, ActiveProductsData.USER_AUTHORIZED_PAYMENTS_CANCEL, UsersKeys.Products.USER_AUTHORIZED_PAYMENTS_CANCEL));
        // The pay-to-user, pay-to-system, pay-to-self and chargeback collections registered here
        // are the same DTO sets that toEntity prunes against the selected account types before
        // conversion.
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENTS_PAY_TO_USER, UserManagementProductDTO.USER_PAYMENTS_AS_USER, UsersKeys.Products.USER_PAYMENTS_AS_USER));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER, UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER, UsersKeys.Products.EXTERNAL_PAYMENTS_AS_USER));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENTS_PAY_TO_SYSTEM, UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER, UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENTS_PAY_TO_SELF, UserManagementProductDTO.SELF_PAYMENTS_AS_USER, UsersKeys.Products.SELF_PAYMENTS_AS_USER));
        register(new CollectionPermissionHandlerImpl<>(Permission.USER_PAYMENTS_CHARGEBACK, UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER, UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_IMPORTED_PAYMENTS_VIEW, Permission.USER_IMPORTED_PAYMENTS_MANAGE, UserManagementProductDTO.USER_IMPORTED_PAYMENTS, ActiveProductsData.USER_IMPORTED_PAYMENTS, UsersKeys.Products.USER_IMPORTED_PAYMENTS));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_REFERENCES_MANAGE, UserManagementProductDTO.MANAGE_REFERENCES, ActiveProductsData.MANAGE_REFERENCES, UsersKeys.Products.MANAGE_REFERENCES));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_CONTACT_INFO_MANAGE, UserManagementProductDTO.USER_CONTACT_INFO_MANAGE, ActiveProductsData.USER_CONTACT_INFO_MANAGE, UsersKeys.Products.USER_CONTACT_INFO_MANAGE));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE, UserManagementProductDTO.MANAGE_TRANSACTION_FEEDBACKS, ActiveProductsData.MANAGE_TRANSACTION_FEEDBACKS, UsersKeys.Products.MANAGE_TRANSACTION_FEEDBACKS));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_AGREEMENT_LOG_VIEW, UserManagementProductDTO.USER_AGREEMENT_LOG, ActiveProductsData.USER_AGREEMENT_LOG, UsersKeys.Products.USER_AGREEMENT_LOG));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_MANAGE, UserManagementProductDTO.USER_DOCUMENTS, ActiveProductsData.USER_DOCUMENTS, UsersKeys.Products.USER_DOCUMENTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_CONTACTS_VIEW, Permission.USER_CONTACTS_MANAGE, UserManagementProductDTO.USER_CONTACTS, ActiveProductsData.USER_CONTACTS, UsersKeys.Products.USER_CONTACTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_NOTIFICATION_SETTINGS_VIEW, Permission.USER_NOTIFICATION_SETTINGS_MANAGE, UserManagementProductDTO.USER_NOTIFICATION_SETTINGS, ActiveProductsData.USER_NOTIFICATION_SETTINGS, UsersKeys.Products.USER_NOTIFICATION_SETTINGS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_ADS_VIEW, Permission.USER_ADS_MANAGE, UserManagementProductDTO.USER_ADVERTISEMENTS, ActiveProductsData.USER_ADVERTISEMENTS, UsersKeys.Products.USER_ADVERTISEMENTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_WEB_SHOP_VIEW, Permission.USER_WEB_SHOP_MANAGE, UserManagementProductDTO.USER_WEB_SHOP, ActiveProductsData.USER_WEB_SHOP, UsersKeys.Products.USER_WEB_SHOP));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_WEB_SHOP_SETTINGS_VIEW, Permission.USER_WEB_SHOP_SETTINGS_MANAGE, UserManagementProductDTO.USER_WEB_SHOP_SETTINGS, ActiveProductsData.USER_WEB_SHOP_SETTINGS, UsersKeys.Products.USER_WEB_SHOP_SETTINGS));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_WEB_SHOP_PURCHASES_VIEW, UserManagementProductDTO.USER_WEB_SHOP_PURCHASES, ActiveProductsData.USER_WEB_SHOP_PURCHASES, UsersKeys.Products.USER_WEB_SHOP_PURCHASES));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_WEB_SHOP_SALES_VIEW, UserManagementProductDTO.USER_WEB_SHOP_SALES, ActiveProductsData.USER_WEB_SHOP_SALES, UsersKeys.Products.USER_WEB_SHOP_SALES));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_ADS_MANAGE, UserManagementProductDTO.USER_PENDING_ADS, ActiveProductsData.USER_PENDING_ADS, UsersKeys.Products.USER_PENDING_ADS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_PENDING_WEB_SHOP_VIEW, Permission.USER_PENDING_WEB_SHOP_MANAGE, UserManagementProductDTO.USER_PENDING_WEB_SHOP, ActiveProductsData.USER_PENDING_WEB_SHOP, UsersKeys.Products.USER_PENDING_WEB_SHOP));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_AD_INTERESTS_VIEW, Permission.USER_AD_INTERESTS_MANAGE, UserManagementProductDTO.USER_AD_INTERESTS, ActiveProductsData.USER_AD_INTERESTS, UsersKeys.Products.USER_AD_INTERESTS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_BROKER_VIEW, Permission.USER_BROKER_MANAGE, UserManagementProductDTO.USER_BROKERS, ActiveProductsData.USER_BROKERS, UsersKeys.Products.USER_BROKERS));
        register(new BooleanPermissionHandlerImpl<>(Permission.USER_CUSTOM_IMAGES_MANAGE, UserManagementProductDTO.USER_CUSTOM_IMAGES, ActiveProductsData.USER_CUSTOM_IMAGES, UsersKeys.Products.USER_CUSTOM_IMAGES));
        register(new CollectionPermissionHandlerImpl<>(Permission.DOCUMENTS_VIEW, UserManagementProductDTO.DOCUMENT_CATEGORY_VIEW, UsersKeys.Products.DOCUMENT_CATEGORY_VIEW));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_OPERATORS_VIEW, Permission.USER_OPERATORS_MANAGE, UserManagementProductDTO.USER_OPERATORS, ActiveProductsData.USER_OPERATORS, UsersKeys.Products.USER_OPERATORS));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_TRUSTED_DEVICES_VIEW, Permission.USER_TRUSTED_DEVICES_MANAGE, UserManagementProductDTO.USER_TRUSTED_DEVICES, ActiveProductsData.USER_TRUSTED_DEVICES, UsersKeys.Products.USER_TRUSTED_DEVICES));
        register(new ViewManagePermissionHandlerImpl<>(Permission.USER_PINS_VIEW, Permission.USER_PINS_MANAGE, UserManagementProductDTO.USER_PINS, ActiveProductsData.USER_PINS, UsersKeys.Products.USER_PINS));
        // Inline handler for password actions. Its single permission is derived from the DTO's
        // password action set through hasPasswordActions, not read from a plain flag.
        register(new PermissionHandlerImpl<DTO, AD>() {

            @Override
            public org.alnovel.model.Property<?, ? super UserManagementProductDTO> getDTOProperty() {
                // The DTO property this handler covers.
                return UserManagementProductDTO.USER_PASSWORD_ACTIONS;
            }

            @Override
            public MessageKey getKey() {
                // Message key shown for this setting.
                return UsersKeys.Products.USER_PASSWORD_ACTIONS;
            }

            @Override
            public List<Permission> getPermissions() {
                // The handler covers exactly one permission.
                return Collections.singletonList(Permission.USER_PASSWORDS_MANAGE);
            }

            @Override
            public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
                // Passes the permission collection, USER_PASSWORDS_MANAGE and the result of
                // hasPasswordActions on the DTO's password actions to
                // CollectionHelper.addOrRemove. This ties the permission to whether password
                // actions are configured.
                CollectionHelper.addOrRemove(permissions, Permission.USER_PASSWORDS_MANAGE, hasPasswordActions(dto.getUserPasswordActions()));
            }
        });
        register(new BooleanPermissionHandlerImpl<>(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS, UserManagementProductDTO.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, ActiveProductsData.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, UsersKeys.Products.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS));
    }

    @Override
    public DTO toDTO(final P product) {
        // The base conversion runs first. The ensure steps then add or replace the user-specific
        // lists on the DTO it returns.
        final DTO dto = super.toDTO(product);
        // Password actions from the base conversion are kept and only extended. The record-type,
        // access-client, token-type, ad-field and contact-field lists are always set afresh.
        ensureUserPasswordActions(product, dto);
        ensureUserRecordTypes(product, dto);
        ensureUserAccessClients(product, dto);
        ensureUserTokenTypes(product, dto);
        ensureUserAdFields(product, dto);
        ensureUserContactFields(product, dto);
        return dto;
    }

    @Override
    public P toEntity(final DTO dto) {
        // Payment types selected must be allowed on the accounts
        final Set<UserAccountType> userAccounts = conversionHandler.convertSet(UserAccountType.class, dto.getUserAccountsAccess());
        // The DTO is pruned before super.toEntity, so the base conversion only sees filtered sets.
        // The caller's DTO is changed too, because these setters replace its sets.
        dto.setSystemPaymentsAsUser(filterPaymentTypes(dto.getSystemPaymentsAsUser(), TransferTypeDirection.USER_TO_SYSTEM, userAccounts));
        dto.setUserPaymentsAsUser(filterPaymentTypes(dto.getUserPaymentsAsUser(), TransferTypeDirection.USER_TO_USER, userAccounts));
        dto.setSelfPaymentsAsUser(filterPaymentTypes(dto.getSelfPaymentsAsUser(), TransferTypeDirection.USER_TO_SELF, userAccounts));
        // Chargeback types and transfer filters are pruned against the same account types, but
        // unlike payment types they are not recombined after conversion.
        dto.setChargebackPaymentsToUser(filterChargebackTypes(dto.getChargebackPaymentsToUser(), userAccounts));
        dto.setUserTransferFilters(filterTransferFilters(dto.getUserTransferFilters(), userAccounts));

        // Base conversion of the pruned DTO into the product entity.
        final P product = super.toEntity(dto);
        // This runs when at least one account type is selected. Otherwise both payment sets are
        // set to null in the else branch.
        if (!CollectionHelper.isEmpty(userAccounts)) {
            // Payments as user
            final Set<TransferType> allowedPaymentTypes = new HashSet<TransferType>();
            for (final UserAccountType userAccountType : userAccounts) {
                allowedPaymentTypes.addAll(userAccountType.getFromTransferTypes());
            }
            // The three DTO sets are merged into one HashSet, so a VO chosen in more than one of
            // them is converted once.
            final Set<TransferTypeVO> paymentTypeVOs = new HashSet<TransferTypeVO>();
            paymentTypeVOs.addAll(dto.getSystemPaymentsAsUser());
            paymentTypeVOs.addAll(dto.getUserPaymentsAsUser());
            paymentTypeVOs.addAll(dto.getSelfPaymentsAsUser());
            final Set<PaymentTransferType> paymentTypes = conversionHandler.convertSet(PaymentTransferType.class, paymentTypeVOs);
            // Keeps only types allowed by the accounts. Example: accounts with from-types {T1, T2}
            // and DTO selections system {T1}, user {T3} give {T1}. This replaces whatever the base
            // mapping wrote to paymentsAsUser.
            paymentTypes.retainAll(allowedPaymentTypes);
            product.setPaymentsAsUser(paymentTypes);

            // Payment requests
            final Set<TransferType> allowedRequestPaymentTypes = new HashSet<TransferType>();
            for (final UserAccountType userAccountType : userAccounts) {
                allowedRequestPaymentTypes.addAll(userAccountType.getToTransferTypes());
            }
            final Set<TransferTypeVO> requestPaymentTypeVOs = new HashSet<TransferTypeVO>();
            requestPaymentTypeVOs.addAll(dto.getUserPaymentRequestsSendToSystem());
            requestPaymentTypeVOs.addAll(dto.getUserPaymentRequestsSendToUser());
            // Both request-target sets are merged, converted, and then cut down to the allowed
            // to-types, the same way as payments.
            final Set<PaymentTransferType> requestPaymentTypes = conversionHandler.convertSet(PaymentTransferType.class, requestPaymentTypeVOs);
            requestPaymentTypes.retainAll(allowedRequestPaymentTypes);
            product.setRequestPaymentsAsUser(requestPaymentTypes);
        } else {
            // With no account types selected, both payment sets on the entity are set to null
            // rather than emptied.
            product.setPaymentsAsUser(null);
            product.setRequestPaymentsAsUser(null);
        }
        // Writes the DTO's record type fields into the product's own user record type collection,
        // using ProductUserRecordType as the element class.
        recordFieldHandler.toEntityProductRecordTypes(product, product.getUserRecordTypes(), dto.getUserRecordTypeFields(), ProductUserRecordType.class);
        // Reads the permissions as they stand after super.toEntity. If USER_CONTACTS_VIEW is not
        // among them, the product's contact field settings are emptied in place.
        if (!product.getPermissions().contains(Permission.USER_CONTACTS_VIEW)) {
            // If the permission is removed, remove also the fields
            product.getUserContactFields().clear();
        }

        return product;
    }

    /**
     * Returns a filtered collection of transfer filters, containing only those compatible with the given account types
     */
    protected Set<TransferFilterWithAccountTypeVO> filterTransferFilters(final Collection<TransferFilterWithAccountTypeVO> transferFilters, final Collection<? extends AccountType> accounts) {
        Set<TransferFilterWithAccountTypeVO> result = new HashSet<TransferFilterWithAccountTypeVO>();
        if (transferFilters == null) {
            return result;
        }

        // Validate the selected transfer filters
        for (TransferFilterWithAccountTypeVO transferFilterVO : transferFilters) {
            TransferFilter transferFilter = find(TransferFilter.class, transferFilterVO.getId());
            if (accounts.contains(transferFilter.getAccountType())) {
                result.add(transferFilterVO);
            }
        }
        return result;
    }

    /**
     * Builds one entry for each access client type that principalTypeService lists, in that order.
     * A type the product already configures is converted from the product's entry. Any other type
     * gets a blank DTO that carries only the type, so the DTO covers every access client type.
     */
    private void ensureUserAccessClients(final P product, final DTO dto) {
        dto.setUserAccessClients(new ArrayList<ProductUserAccessClientDTO>());
        // Each listed type is looked up by a linear scan of the product's entries, so the cost is
        // types times entries.
        final List<AccessClientPrincipalType> accessClientTypes = principalTypeService.listAccessClients();
        for (final AccessClientPrincipalType accessClientType : accessClientTypes) {
            ProductUserAccessClientDTO pact = getProductUserAccessClientDTO(accessClientType, product);
            if (pact == null) {
                pact = new ProductUserAccessClientDTO();
                pact.setAccessClientType(conversionHandler.convert(PrincipalTypeVO.class, accessClientType));
            }
            dto.getUserAccessClients().add(pact);
        }
    }

    /**
     * Same pattern as access clients, over every ad custom field from adCustomFieldService. Fields
     * without a product entry get a blank DTO carrying only the converted custom field.
     */
    private void ensureUserAdFields(final P product, final DTO dto) {
        dto.setUserAdFields(new ArrayList<ProductUserAdFieldDTO>());
        final List<AdCustomField> fields = adCustomFieldService.listAll();
        for (final AdCustomField f : fields) {
            ProductUserAdFieldDTO ttDTO = getProductUserAdFieldDTO(f, product);
            if (ttDTO == null) {
                ttDTO = new ProductUserAdFieldDTO();
                ttDTO.setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
            }
            dto.getUserAdFields().add(ttDTO);
        }
    }

    /**
     * Same pattern over every contact custom field listed by contactCustomFieldService. Unlike
     * toEntity, this does not look at the contacts view permission.
     */
    private void ensureUserContactFields(final P product, final DTO dto) {
        dto.setUserContactFields(new ArrayList<ProductUserContactFieldDTO>());
        final List<ContactCustomField> fields = contactCustomFieldService.listAll();
        for (final ContactCustomField f : fields) {
            ProductUserContactFieldDTO ttDTO = getProductUserContactFieldDTO(f, product);
            if (ttDTO == null) {
                ttDTO = new ProductUserContactFieldDTO();
                ttDTO.setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
            }
            dto.getUserContactFields().add(ttDTO);
        }
    }

    /**
     * Creates an empty set when the base conversion left none, so the overload below can always
     * add to it.
     */
    private void ensureUserPasswordActions(final P product, final DTO dto) {
        if (dto.getUserPasswordActions() == null) {
            dto.setUserPasswordActions(new HashSet<UserProductPasswordActionDTO>());
        }
        ensureUserPasswordActions(product, dto.getUserPasswordActions());
    }

    /**
     * Adds an action for each listed password type that has none yet, matching by id. Types in
     * SCRIPT mode are skipped. Existing actions are kept as they are. Example: types with ids 1, 2
     * and 3, where 2 is SCRIPT, and existing actions {1}, give {1, 3}. If no password types are
     * listed, the set is left unchanged.
     */
    private void ensureUserPasswordActions(final P product, final Set<UserProductPasswordActionDTO> productPasswordActions) {
        final List<PasswordTypeVO> passwordTypes = passwordTypeService.list();
        if (CollectionHelper.isEmpty(passwordTypes)) {
            return;
        }
        for (final PasswordTypeVO passwordType : passwordTypes) {
            if (passwordType.getPasswordMode() == PasswordMode.SCRIPT) {
                continue;
            }
            UserProductPasswordActionDTO ppa = findUserPasswordDTO(productPasswordActions, passwordType);
            if (ppa == null) {
                ppa = new UserProductPasswordActionDTO();
                ppa.setPasswordType(passwordType);
                productPasswordActions.add(ppa);
            }
        }
    }

    /**
     * Replaces the DTO's record type fields with the ones recordFieldHandler builds from the
     * product for ProductUserRecordType.
     */
    private void ensureUserRecordTypes(final P product, final DTO dto) {
        dto.setUserRecordTypeFields(recordFieldHandler.getProductRecordFields(product, ProductUserRecordType.class));
    }

    /**
     * Builds one entry for each principal type of nature TOKEN or NFC_TOKEN, reusing the product's
     * settings where present and adding a blank DTO with only the token type otherwise.
     */
    private void ensureUserTokenTypes(final P product, final DTO dto) {
        dto.setUserTokenTypes(new ArrayList<ProductUserTokenTypeDTO>());
        final List<PrincipalType> types = principalTypeService.listByNatures(PrincipalTypeNature.TOKEN, PrincipalTypeNature.NFC_TOKEN);
        for (final PrincipalType principalType : types) {
            // The cast requires every principal type of these two natures to be a
            // TokenPrincipalType; any other class throws ClassCastException.
            TokenPrincipalType tpt = (TokenPrincipalType) principalType;
            ProductUserTokenTypeDTO ttDTO = getProductUserTokenTypeDTO(tpt, product);
            if (ttDTO == null) {
                ttDTO = new ProductUserTokenTypeDTO();
                ttDTO.setTokenType(conversionHandler.convert(TokenPrincipalTypeVO.class, tpt));
            }
            dto.getUserTokenTypes().add(ttDTO);
        }
    }

    /**
     * Linear search by password type id; returns the first action whose type id equals it, or
     * null. The given type's id is dereferenced, so it must not be null.
     */
    private UserProductPasswordActionDTO findUserPasswordDTO(final Collection<UserProductPasswordActionDTO> productPasswordActions, final PasswordTypeVO passwordType) {
        for (final UserProductPasswordActionDTO dto : productPasswordActions) {
            if (passwordType.getId().equals(dto.getPasswordType().getId())) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Returns the product's first entry whose access client type equals the given one, converted
     * to a DTO, or null when none matches.
     */
    private ProductUserAccessClientDTO getProductUserAccessClientDTO(final AccessClientPrincipalType acpt, final P product) {
        for (final ProductUserAccessClient pa : product.getUserAccessClients()) {
            if (pa.getAccessClientType().equals(acpt)) {
                return conversionHandler.convert(ProductUserAccessClientDTO.class, pa);
            }
        }
        return null;
    }

    /**
     * Returns the product's first ad field entry whose custom field equals the given field,
     * converted to a DTO, or null when none matches.
     */
    private ProductUserAdFieldDTO getProductUserAdFieldDTO(final AdCustomField f, final P product) {
        for (final ProductUserAdField pf : product.getUserAdFields()) {
            if (pf.getCustomField().equals(f)) {
                return conversionHandler.convert(ProductUserAdFieldDTO.class, pf);
            }
        }
        return null;
    }

    /**
     * Returns the product's first contact field entry whose custom field equals the given field,
     * converted to a DTO, or null when none matches.
     */
    private ProductUserContactFieldDTO getProductUserContactFieldDTO(final ContactCustomField f, final P product) {
        for (final ProductUserContactField pf : product.getUserContactFields()) {
            if (pf.getCustomField().equals(f)) {
                return conversionHandler.convert(ProductUserContactFieldDTO.class, pf);
            }
        }
        return null;
    }

    /**
     * Returns the product's first token type entry whose token type equals the given one,
     * converted to a DTO, or null when none matches.
     */
    private ProductUserTokenTypeDTO getProductUserTokenTypeDTO(final TokenPrincipalType tt, final P product) {
        for (final ProductUserTokenType putt : product.getUserTokenTypes()) {
            if (putt.getTokenType().equals(tt)) {
                return conversionHandler.convert(ProductUserTokenTypeDTO.class, putt);
            }
        }
        return null;
    }
}
