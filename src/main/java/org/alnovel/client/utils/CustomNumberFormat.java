/*
 * Formats numbers with decimal and grouping separators given by the caller, not those of the
 * browser locale. The nested Constants wraps the locale's NumberConstants and replaces only the
 * separators, while pattern builds the decimal pattern from a scale. The constructor hands both,
 * with the default currency, to NumberFormat's protected constructor, so the inherited format and
 * parse methods use them.
 */
package org.alnovel.client.utils;

import com.google.gwt.i18n.client.CurrencyList;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.i18n.client.constants.NumberConstants;

/**
 * A {@link NumberFormat} with the separators of the user's configuration, instead of those of the
 * browser locale. A scale of 0 or more gives exactly that many decimals; a negative scale gives up
 * to ten, as needed.
 */
public class CustomNumberFormat extends NumberFormat {

    /**
     * The browser locale's number constants, with the given separators
     */
    private static class Constants implements NumberConstants {
        /**
         * Every symbol and pattern other than the two separators is delegated to this locale, so
         * minus sign, digits, infinity and the like still follow the browser.
         */
        private final NumberConstants locale = LocaleInfo.getCurrentLocale().getNumberConstants();
        private final String decimalSeparator;
        private final String groupingSeparator;

        Constants(final String decimalSeparator, final String groupingSeparator) {
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
        }

        @Override
        public String currencyPattern() {
            return locale.currencyPattern();
        }

        @Override
        public String decimalPattern() {
            return locale.decimalPattern();
        }

        @Override
        public String decimalSeparator() {
            return decimalSeparator;
        }

        @Override
        public String defCurrencyCode() {
            return locale.defCurrencyCode();
        }

        @Override
        public String exponentialSymbol() {
            return locale.exponentialSymbol();
        }

        @Override
        public String globalCurrencyPattern() {
            return locale.globalCurrencyPattern();
        }

        @Override
        public String groupingSeparator() {
            return groupingSeparator;
        }

        @Override
        public String infinity() {
            return locale.infinity();
        }

        @Override
        public String minusSign() {
            return locale.minusSign();
        }

        /**
         * The monetary separators reuse the same two values, so currency output matches plain
         * number output.
         */
        @Override
        public String monetaryGroupingSeparator() {
            return groupingSeparator;
        }

        @Override
        public String monetarySeparator() {
            return decimalSeparator;
        }

        @Override
        public String notANumber() {
            return locale.notANumber();
        }

        @Override
        public String percent() {
            return locale.percent();
        }

        @Override
        public String percentPattern() {
            return locale.percentPattern();
        }

        @Override
        public String perMill() {
            return locale.perMill();
        }

        @Override
        public String plusSign() {
            return locale.plusSign();
        }

        @Override
        public String scientificPattern() {
            return locale.scientificPattern();
        }

        @Override
        public String simpleCurrencyPattern() {
            return locale.simpleCurrencyPattern();
        }

        @Override
        public String zeroDigit() {
            return locale.zeroDigit();
        }
    }

    /**
     * Builds the pattern from the scale: for example, scale 2 gives "#,##0.00" with exactly two
     * decimals, scale -1 gives "#,##0.##########" with up to ten optional decimals, and scale 0
     * gives "#,##0" with no decimal point.
     */
    private static String pattern(final int scale) {
        final StringBuilder sb = new StringBuilder("#,##0");
        if (scale != 0) {
            sb.append('.');
            // Any negative scale, not only -1, selects the ten optional digits.
            final int digits = scale < 0 ? 10 : scale;
            for (int i = 0; i < digits; i++) {
                sb.append(scale < 0 ? '#' : '0');
            }
        }
        return sb.toString();
    }

    public CustomNumberFormat(final String decimalSeparator, final String groupingSeparator, final int scale) {
        // The constants and pattern are built inside the super call's arguments because nothing
        // may run before super in a constructor; this is why pattern and Constants are static.
        super(new Constants(decimalSeparator, groupingSeparator), pattern(scale), CurrencyList.get().getDefault(), true);
    }
}
