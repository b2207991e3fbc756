/*
 * Result of redeeming a voucher, holding two boxed Long ids, redeemId and voucherId, each exposed
 * through a static property.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of redeeming a voucher
 */
public class RedeemVoucherResult extends Bean {

    private static final long serialVersionUID = 1596455095L;

    /**
     * Both properties are Long, so mixing up the two setters still compiles.
     */
    public static final BasicProperty<Long, RedeemVoucherResult> REDEEM_ID = new BasicProperty<>(RedeemVoucherResult.class, "redeemId", Long.class, RedeemVoucherResult::getRedeemId, RedeemVoucherResult::setRedeemId);
    public static final BasicProperty<Long, RedeemVoucherResult> VOUCHER_ID = new BasicProperty<>(RedeemVoucherResult.class, "voucherId", Long.class, RedeemVoucherResult::getVoucherId, RedeemVoucherResult::setVoucherId);

    /**
     * Boxed, so null until set rather than zero.
     */
    private Long redeemId;
    private Long voucherId;

    public Long getRedeemId() {
        return redeemId;
    }

    public Long getVoucherId() {
        return voucherId;
    }

    public void setRedeemId(final Long redeemId) {
        this.redeemId = redeemId;
    }

    public void setVoucherId(final Long voucherId) {
        this.voucherId = voucherId;
    }
}
