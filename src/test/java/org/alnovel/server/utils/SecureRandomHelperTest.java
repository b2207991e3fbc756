/*
 * Compares sorted characters to show that random uses each given character once per round: a
 * length equal to the set gives a permutation of it, and double that length gives each character
 * exactly twice. It also checks the length and the alphabet of the alphanumeric and uppercase
 * tokens.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Generated passwords keep their required characters: drawing as many characters as given
 * shuffles them
 */
public class SecureRandomHelperTest {

    @Test
    public void drawsEachCharacterBeforeRepeating() {
        final String chars = "aB3$xY";
        final String shuffled = SecureRandomHelper.random(chars.length(), chars);
        // With 6 characters drawn from 6, sorting both sides shows each character appears exactly
        // once.
        assertEquals(sorted(chars), sorted(shuffled));

        final String twice = SecureRandomHelper.random(chars.length() * 2, chars);
        // With 12 drawn from the same 6, each character appears exactly twice.
        assertEquals(sorted(chars + chars), sorted(twice));

        final String token = SecureRandomHelper.randomAlphanumeric(32);
        assertEquals(32, token.length());
        assertTrue(token.matches("[A-Za-z0-9]+"));
        assertTrue(SecureRandomHelper.randomUppercase(3).matches("[A-Z]{3}"));
    }

    /**
     * Sorting makes the comparison ignore the random order.
     */
    private static String sorted(final String s) {
        final char[] chars = s.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
