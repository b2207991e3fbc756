package org.alnovel.model.banking.vouchers;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a voucher.
 */
public enum VoucherStatus implements HasMessageKey {

    PENDING(BankingKeys.Vouchers.STATUS_PENDING),
    OPEN(BankingKeys.Vouchers.STATUS_OPEN),
    REDEEMED(BankingKeys.Vouchers.STATUS_REDEEMED),
    EXPIRED(BankingKeys.Vouchers.STATUS_EXPIRED),
    CANCELED(BankingKeys.Vouchers.STATUS_CANCELED);

    private final MessageKey messageKey;

    private VoucherStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Whether the amount of a voucher in this status is still committed: it is open or pending payment
     */
    public boolean isActuallyOpen() {
        return getActuallyOpenStatuses().contains(this);
    }

    /**
     * The statuses of vouchers whose amount is still committed: open ones and those pending payment.
     */
    public static Set<VoucherStatus> getActuallyOpenStatuses() {
        return EnumSet.of(OPEN, PENDING);
    }
}
