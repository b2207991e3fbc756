package org.alnovel.model.banking.vouchers;

import java.util.EnumSet;
import java.util.Set;

/**
 * The status of a voucher.
 */
public enum VoucherStatus {
    PENDING,
    OPEN,
    REDEEMED,
    EXPIRED,
    CANCELED;

    /**
     * The statuses of vouchers whose amount is still committed: open ones and those pending payment.
     */
    public static Set<VoucherStatus> getActuallyOpenStatuses() {
        return EnumSet.of(OPEN, PENDING);
    }
}
