package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * Whether a balance is below, inside or above the range of balances shown as medium, the yellow range
 */
public enum BalanceLevel {

    LOW,
    MEDIUM,
    HIGH;

    /**
     * Classifies a balance by the yellow range, whose minimum is inclusive and maximum exclusive. Without a range, or
     * without a balance, the level is unknown, and null is returned. A missing bound doesn't limit its side.
     */
    public static BalanceLevel getFromYellowRange(final BigDecimal balance, final IntegerRangeDTO yellowRange) {
        if (balance == null || yellowRange == null || (yellowRange.getMin() == null && yellowRange.getMax() == null)) {
            return null;
        }
        final Integer min = yellowRange.getMin();
        final Integer max = yellowRange.getMax();
        if (min != null && balance.compareTo(new BigDecimal(min)) < 0) {
            return LOW;
        }
        if (max != null && balance.compareTo(new BigDecimal(max)) >= 0) {
            return HIGH;
        }
        return MEDIUM;
    }
}
