package org.alnovel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The masks of account numbers, tokens and vouchers: stored unmasked, shown masked
 */
public class MaskHelperTest {

    private static final String MASK = "AA-####-####";

    @Test
    public void applyAndRemoveAreInverse() {
        assertEquals("BR-1234-5678", MaskHelper.applyMask(MASK, "BR12345678"));
        assertEquals("BR12345678", MaskHelper.removeMask(MASK, "BR-1234-5678"));
        // A value already unmasked, or typed without the separators, stays as it is
        assertEquals("BR12345678", MaskHelper.removeMask(MASK, " BR12345678 "));
        // A shorter value is masked as far as it goes; a longer one keeps its extra characters
        assertEquals("BR-12", MaskHelper.applyMask(MASK, "BR12"));
        assertEquals("BR-1234-56789", MaskHelper.applyMask(MASK, "BR123456789"));
        // Without mask, values are kept
        assertEquals("1-2", MaskHelper.applyMask(null, "1-2"));
        assertEquals("1-2", MaskHelper.removeMask("", " 1-2 "));
    }

    @Test
    public void isValidMaskedValueChecksEachPosition() {
        assertTrue(MaskHelper.isValidMaskedValue(MASK, "br-1234-5678"));
        assertFalse(MaskHelper.isValidMaskedValue(MASK, "B1-1234-5678"));
        assertFalse(MaskHelper.isValidMaskedValue(MASK, "BR-1234/5678"));
        assertFalse(MaskHelper.isValidMaskedValue(MASK, "BR12345678"));
    }

    @Test
    public void generatedValuesFollowTheMask() {
        final String unmasked = MaskHelper.generateValue(MASK);
        assertTrue(unmasked.matches("[A-Z]{2}[0-9]{8}"), unmasked);
        final String masked = MaskHelper.generateValue(MASK, true);
        assertTrue(MaskHelper.isValidMaskedValue(MASK, masked), masked);
        assertEquals("AB-1234-5678", MaskHelper.getExample(MASK));
    }
}
