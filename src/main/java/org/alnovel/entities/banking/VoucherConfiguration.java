package org.alnovel.entities.banking;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;

/**
 * The configuration shared by voucher types: the currency and the payment types used to buy, redeem and refund
 * vouchers, and how the voucher tokens look
 */
@Entity
@Table(name = "voucher_configurations")
public class VoucherConfiguration extends ConfigurationEntity implements HasCurrency {

    private static final long serialVersionUID = 7213470186128398133L;

    @ManyToOne
    @JoinColumn(name = "currency_id", nullable = false)
    private Currency currency;

    /**
     * The payment type, from user to system, used to buy vouchers
     */
    @ManyToOne
    @JoinColumn(name = "buy_type_id")
    private PaymentTransferType buyType;

    /**
     * The payment type, from system, used to pay redeemed vouchers
     */
    @ManyToOne
    @JoinColumn(name = "redeem_type_id")
    private PaymentTransferType redeemType;

    /**
     * The payment type, from system to user, used to refund canceled bought vouchers
     */
    @ManyToOne
    @JoinColumn(name = "refund_type_id")
    private PaymentTransferType refundType;

    /**
     * The mask of the generated tokens, where # is a digit, A a letter and any other character is kept
     */
    @Column(name = "mask")
    private String mask;

    @Column(name = "show_plain_token")
    private boolean showPlainToken;

    @Column(name = "show_qr_code")
    private boolean showQrCode;

    @Column(name = "days_before_expiration_to_notify")
    private Integer daysBeforeExpirationToNotify;

    public PaymentTransferType getBuyType() {
        return buyType;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Integer getDaysBeforeExpirationToNotify() {
        return daysBeforeExpirationToNotify;
    }

    public String getMask() {
        return mask;
    }

    public PaymentTransferType getRedeemType() {
        return redeemType;
    }

    public PaymentTransferType getRefundType() {
        return refundType;
    }

    public boolean isShowPlainToken() {
        return showPlainToken;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public void setBuyType(final PaymentTransferType buyType) {
        this.buyType = buyType;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setDaysBeforeExpirationToNotify(final Integer daysBeforeExpirationToNotify) {
        this.daysBeforeExpirationToNotify = daysBeforeExpirationToNotify;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setRedeemType(final PaymentTransferType redeemType) {
        this.redeemType = redeemType;
    }

    public void setRefundType(final PaymentTransferType refundType) {
        this.refundType = refundType;
    }

    public void setShowPlainToken(final boolean showPlainToken) {
        this.showPlainToken = showPlainToken;
    }

    public void setShowQrCode(final boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    @Override
    public Network getNetwork() {
        return currency == null ? null : currency.getNetwork();
    }
}
