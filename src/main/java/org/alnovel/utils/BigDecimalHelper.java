package org.alnovel.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Helper methods for {@link BigDecimal}s, where null is handled as zero unless said otherwise
 */
public final class BigDecimalHelper {

    /**
     * The maximum number of decimal digits that amounts and percentages use
     */
    public static final int MAX_SCALE = 6;

    /**
     * The math context for divisions, which would otherwise fail on non-terminating results
     */
    public static final MathContext MATH_CONTEXT = new MathContext(32, RoundingMode.HALF_UP);

    public static final BigDecimal ONE_HUNDRED = new BigDecimal(100);

    /**
     * Returns whether both values are numerically equal, regardless of their scale. Null equals only null.
     */
    public static boolean areEquals(final BigDecimal v1, final BigDecimal v2) {
        if (v1 == null || v2 == null) {
            return v1 == v2;
        }
        return v1.compareTo(v2) == 0;
    }

    /**
     * Compares both values, handling null as zero
     */
    public static int compareTo(final BigDecimal v1, final BigDecimal v2) {
        return zeroWhenNull(v1).compareTo(zeroWhenNull(v2));
    }

    public static boolean isNegative(final BigDecimal value) {
        return value != null && value.signum() < 0;
    }

    public static boolean isNegativeOrZero(final BigDecimal value) {
        return value == null || value.signum() <= 0;
    }

    public static boolean isPositive(final BigDecimal value) {
        return value != null && value.signum() > 0;
    }

    public static boolean isPositiveOrZero(final BigDecimal value) {
        return value == null || value.signum() >= 0;
    }

    public static boolean isZero(final BigDecimal value) {
        return value == null || value.signum() == 0;
    }

    /**
     * Returns the smaller of both values, ignoring a null one
     */
    public static BigDecimal min(final BigDecimal v1, final BigDecimal v2) {
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        return v1.compareTo(v2) <= 0 ? v1 : v2;
    }

    /**
     * Rounds the value (half up) to the given number of decimal digits. A negative scale keeps the value as is, and null stays
     * null.
     */
    public static BigDecimal round(final BigDecimal value, final int scale) {
        if (value == null || scale < 0) {
            return value;
        }
        return value.setScale(Math.min(scale, MAX_SCALE), RoundingMode.HALF_UP);
    }

    /**
     * Builds a decimal number from its integer part (which may carry a sign) and the digits of its decimal part
     */
    public static BigDecimal toBigDecimal(final String intPart, final String decimalPart) {
        final String integer = StringHelper.isBlank(intPart) ? "0" : intPart.trim();
        final String decimals = StringHelper.trimToNull(decimalPart);
        return new BigDecimal(decimals == null ? integer : integer + "." + decimals);
    }

    /**
     * Returns the value, or zero when it is null
     */
    public static BigDecimal zeroWhenNull(final BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    private BigDecimalHelper() {
    }
}
