/*
 * A BigDecimal fraction of one backs the percentage, and every Number conversion returns that
 * fraction, not the percent figure. Each method except the constructors needs the fraction to be
 * set.
 */
package org.alnovel.utils;

import java.math.BigDecimal;

/**
 * A percentage, kept as its fraction of one: 0.05 is 5%. As a number, it is the fraction.
 */
public class Percentage extends Number implements Comparable<Percentage> {

    private static final long serialVersionUID = 7081566052713106395L;

    private BigDecimal fraction;

    /**
     * Leaves the fraction null, so the other methods fail until a value is given.
     */
    public Percentage() {
    }

    public Percentage(final BigDecimal fraction) {
        this.fraction = fraction;
    }

    @Override
    public int compareTo(final Percentage other) {
        return fraction.compareTo(other.fraction);
    }

    @Override
    public double doubleValue() {
        return fraction.doubleValue();
    }

    @Override
    public boolean equals(final Object obj) {
        // compareTo ignores scale, so 0.5 and 0.50 are equal. Both also give the same double,
        // which keeps hashCode consistent with this.
        return obj instanceof Percentage && fraction.compareTo(((Percentage) obj).fraction) == 0;
    }

    @Override
    public float floatValue() {
        return fraction.floatValue();
    }

    @Override
    public int hashCode() {
        return Double.valueOf(fraction.doubleValue()).hashCode();
    }

    @Override
    public int intValue() {
        // The fraction is truncated, so 0.05 gives 0 and 1.5 (150%) gives 1.
        return fraction.intValue();
    }

    @Override
    public long longValue() {
        return fraction.longValue();
    }

    /**
     * Returns the fraction, in plain notation
     */
    @Override
    public String toString() {
        return fraction.toPlainString();
    }
}
