package org.alnovel.utils;

/**
 * Helper methods for masks of values such as account numbers, tokens and vouchers. In a mask, # stands for a digit, A for a
 * letter and any other character is kept as it is, such as the dashes in ####-####. The masked form of a value has those
 * characters; the unmasked form, which is stored, has only the digits and letters.
 */
public final class MaskHelper {

    private static final char DIGIT = '#';
    private static final char LETTER = 'A';
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Returns the masked form of the unmasked value. Characters of the value beyond the mask are appended. Without mask, the
     * value is returned as it is.
     */
    public static String applyMask(final String mask, final String value) {
        if (StringHelper.isEmpty(mask) || value == null) {
            return value;
        }
        final StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < mask.length() && pos < value.length(); i++) {
            final char m = mask.charAt(i);
            sb.append(isPlaceholder(m) ? value.charAt(pos++) : m);
        }
        sb.append(value.substring(pos));
        return sb.toString();
    }

    /**
     * Returns a random unmasked value for the mask
     */
    @GwtIncompatible
    public static String generateValue(final String mask) {
        return generateValue(mask, false);
    }

    /**
     * Returns a random value for the mask, in the masked form or not
     */
    @GwtIncompatible
    public static String generateValue(final String mask, final boolean masked) {
        final java.security.SecureRandom random = new java.security.SecureRandom();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            final char m = mask.charAt(i);
            if (m == DIGIT) {
                sb.append((char) ('0' + random.nextInt(10)));
            } else if (m == LETTER) {
                sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            } else if (masked) {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an example of a value in the masked form, with the digits and letters in sequence, as in 1234-5678 for ####-####
     */
    public static String getExample(final String mask) {
        if (mask == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        int digit = 1;
        int letter = 0;
        for (int i = 0; i < mask.length(); i++) {
            final char m = mask.charAt(i);
            if (m == DIGIT) {
                sb.append((char) ('0' + digit++ % 10));
            } else if (m == LETTER) {
                sb.append(LETTERS.charAt(letter++ % LETTERS.length()));
            } else {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /**
     * Returns whether the value is in the masked form: as long as the mask, with a digit or letter where it expects one and
     * its other characters, in any case, at their places
     */
    public static boolean isValidMaskedValue(final String mask, final String value) {
        if (mask == null || value == null || mask.length() != value.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            final char m = mask.charAt(i);
            final char c = value.charAt(i);
            if (m == DIGIT ? !Character.isDigit(c) : m == LETTER ? !Character.isLetter(c) : Character.toUpperCase(m) != Character.toUpperCase(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the unmasked form of the value: without the characters that the mask keeps. A value already unmasked stays as it
     * is. Without mask, the value is only trimmed.
     */
    public static String removeMask(final String mask, final String value) {
        final String trimmed = value == null ? null : StringHelper.trim(value);
        if (StringHelper.isEmpty(mask) || trimmed == null) {
            return trimmed;
        }
        final StringBuilder sb = new StringBuilder();
        if (isValidMaskedValue(mask, trimmed)) {
            for (int i = 0; i < mask.length(); i++) {
                if (isPlaceholder(mask.charAt(i))) {
                    sb.append(trimmed.charAt(i));
                }
            }
        } else {
            for (int i = 0; i < trimmed.length(); i++) {
                final char c = trimmed.charAt(i);
                if (!isFixedCharacter(mask, c)) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private static boolean isFixedCharacter(final String mask, final char c) {
        for (int i = 0; i < mask.length(); i++) {
            final char m = mask.charAt(i);
            if (!isPlaceholder(m) && Character.toUpperCase(m) == Character.toUpperCase(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPlaceholder(final char m) {
        return m == DIGIT || m == LETTER;
    }

    private MaskHelper() {
    }
}
