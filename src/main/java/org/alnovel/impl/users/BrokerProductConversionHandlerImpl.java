/*
 * Converts broker products to and from their DTOs by registering permission handlers, each tying
 * one group of permissions to a DTO field, plus handlers shared with member products through the
 * injected member-or-broker handler. Conversion to a DTO runs the base conversion, then rebuilds
 * the user-voucher list with one entry per voucher configuration, then fills the shared fields. A
 * consistency step clears redeem and buy flags whose matching view flag is off. registerHandlers
 * calls the superclass first, so the base handlers are in place before the broker-specific ones
 * are added.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ProductBrokerVoucher;
import org.alnovel.entities.users.QBrokerProduct;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.ProductBrokerVoucherDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Conversion handler for broker products
 * 
 */
@Component
public class BrokerProductConversionHandlerImpl extends UserManagementProductConversionHandlerImpl<BrokerProduct, BrokerProductDTO, ActiveUserProductsData> {
    /**
     * Holds the settings shared with member products; its registerHandlers and fillToDTO receive
     * this handler or its DTO so the shared parts land in this product's registry and output.
     */
    @Autowired
    private MemberOrBrokerProductConversionHandlerImpl memberOrBrokerProductConversionHandler;

    public BrokerProductConversionHandlerImpl() {
        super(BrokerProduct.class, BrokerProductDTO.class, ActiveUserProductsData.class);
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.BROKER;
    }

    @Override
    public Role getRole() {
        return Role.BROKER;
    }

    @Override
    public void registerHandlers() {
        super.registerHandlers();
        // Passing this lets the shared handler register its handlers into this handler's own
        // registry, after the base ones.
        memberOrBrokerProductConversionHandler.registerHandlers(this);

        // Authorized payments
        register(new OperationPermissionHandlerImpl<>(BrokerProductDTO.BROKER_AUTHORIZED_PAYMENTS, ActiveUserProductsData.BROKER_AUTHORIZED_PAYMENTS,
                UsersKeys.Products.BROKER_AUTHORIZED_PAYMENTS)
                        .master(AuthorizedPaymentsOperation.VIEW, Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW)
                        .map(AuthorizedPaymentsOperation.AUTHORIZE, Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE));

        // My custom images
        register(new IntegerPermissionHandlerImpl<>(Permission.MY_CUSTOM_IMAGES_ENABLE, QBrokerProduct.brokerProduct.maxCustomImages,
                BrokerProductDTO.MAX_CUSTOM_IMAGES, UsersKeys.Products.MAX_CUSTOM_IMAGES));

        // User registration
        register(new CollectionPermissionHandlerImpl<>(Permission.USERS_REGISTER,
                BrokerProductDTO.USER_REGISTRATION_GROUPS, UsersKeys.Products.USER_REGISTRATION));

        // Messages
        register(new OperationPermissionHandlerImpl<>(BrokerProductDTO.BROKER_MESSAGES, ActiveUserProductsData.BROKER_MESSAGES, UsersKeys.Products.BROKER_MESSAGES)
                .master(BrokerMessagesOperation.VIEW, Permission.MY_MESSAGES_VIEW)
                .map(BrokerMessagesOperation.SEND_TO_BROKERED, Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS));

        // User vouchers
        register(new PermissionHandlerImpl<BrokerProductDTO, ActiveUserProductsData>() {

            // Anonymous handler tying the four voucher permissions to the per-configuration
            // USER_VOUCHERS list, since no single flag or collection maps onto them.
            @Override
            public Property<?, ? super BrokerProductDTO> getDTOProperty() {
                return BrokerProductDTO.USER_VOUCHERS;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.USER_VOUCHERS;
            }

            @Override
            public List<Permission> getPermissions() {
                // These four are the only permissions this handler owns; writePermissions sets or
                // clears each of them.
                return Arrays.asList(
                        Permission.USER_VOUCHERS_VIEW_REDEEMED, Permission.USER_VOUCHERS_REDEEM,
                        Permission.USER_VOUCHERS_VIEW_BOUGHT, Permission.USER_VOUCHERS_BUY);
            }

            @Override
            public void writePermissions(BrokerProductDTO dto, Collection<Permission> permissions) {
                // Each flag is OR-ed across all voucher entries: a permission is granted when at
                // least one configuration enables it. Example: entries {viewRedeemed=true,
                // redeem=false} and {viewRedeemed=false, redeem=true} grant both VIEW_REDEEMED and
                // REDEEM.
                boolean hasViewRedeemed = false;
                boolean hasRedeem = false;
                boolean hasViewBought = false;
                boolean hasBuy = false;
                List<ProductBrokerVoucherDTO> pvs = dto.getUserVouchers();
                // With no voucher list all four flags stay false, so all four permissions are
                // removed.
                if (pvs != null) {
                    for (ProductBrokerVoucherDTO pv : pvs) {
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
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_REDEEMED, hasViewRedeemed);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_REDEEM, hasRedeem);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_BOUGHT, hasViewBought);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_BUY, hasBuy);
            }
        });

    }

    @Override
    public BrokerProductDTO toDTO(BrokerProduct product) {
        // The base conversion runs first, so the voucher list and the shared fields are set on the
        // DTO it builds.
        BrokerProductDTO dto = super.toDTO(product);
        ensureVouchers(product, dto);
        memberOrBrokerProductConversionHandler.fillToDTO(product, dto);
        return dto;
    }

    @Override
    protected void enssureDTOConsistency(BrokerProductDTO dto) {
        // Base consistency rules run before the voucher rules are applied.
        super.enssureDTOConsistency(dto);
        // A null voucher list is treated as empty. Redeem requires view-redeemed and buy requires
        // view-bought; for example an entry with viewBought=false and buy=true ends with
        // buy=false, so it no longer grants BUY when written.
        CollectionHelper.orEmpty(dto.getUserVouchers()).forEach(pv -> {
            if (!pv.isViewRedeemed()) {
                pv.setRedeem(false);
            }
            if (!pv.isViewBought()) {
                pv.setBuy(false);
            }
        });
    }

    /**
     * Updates the user vouchers property
     */
    private void ensureVouchers(BrokerProduct product, BrokerProductDTO dto) {
        // Any existing list is replaced; the result holds one entry per configuration, in the
        // order listAll returns them.
        dto.setUserVouchers(new ArrayList<ProductBrokerVoucherDTO>());
        List<VoucherConfiguration> configurations = voucherConfigurationService.listAll();
        for (VoucherConfiguration configuration : configurations) {
            ProductBrokerVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
            // The product has no entry for this configuration yet, so a new DTO is used with only
            // the configuration set and its flags left at their defaults.
            if (pvDTO == null) {
                pvDTO = new ProductBrokerVoucherDTO();
                pvDTO.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, configuration));
            }
            dto.getUserVouchers().add(pvDTO);
        }
    }

    /**
     * Tries fetching the product brokering voucher for a configuration
     */
    private ProductBrokerVoucherDTO getProductVoucherDTO(VoucherConfiguration configuration, BrokerProduct product) {
        // Linear scan over the product's vouchers, first match wins; with no match the caller
        // builds a default entry.
        for (ProductBrokerVoucher pv : product.getUserVouchers()) {
            if (pv.getConfiguration().equals(configuration)) {
                return conversionHandler.convert(ProductBrokerVoucherDTO.class, pv);
            }
        }
        return null;
    }

}
