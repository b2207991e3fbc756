package org.alnovel.entities.banking;

import java.io.Serializable;
import java.math.BigDecimal;

import org.alnovel.utils.BigDecimalHelper;

/**
 * The number of transfers and their total amount
 */
public class TransferSummary implements Serializable {

    private static final long serialVersionUID = -8064524413913004337L;

    private long count;
    private BigDecimal amount;

    public TransferSummary() {
        this(0L, BigDecimal.ZERO);
    }

    public TransferSummary(final Long count, final BigDecimal amount) {
        this.count = count == null ? 0L : count;
        this.amount = BigDecimalHelper.zeroWhenNull(amount);
    }

    /**
     * Returns a new summary with the counts and amounts of both summaries
     */
    public TransferSummary add(final TransferSummary other) {
        if (other == null) {
            return this;
        }
        return new TransferSummary(count + other.count, amount.add(other.amount));
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getCount() {
        return count;
    }
}
