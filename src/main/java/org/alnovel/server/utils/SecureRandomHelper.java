package org.alnovel.server.utils;

import java.security.SecureRandom;

/**
 * Generates random strings with a {@link SecureRandom}
 */
public final class SecureRandomHelper {

    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a string of the given length, with characters randomly drawn from the given ones as
     * from a bag: each given character is used once before any is used again. So a length equal to
     * the number of given characters gives a random permutation of them.
     */
    public static String random(final int length, final String characters) {
        final StringBuilder sb = new StringBuilder(Math.max(length, 0));
        final StringBuilder bag = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (bag.length() == 0) {
                bag.append(characters);
            }
            final int index = RANDOM.nextInt(bag.length());
            sb.append(bag.charAt(index));
            bag.deleteCharAt(index);
        }
        return sb.toString();
    }

    /**
     * Returns a random string of letters and digits, with the given length
     */
    public static String randomAlphanumeric(final int length) {
        return random(length, ALPHANUMERIC);
    }

    /**
     * Returns a random string of uppercase letters, with the given length
     */
    public static String randomUppercase(final int length) {
        return random(length, UPPERCASE);
    }

    private SecureRandomHelper() {
    }
}
