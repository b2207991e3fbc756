/*
 * Abstract base of a product's saved voucher settings: the voucher configuration they apply to,
 * plus buy, redeem and refund flags. Being abstract, it is only instantiated through a subclass,
 * such as the user variant in this package that adds viewing flags. Every field has an accessor
 * pair and a static descriptor naming it.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * The data of product voucher that is saved
 */
public abstract class ProductVoucherDTO extends EntityDTO {

    private static final long serialVersionUID = -498354180L;

    /**
     * The configuration reference is kept as given and starts null. Nothing here requires it to be
     * set before the flags.
     */
    public static final BasicProperty<VoucherConfigurationVO, ProductVoucherDTO> CONFIGURATION = new BasicProperty<>(ProductVoucherDTO.class, "configuration", VoucherConfigurationVO.class, ProductVoucherDTO::getConfiguration, ProductVoucherDTO::setConfiguration);
    public static final BasicProperty<Boolean, ProductVoucherDTO> BUY = new BasicProperty<>(ProductVoucherDTO.class, "buy", Boolean.class, ProductVoucherDTO::isBuy, ProductVoucherDTO::setBuy);
    public static final BasicProperty<Boolean, ProductVoucherDTO> REDEEM = new BasicProperty<>(ProductVoucherDTO.class, "redeem", Boolean.class, ProductVoucherDTO::isRedeem, ProductVoucherDTO::setRedeem);
    public static final BasicProperty<Boolean, ProductVoucherDTO> REFUND = new BasicProperty<>(ProductVoucherDTO.class, "refund", Boolean.class, ProductVoucherDTO::isRefund, ProductVoucherDTO::setRefund);

    private VoucherConfigurationVO configuration;
    /**
     * The three permissions are independent primitives. Buy can be true while redeem and refund
     * stay false, and a fresh instance has all three false.
     */
    private boolean buy;
    private boolean redeem;
    private boolean refund;

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(final boolean buy) {
        this.buy = buy;
    }

    public VoucherConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public boolean isRedeem() {
        return redeem;
    }

    public void setRedeem(final boolean redeem) {
        this.redeem = redeem;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(final boolean refund) {
        this.refund = refund;
    }

}
