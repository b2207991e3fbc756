package org.alnovel.client.utils;

/**
 * How numbers typed by the user are read: the decimal and grouping separators, and the number of
 * decimal digits
 */
public class NumberParserDefinitions {

    private String decimalSeparator;
    private String groupingSeparator;
    private int decimalSize;

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getDecimalSize() {
        return decimalSize;
    }

    public String getGroupingSeparator() {
        return groupingSeparator;
    }

    /**
     * Reads a number typed with these separators, returning null when it isn't a number
     */
    public java.math.BigDecimal parse(final String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String plain = text.trim();
        if (groupingSeparator != null && !groupingSeparator.isEmpty()) {
            plain = plain.replace(groupingSeparator, "");
        }
        if (decimalSeparator != null && !decimalSeparator.isEmpty() && !".".equals(decimalSeparator)) {
            plain = plain.replace(decimalSeparator, ".");
        }
        try {
            return new java.math.BigDecimal(plain);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public void setDecimalSeparator(final String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public void setDecimalSize(final int decimalSize) {
        this.decimalSize = decimalSize;
    }

    public void setGroupingSeparator(final String groupingSeparator) {
        this.groupingSeparator = groupingSeparator;
    }
}
