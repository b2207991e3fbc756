/*
 * Converts member products between entity and DTO form and declares how the DTO's settings become
 * permissions. registerHandlers registers the base handlers first, then the ones shared with
 * brokers, then member-specific property mappings and permission handlers; several of these derive
 * a permission from a combination of DTO flags. toDTO builds the base DTO and then fills the
 * voucher, custom operation, token type and ad field lists with one entry per existing item,
 * reusing the product's stored settings where they exist. toEntity first narrows the payment lists
 * to the configured account, then merges them into the entity's payment type sets.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.ProductMemberVoucher;
import org.alnovel.entities.users.ProductMyAdField;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.QMemberProduct;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductMemberVoucherDTO;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MemberProductConversionHandlerImpl extends ProductConversionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData> {

    /**
     * Supplies the custom operations listed in ensureCustomOperations: those in the user, contact,
     * contact info and advertisement scopes, plus those scoped to user records.
     */
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    /**
     * Supplies every ad custom field for ensureMyAdFields.
     */
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    /**
     * Holds the mappings and DTO filling shared by member and broker products. registerHandlers
     * passes this handler to it so it can register into it, and toDTO calls it last, after the
     * member-specific lists are in place.
     */
    @Autowired
    private MemberOrBrokerProductConversionHandlerImpl memberOrBrokerProductConversionHandler;

    /**
     * Hands the generic base the entity, DTO and active-products data classes that fill its three
     * type parameters.
     */
    public MemberProductConversionHandlerImpl() {
        super(MemberProduct.class, MemberProductDTO.class, ActiveUserProductsData.class);
    }

    @Override
    public ProductNature getProductNature() {
        // Marks this handler as the one for member products.
        return ProductNature.MEMBER;
    }

    @Override
    public Role getRole() {
        // Reports the member role for the products this handler converts.
        return Role.MEMBER;
    }

    @Override
    public void registerHandlers() {
        // Registration order is base handlers first, then the member/broker shared ones, then the
        // member-specific ones below.
        super.registerHandlers();

        memberOrBrokerProductConversionHandler.registerHandlers(this);

        // All three payment DTO lists map onto the single myPaymentTypes entity set, which matches
        // toEntity pooling system, user and self payments into that one set.
        registerPropertyMapping(MemberProductDTO.SELF_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
        registerPropertyMapping(MemberProductDTO.USER_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
        registerPropertyMapping(MemberProductDTO.SYSTEM_PAYMENTS, QMemberProduct.memberProduct.myPaymentTypes);
        // Both payment request lists likewise share myPaymentRequestTypes; toEntity combines them
        // and skips either list when it is null.
        registerPropertyMapping(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, QMemberProduct.memberProduct.myPaymentRequestTypes);
        registerPropertyMapping(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER, QMemberProduct.memberProduct.myPaymentRequestTypes);

        // Each of these three DTO lists maps one to one onto its own entity set.
        registerPropertyMapping(MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES, QMemberProduct.memberProduct.myExternalPaymentTypes);
        registerPropertyMapping(MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES, QMemberProduct.memberProduct.myCreateTicketPaymentTypes);
        registerPropertyMapping(MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES, QMemberProduct.memberProduct.myApproveTicketPaymentTypes);

        register(new EnumPermissionHandlerImpl<UserGroupAccessibility, MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_VISIBILITY_SEARCH, QMemberProduct.memberProduct.searchUsersOnGroups, MemberProductDTO.SEARCH_USERS_ON_GROUPS, UsersKeys.Products.SEARCH_USERS_ON_GROUPS) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Null and NONE both mean no search, so either one removes USER_VISIBILITY_SEARCH.
                // Any other accessibility value keeps it.
                final boolean canSearch = dto.getSearchUsersOnGroups() != null && dto.getSearchUsersOnGroups() != UserGroupAccessibility.NONE;
                CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_SEARCH, canSearch);
            }
        });
        register(new EnumPermissionHandlerImpl<UserGroupAccessibility, MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_VISIBILITY_PROFILE, QMemberProduct.memberProduct.viewProfileOnGroups, MemberProductDTO.VIEW_PROFILE_ON_GROUPS, UsersKeys.Products.VIEW_PROFILE_ON_GROUPS) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Same rule for profile viewing: only a non-null value other than NONE keeps
                // USER_VISIBILITY_PROFILE in the collection.
                final boolean canViewProfile = dto.getViewProfileOnGroups() != null && dto.getViewProfileOnGroups() != UserGroupAccessibility.NONE;
                CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_PROFILE, canViewProfile);
            }
        });
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_OPERATORS_PAY, MemberProductDTO.USER_OPERATORS_PAY, ActiveUserProductsData.USER_OPERATORS_PAY, UsersKeys.Products.USER_OPERATORS_PAY));

        register(new IntegerPermissionHandlerImpl<>(Permission.MY_CUSTOM_IMAGES_ENABLE, QMemberProduct.memberProduct.maxCustomImages, MemberProductDTO.MAX_CUSTOM_IMAGES, UsersKeys.Products.MAX_CUSTOM_IMAGES));

        // Each collection handler ties one permission to one DTO collection property. The system
        // and user payment lists each drive their own permission even though both are stored in
        // myPaymentTypes.
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENTS_PAY_TO_SYSTEM, MemberProductDTO.SYSTEM_PAYMENTS, UsersKeys.Products.SYSTEM_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENTS_PAY_TO_USER, MemberProductDTO.USER_PAYMENTS, UsersKeys.Products.USER_PAYMENTS));

        // Operation handlers tie the operation values chosen in the DTO to permissions. Here VIEW
        // is registered through master and CANCEL through map; the handlers below follow the same
        // shape with more operations.
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_EXTERNAL_PAYMENTS, ActiveUserProductsData.MY_EXTERNAL_PAYMENTS, UsersKeys.Products.MY_EXTERNAL_PAYMENTS).master(ExternalPaymentOperation.VIEW, Permission.MY_EXTERNAL_PAYMENTS_VIEW).map(ExternalPaymentOperation.CANCEL, Permission.MY_EXTERNAL_PAYMENTS_CANCEL));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER, MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES, UsersKeys.Products.MY_EXTERNAL_PAYMENT_TYPES));

        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENT_TICKETS_CREATE, MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES, UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENT_TICKETS_APPROVE, MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES, UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES));

        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENTS_RECEIVE, MemberProductDTO.RECEIVE_PAYMENTS, UsersKeys.Products.RECEIVE_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENTS_PAY_TO_SELF, MemberProductDTO.SELF_PAYMENTS, UsersKeys.Products.SELF_PAYMENTS));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM));
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER, MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER, UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_USER));

        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_PAYMENT_REQUESTS, ActiveUserProductsData.MY_PAYMENT_REQUESTS, UsersKeys.Products.MY_PAYMENT_REQUESTS).master(PaymentRequestOperation.VIEW, Permission.MY_PAYMENT_REQUESTS_VIEW).map(PaymentRequestOperation.ACCEPT, Permission.MY_PAYMENT_REQUESTS_ACCEPT).map(PaymentRequestOperation.CANCEL, Permission.MY_PAYMENT_REQUESTS_CANCEL).map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE, Permission.MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_TICKETS, ActiveUserProductsData.MY_TICKETS, UsersKeys.Products.MY_TICKETS).master(TicketsOperation.VIEW, Permission.MY_PAYMENT_TICKETS_VIEW).map(TicketsOperation.CANCEL, Permission.MY_PAYMENT_TICKETS_CANCEL));
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_SCHEDULED_PAYMENTS, ActiveUserProductsData.MY_SCHEDULED_PAYMENTS, UsersKeys.Products.MY_SCHEDULED_PAYMENTS).master(ScheduledPaymentsOperation.VIEW, Permission.MY_SCHEDULED_PAYMENTS_VIEW).map(ScheduledPaymentsOperation.CANCEL, Permission.MY_SCHEDULED_PAYMENTS_CANCEL).map(ScheduledPaymentsOperation.BLOCK, Permission.MY_SCHEDULED_PAYMENTS_BLOCK).map(ScheduledPaymentsOperation.UNBLOCK, Permission.MY_SCHEDULED_PAYMENTS_UNBLOCK).map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT, Permission.MY_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT, Permission.MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_AUTHORIZED_PAYMENTS, ActiveUserProductsData.MY_AUTHORIZED_PAYMENTS, UsersKeys.Products.MY_AUTHORIZED_PAYMENTS).master(AuthorizedPaymentsOperation.VIEW, Permission.MY_AUTHORIZED_PAYMENTS_VIEW).map(AuthorizedPaymentsOperation.CANCEL, Permission.MY_AUTHORIZED_PAYMENTS_CANCEL).map(AuthorizedPaymentsOperation.AUTHORIZE, Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE));

        register(new CollectionPermissionHandlerImpl<>(Permission.MY_PAYMENTS_CHARGEBACK, MemberProductDTO.CHARGEBACK_PAYMENT_TYPES, UsersKeys.Products.CHARGEBACK_PAYMENT_TYPES));

        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_IMPORTED_PAYMENTS_ENABLE, MemberProductDTO.MY_IMPORTED_PAYMENTS, ActiveUserProductsData.MY_IMPORTED_PAYMENTS, UsersKeys.Products.MY_IMPORTED_PAYMENTS));

        register(new CollectionPermissionHandlerImpl<>(Permission.USERS_REGISTER, MemberProductDTO.USER_REGISTRATION_GROUPS, UsersKeys.Products.USER_REGISTRATION));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_ADS_VIEW, MemberProductDTO.USER_ADS_VIEW, ActiveUserProductsData.USER_ADS_VIEW, UsersKeys.Products.USER_ADS_VIEW));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_WEB_SHOP_VIEW, MemberProductDTO.USER_WEB_SHOP_VIEW, ActiveUserProductsData.USER_WEB_SHOP_VIEW, UsersKeys.Products.USER_WEB_SHOP_VIEW));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.USER_WEB_SHOP_PURCHASE, MemberProductDTO.USER_WEB_SHOP_VIEW, ActiveUserProductsData.USER_WEB_SHOP_VIEW, UsersKeys.Products.USER_WEB_SHOP_VIEW));

        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_ADS_ENABLE, MemberProductDTO.MY_ADS_ENABLE, ActiveUserProductsData.MY_ADS_ENABLE, UsersKeys.Products.MY_ADS_ENABLE));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_ADS_MANAGE, MemberProductDTO.MY_ADS_MANAGE, ActiveUserProductsData.MY_ADS_MANAGE, UsersKeys.Products.MY_ADS_MANAGE) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Managing ads also needs ads enabled. Manage set with enable unset gives false,
                // which removes MY_ADS_MANAGE.
                CollectionHelper.addOrRemove(permissions, Permission.MY_ADS_MANAGE, dto.isMyAdsManage() && dto.isMyAdsEnable());
            }
        });
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_AD_QUESTIONS_ENABLE, MemberProductDTO.MY_AD_QUESTIONS_ENABLE, ActiveUserProductsData.MY_AD_QUESTIONS_ENABLE, UsersKeys.Products.MY_AD_QUESTIONS_ENABLE) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Ad questions require all three flags. For example, questions and enable set with
                // manage unset gives false, which removes MY_AD_QUESTIONS_ENABLE.
                CollectionHelper.addOrRemove(permissions, Permission.MY_AD_QUESTIONS_ENABLE, dto.isMyAdQuestionsEnable() && dto.isMyAdsManage() && dto.isMyAdsEnable());
            }
        });

        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_WEB_SHOP_QUESTIONS_ENABLE, MemberProductDTO.MY_WEB_SHOP_QUESTIONS_ENABLE, ActiveUserProductsData.MY_WEB_SHOP_QUESTIONS_ENABLE, UsersKeys.Products.MY_WEB_SHOP_QUESTIONS_ENABLE) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Mirrors the ad questions rule for the web shop: the questions, manage and enable
                // flags must all be set.
                CollectionHelper.addOrRemove(permissions, Permission.MY_WEB_SHOP_QUESTIONS_ENABLE, dto.isMyWebShopQuestionsEnable() && dto.isMyWebShopManage() && dto.isMyWebShopEnable());
            }
        });
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_WEB_SHOP_ENABLE, MemberProductDTO.MY_WEB_SHOP_ENABLE, ActiveUserProductsData.MY_WEB_SHOP_ENABLE, UsersKeys.Products.MY_WEB_SHOP_ENABLE));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_WEB_SHOP_MANAGE, MemberProductDTO.MY_WEB_SHOP_MANAGE, ActiveUserProductsData.MY_WEB_SHOP_MANAGE, UsersKeys.Products.MY_WEB_SHOP_MANAGE) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Web shop management needs the web shop enabled, like the ad management rule
                // above.
                CollectionHelper.addOrRemove(permissions, Permission.MY_WEB_SHOP_MANAGE, dto.isMyWebShopManage() && dto.isMyWebShopEnable());
            }
        });

        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_AD_INTERESTS_ENABLE, MemberProductDTO.AD_INTERESTS, ActiveUserProductsData.AD_INTERESTS, UsersKeys.Products.AD_INTERESTS) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Ad interests need the interests flag plus at least one of user ads view or user
                // web shop view. For example, interests true, ads view false and web shop view
                // true gives true.
                CollectionHelper.addOrRemove(permissions, Permission.MY_AD_INTERESTS_ENABLE, dto.isAdInterests() && (dto.isUserAdsView() || dto.isUserWebShopView()));
            }
        });

        // VIEW is the master here. The forward handler just below reads MY_MESSAGES_VIEW back from
        // the permission collection.
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_MESSAGES, ActiveUserProductsData.MY_MESSAGES, UsersKeys.Products.MY_MESSAGES).master(MyMessagesOperation.VIEW, Permission.MY_MESSAGES_VIEW).map(MyMessagesOperation.SEND_TO_USER, Permission.MY_MESSAGES_SEND_TO_USER));
        register(new EnumPermissionHandlerImpl<MyMessagesForwardOperation, MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_MESSAGES_FORWARD_TO_EMAIL, QMemberProduct.memberProduct.fwdMessageToEmail, MemberProductDTO.FWD_MESSAGE_TO_EMAIL, UsersKeys.Products.FWD_MESSAGE_TO_EMAIL) {
            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Reads the permission collection itself, so MY_MESSAGES_VIEW must already be
                // present when this runs; it relies on the messages handler above having written
                // it first. A null forward setting is not DISABLED, so when view is present a null
                // setting grants forwarding.
                CollectionHelper.addOrRemove(permissions, Permission.MY_MESSAGES_FORWARD_TO_EMAIL, permissions.contains(Permission.MY_MESSAGES_VIEW) && dto.getFwdMessageToEmail() != MyMessagesForwardOperation.DISABLED);
            }
        });
        register(new CollectionPermissionHandlerImpl<>(Permission.MY_MESSAGES_SEND_TO_SYSTEM, MemberProductDTO.SEND_MESSAGES_TO_ADMIN, UsersKeys.Products.SEND_MESSAGES_TO_ADMIN));

        // The references and transaction feedback handlers use only map for VIEW, GIVE and
        // RECEIVE, with no master entry, unlike the other operation handlers here.
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_REFERENCES, ActiveUserProductsData.MY_REFERENCES, UsersKeys.Products.MY_REFERENCES).map(MyReferencesOperation.VIEW, Permission.MY_REFERENCES_VIEW).map(MyReferencesOperation.GIVE, Permission.MY_REFERENCES_GIVE).map(MyReferencesOperation.RECEIVE, Permission.MY_REFERENCES_RECEIVE));
        register(new OperationPermissionHandlerImpl<>(MemberProductDTO.MY_TRANSACTION_FEEDBACKS, ActiveUserProductsData.MY_TRANSACTION_FEEDBACKS, UsersKeys.Products.MY_TRANSACTION_FEEDBACKS).map(MyReferencesOperation.VIEW, Permission.MY_TRANSACTION_FEEDBACKS_VIEW).map(MyReferencesOperation.GIVE, Permission.MY_TRANSACTION_FEEDBACKS_GIVE).map(MyReferencesOperation.RECEIVE, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE));

        register(new CollectionPermissionHandlerImpl<>(Permission.MY_SHARED_DOCUMENTS_VIEW, MemberProductDTO.DOCUMENT_CATEGORY_VIEW, UsersKeys.Products.DOCUMENT_CATEGORY_VIEW));
        register(new BooleanPermissionHandlerImpl<MemberProduct, MemberProductDTO, ActiveUserProductsData>(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW, MemberProductDTO.MY_INDIVIDUAL_DOCUMENTS, ActiveUserProductsData.MY_INDIVIDUAL_DOCUMENTS, UsersKeys.Products.MY_INDIVIDUAL_DOCUMENTS));

        // Vouchers need a handler written out in full because the four voucher permissions come
        // from a list of per-configuration settings rather than one DTO property value.
        register(new PermissionHandlerImpl<MemberProductDTO, ActiveUserProductsData>() {
            @Override
            public org.alnovel.model.Property<?, ? super MemberProductDTO> getDTOProperty() {
                return MemberProductDTO.VOUCHERS;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.VOUCHERS;
            }

            @Override
            public List<Permission> getPermissions() {
                // Lists the same four permissions that writePermissions sets below.
                return Arrays.asList(Permission.MY_VOUCHERS_VIEW_REDEEMED, Permission.MY_VOUCHERS_REDEEM, Permission.MY_VOUCHERS_VIEW_BOUGHT, Permission.MY_VOUCHERS_BUY);
            }

            @Override
            public void writePermissions(final MemberProductDTO dto, final Collection<Permission> permissions) {
                // Each flag is an OR over all voucher settings, so one configuration is enough.
                // For example, two settings with buy false and buy true give hasBuy true and keep
                // MY_VOUCHERS_BUY.
                boolean hasViewRedeemed = false;
                boolean hasRedeem = false;
                boolean hasViewBought = false;
                boolean hasBuy = false;
                final List<ProductMemberVoucherDTO> pvs = dto.getVouchers();
                // A null voucher list leaves all four flags false, so all four permissions are
                // removed.
                if (pvs != null) {
                    for (final ProductMemberVoucherDTO pv : pvs) {
                        if (pv.isViewRedeemed()) {
                            hasViewRedeemed = true;
                        }
                        if (pv.isRedeem()) {
                            hasRedeem = true;
                        }
                        if (pv.isViewBought()) {
                            hasViewBought = true;
                        }
                        if (pv.isBuy()) {
                            hasBuy = true;
                        }
                    }
                }
                // All four permissions are written every time, so a voucher permission left over
                // in the incoming collection is cleared when no setting supports it.
                CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_VIEW_REDEEMED, hasViewRedeemed);
                CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_REDEEM, hasRedeem);
                CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_VIEW_BOUGHT, hasViewBought);
                CollectionHelper.addOrRemove(permissions, Permission.MY_VOUCHERS_BUY, hasBuy);
            }
        });
        // Custom Operations are handled separately
    }

    @Override
    public MemberProductDTO toDTO(final MemberProduct product) {
        // The base DTO is built first. The four ensure steps then give it fresh voucher, custom
        // operation, token type and ad field lists, and the shared member/broker filling runs
        // last.
        final MemberProductDTO dto = super.toDTO(product);
        ensureVouchers(product, dto);
        ensureCustomOperations(product, dto);
        ensureMyTokenTypes(product, dto);
        ensureMyAdFields(product, dto);
        memberOrBrokerProductConversionHandler.fillToDTO(product, dto);
        return dto;
    }

    @Override
    public MemberProduct toEntity(final MemberProductDTO dto) {
        // Filter transfer type payments according to the configured account
        final UserAccountType account = conversionHandler.convert(UserAccountType.class, dto.getUserAccount());
        // A null account converts to an empty set, so filtering still runs, but against no
        // accounts; with an account, the set holds just that one.
        final Set<UserAccountType> userAccounts = account == null ? Collections.<UserAccountType> emptySet() : Collections.singleton(account);
        // The filtered lists are written back into the caller's DTO before super.toEntity, so the
        // base conversion and the merge below both see only the kept types. System, user and self
        // payments are each filtered by their own direction.
        dto.setSystemPayments(filterPaymentTypes(dto.getSystemPayments(), TransferTypeDirection.USER_TO_SYSTEM, userAccounts));
        dto.setUserPayments(filterPaymentTypes(dto.getUserPayments(), TransferTypeDirection.USER_TO_USER, userAccounts));
        dto.setSelfPayments(filterPaymentTypes(dto.getSelfPayments(), TransferTypeDirection.USER_TO_SELF, userAccounts));
        // Chargeback types are filtered by the account set alone, with no direction.
        dto.setChargebackPaymentTypes(filterChargebackTypes(dto.getChargebackPaymentTypes(), userAccounts));

        // Let super convert to entity
        final MemberProduct product = super.toEntity(dto);

        // Convert the payment types
        final List<TransferTypeVO> paymentTypeVOs = new ArrayList<TransferTypeVO>();
        // System, user and self payments are pooled into one list and converted into one set,
        // matching the single myPaymentTypes mapping registered above.
        paymentTypeVOs.addAll(dto.getSystemPayments());
        paymentTypeVOs.addAll(dto.getUserPayments());
        paymentTypeVOs.addAll(dto.getSelfPayments());
        final Set<PaymentTransferType> paymentTypes = conversionHandler.convertSet(PaymentTransferType.class, paymentTypeVOs);
        product.setMyPaymentTypes(paymentTypes);

        // Convert the payment request types
        final List<TransferTypeVO> paymentRequestTypeVOs = new ArrayList<TransferTypeVO>();
        // Unlike the payment lists, the request lists are checked for null and skipped when
        // absent. A DTO with neither list still converts, from an empty list.
        if (dto.getMyPaymentRequestsSendToSystem() != null) {
            paymentRequestTypeVOs.addAll(dto.getMyPaymentRequestsSendToSystem());
        }
        if (dto.getMyPaymentRequestsSendToUser() != null) {
            paymentRequestTypeVOs.addAll(dto.getMyPaymentRequestsSendToUser());
        }
        final Set<PaymentTransferType> myPaymentRequestTypes = conversionHandler.convertSet(PaymentTransferType.class, paymentRequestTypeVOs);
        product.setMyPaymentRequestTypes(myPaymentRequestTypes);

        // If max contact infos is unset, clear the contact info fields collection
        if (product.getMaxContactInfos() == null || product.getMaxContactInfos().intValue() == 0) {
            product.getContactInfoFields().clear();
        }

        return product;
    }

    @Override
    protected void enssureDTOConsistency(final MemberProductDTO dto) {
        // The base checks run first. Then each voucher setting has redeem tied to view-redeemed
        // and buy tied to view-bought; for example, viewBought false with buy true ends as buy
        // false. A null voucher list is treated as empty.
        super.enssureDTOConsistency(dto);
        CollectionHelper.orEmpty(dto.getVouchers()).forEach(it -> {
            if (!it.isViewRedeemed()) {
                it.setRedeem(false);
            }
            if (!it.isViewBought()) {
                it.setBuy(false);
            }
        });
    }

    private void ensureCustomOperations(final MemberProduct product, final MemberProductDTO dto) {
        // The record-scope results are appended to the list returned by the scope query, so that
        // list must be mutable. Nothing is deduplicated: an operation returned by both queries
        // yields two entries.
        final List<CustomOperation> customOperations = customOperationService.listByScope(CustomOperationScope.USER,
                CustomOperationScope.CONTACT, CustomOperationScope.CONTACT_INFO, CustomOperationScope.ADVERTISEMENT);
        customOperations.addAll(customOperationService.listWithRecordScope(RecordTypeNature.USER));
        final ArrayList<MemberProductCustomOperationDTO> operationDTOs = new ArrayList<MemberProductCustomOperationDTO>();
        // The list is attached to the DTO before filling, and it receives one entry per listed
        // operation, in query order.
        dto.setCustomOperations(operationDTOs);
        for (final CustomOperation customOperation : customOperations) {
            // A stored product entry is converted with its settings. Otherwise a blank entry
            // carries only the operation reference, so every listed operation gets a row whether
            // or not the product links it.
            MemberProductCustomOperationDTO mpcoDTO = getMemberProductCustomOperationDTO(customOperation, product);
            if (mpcoDTO == null) {
                mpcoDTO = new MemberProductCustomOperationDTO();
                mpcoDTO.setCustomOperation(conversionHandler.convert(CustomOperationVO.class, customOperation));
            }
            operationDTOs.add(mpcoDTO);
        }
    }

    private void ensureMyAdFields(final MemberProduct product, final MemberProductDTO dto) {
        // Fills one entry per ad custom field from listAll: the product's stored setting when one
        // matches the field, otherwise a new entry holding only the converted field.
        dto.setMyAdFields(new ArrayList<ProductMyAdFieldDTO>());
        List<AdCustomField> fields = adCustomFieldService.listAll();
        for (AdCustomField f : fields) {
            ProductMyAdFieldDTO ttDTO = getProductMyAdFieldDTO(f, product);
            if (ttDTO == null) {
                ttDTO = new ProductMyAdFieldDTO();
                ttDTO.setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
            }
            dto.getMyAdFields().add(ttDTO);
        }

    }

    private void ensureMyTokenTypes(final MemberProduct product, final MemberProductDTO dto) {
        dto.setMyTokenTypes(new ArrayList<ProductMyTokenTypeDTO>());
        // The cast below assumes every principal type of the token and NFC token natures is a
        // TokenPrincipalType; any other class fails with a ClassCastException.
        List<PrincipalType> types = principalTypeService.listByNatures(PrincipalTypeNature.TOKEN, PrincipalTypeNature.NFC_TOKEN);
        for (PrincipalType principalType : types) {
            TokenPrincipalType tpt = (TokenPrincipalType) principalType;
            ProductMyTokenTypeDTO ttDTO = getProductMyTokenTypeDTO(tpt, product);
            if (ttDTO == null) {
                ttDTO = new ProductMyTokenTypeDTO();
                ttDTO.setTokenType(conversionHandler.convert(TokenPrincipalTypeVO.class, tpt));
            }
            dto.getMyTokenTypes().add(ttDTO);
        }
    }

    private void ensureVouchers(final MemberProduct product, final MemberProductDTO dto) {
        // Lists every voucher configuration and reuses the product's setting where the
        // configuration matches, so the DTO gets exactly one entry per configuration. The vouchers
        // permission handler and enssureDTOConsistency both read this list.
        dto.setVouchers(new ArrayList<ProductMemberVoucherDTO>());
        final List<VoucherConfiguration> configurations = voucherConfigurationService.listAll();
        for (final VoucherConfiguration configuration : configurations) {
            ProductMemberVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
            if (pvDTO == null) {
                pvDTO = new ProductMemberVoucherDTO();
                pvDTO.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, configuration));
            }
            dto.getVouchers().add(pvDTO);
        }
    }

    /**
     * Scans the product's custom operations linearly, matching on equals of the referenced
     * operation. The first match is converted and returned; null means not linked, and the caller
     * then builds a blank entry. With n listed operations and m stored entries, filling costs up
     * to n times m comparisons.
     */
    private MemberProductCustomOperationDTO getMemberProductCustomOperationDTO(final CustomOperation customOperation, final MemberProduct product) {
        Iterator<?> iterator = product.getCustomOperations().iterator();
        while (iterator.hasNext()) {
            MemberProductCustomOperation pco = (MemberProductCustomOperation) iterator.next();
            if (pco.getCustomOperation().equals(customOperation)) {
                return conversionHandler.convert(MemberProductCustomOperationDTO.class, pco);
            }
        }
        return null;
    }

    private ProductMyAdFieldDTO getProductMyAdFieldDTO(AdCustomField customField, final MemberProduct product) {
        // Same scan for ad fields, keyed on the custom field. If the product holds two entries for
        // one field, the first one found wins.
        Iterator<?> iterator = product.getMyAdFields().iterator();
        while (iterator.hasNext()) {
            ProductMyAdField pmaf = (ProductMyAdField) iterator.next();
            if (pmaf.getCustomField().equals(customField)) {
                return conversionHandler.convert(ProductMyAdFieldDTO.class, pmaf);
            }
        }
        return null;
    }

    private ProductMyTokenTypeDTO getProductMyTokenTypeDTO(TokenPrincipalType tokenType, final MemberProduct product) {
        // Same scan keyed on the token type; it returns null for types the product has no setting
        // for.
        Iterator<?> iterator = product.getMyTokenTypes().iterator();
        while (iterator.hasNext()) {
            ProductMyTokenType pmtt = (ProductMyTokenType) iterator.next();
            if (pmtt.getTokenType().equals(tokenType)) {
                return conversionHandler.convert(ProductMyTokenTypeDTO.class, pmtt);
            }
        }
        return null;
    }

    private ProductMemberVoucherDTO getProductVoucherDTO(final VoucherConfiguration configuration, final MemberProduct product) {
        // Same scan keyed on the voucher configuration; it returns null for configurations the
        // product has no setting for.
        Iterator<?> iterator = product.getVouchers().iterator();
        while (iterator.hasNext()) {
            ProductMemberVoucher pv = (ProductMemberVoucher) iterator.next();
            if (pv.getConfiguration().equals(configuration)) {
                return conversionHandler.convert(ProductMemberVoucherDTO.class, pv);
            }
        }
        return null;
    }

}
