/*
 * Maps an optional min and max decimal as two columns of the embedding entity. Equality delegates
 * to BigDecimalHelper for each limit, while hashing strips trailing zeros from each limit so that
 * scale does not change the hash.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.model.utils.Range;
import org.alnovel.utils.BigDecimalHelper;

/**
 * A range of decimal numbers, embedded in the entities that store one. Either limit may be null.
 */
@Embeddable
public class DecimalRange implements Range<BigDecimal>, Serializable {

    private static final long serialVersionUID = 2873265000853917521L;

    /**
     * Precision 21 and scale 6 leave 15 integer digits, which is wider than the range of currency
     * amounts.
     */
    @Column(name = "min", precision = 21, scale = 6)
    private BigDecimal min;

    @Column(name = "max", precision = 21, scale = 6)
    private BigDecimal max;

    public DecimalRange() {
    }

    public DecimalRange(final BigDecimal min, final BigDecimal max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DecimalRange)) {
            return false;
        }
        final DecimalRange other = (DecimalRange) obj;
        // Each limit is compared separately through the helper, so the result depends on both
        // limits and on how the helper treats null.
        return BigDecimalHelper.areEquals(min, other.min) && BigDecimalHelper.areEquals(max, other.max);
    }

    /**
     * This is null-safe, and it turns 10.500 into 10.5, so values differing only in trailing zeros
     * give the same hash input.
     */
    private static BigDecimal normalized(final BigDecimal value) {
        return value == null ? null : value.stripTrailingZeros();
    }

    @Override
    public BigDecimal getMax() {
        return max;
    }

    @Override
    public BigDecimal getMin() {
        return min;
    }

    @Override
    public int hashCode() {
        // Both limits are normalized before hashing; a range with min 1.0 and max null hashes the
        // same as one with min 1 and max null.
        return Objects.hash(normalized(min), normalized(max));
    }

    public void setMax(final BigDecimal max) {
        this.max = max;
    }

    public void setMin(final BigDecimal min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
