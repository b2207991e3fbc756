/*
 * Tests the static coerce and coerceList helpers with JUnit assertions, covering null and blank
 * input, conversions between numbers, booleans, enums and strings, and text that can't be parsed.
 * Each test calls the helpers directly, with no shared state and no order between tests.
 */
package org.alnovel.utils.coercion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The conversions of values read from search indexes, settings and JSON
 */
public class CoercionHelperTest {

    @Test
    public void blanksGiveNullOrThePrimitiveDefault() {
        // A whitespace-only string counts as blank, so a boxed target gets null rather than a
        // parse failure.
        assertNull(CoercionHelper.coerce(Integer.class, " "));
        // A primitive target can't hold null, so null becomes 0, and the cast unboxes it.
        assertEquals(0, (int) CoercionHelper.coerce(int.class, null));
        assertEquals(false, CoercionHelper.coerce(boolean.class, null));
        assertEquals(Collections.emptyList(), CoercionHelper.coerceList(Long.class, null));
    }

    @Test
    public void convertsNumbersBooleansAndEnums() {
        assertEquals(Long.valueOf(12), CoercionHelper.coerce(Long.class, "12"));
        // Mixed elements, an Integer and a String, each become a Long.
        assertEquals(Arrays.asList(1L, 2L), CoercionHelper.coerceList(Long.class, Arrays.asList(1, "2")));
        // BigDecimal equality compares scale too, so the result must be exactly 1.5 with scale 1.
        assertEquals(new BigDecimal("1.5"), CoercionHelper.coerce(BigDecimal.class, 1.5d));
        assertEquals(true, CoercionHelper.coerce(boolean.class, "TRUE"));
        // Enum constants match whatever the case, so "hours" gives HOURS.
        assertEquals(TimeUnit.HOURS, CoercionHelper.coerce(TimeUnit.class, "hours"));
        assertEquals("HOURS", CoercionHelper.coerce(String.class, TimeUnit.HOURS));
        final Object unknown = new Object();
        // With an Object target the value comes back equal to the input, which for a plain Object
        // means the same instance.
        assertEquals(unknown, CoercionHelper.coerce(Object.class, unknown));
    }

    @Test
    public void invalidValuesAreRejected() {
        // Unparseable text fails with IllegalArgumentException rather than returning null.
        assertThrows(IllegalArgumentException.class, () -> CoercionHelper.coerce(Integer.class, "twelve"));
        assertThrows(IllegalArgumentException.class, () -> CoercionHelper.coerce(Boolean.class, "maybe"));
        assertThrows(IllegalArgumentException.class, () -> CoercionHelper.coerce(TimeUnit.class, "fortnight"));
    }
}
