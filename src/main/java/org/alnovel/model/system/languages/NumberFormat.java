/*
 * Pairs a decimal separator with the grouping separator that goes with it, and finds that pair
 * from the decimal separator alone.
 */
package org.alnovel.model.system.languages;

/**
 * The decimal and thousands separators of numbers
 */
public enum NumberFormat {

    /**
     * Each constant groups with the other's decimal mark: here one thousand and a half reads
     * 1.000,5, and under PERIOD_AS_DECIMAL it reads 1,000.5.
     */
    COMMA_AS_DECIMAL(',', '.'),
    PERIOD_AS_DECIMAL('.', ',');

    /**
     * Returns the number format whose decimal separator is the given one
     */
    public static NumberFormat fromDecimalSeparator(final char decimalSeparator) {
        for (final NumberFormat format : values()) {
            if (format.decimalSeparator == decimalSeparator) {
                return format;
            }
        }
        // Only ',' and '.' match a constant; any other character, such as a space, ends up here.
        throw new IllegalArgumentException("No number format with decimal separator " + decimalSeparator);
    }

    private final char decimalSeparator;
    private final char groupingSeparator;

    private NumberFormat(final char decimalSeparator, final char groupingSeparator) {
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public char getGroupingSeparator() {
        return groupingSeparator;
    }
}
