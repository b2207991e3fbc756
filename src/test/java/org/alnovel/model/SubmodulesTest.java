/*
 * Checks the full message keys in the form GENERAL.<submodule>.<key>, and parsing them back to
 * their submodule with fromKey. It also checks the round trip through qualifiedName and from, and
 * aggregates of submodules. An aggregate drops duplicates, flattens nested aggregates in
 * first-seen order and compares equal by its members.
 */
package org.alnovel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;
import org.junit.jupiter.api.Test;

/**
 * The full message keys under which the translations are stored, and the sub-modules that pages ask translations for
 */
public class SubmodulesTest {

    @Test
    public void fullKeysLeadBackToTheirSubmodule() {
        for (final GeneralSubmodule submodule : GeneralSubmodule.values()) {
            final MessageKey key = new MessageKey(submodule, "some.key");
            // For ERRORS, for example, the key some.key becomes GENERAL.ERRORS.some.key.
            assertEquals("GENERAL." + submodule.name() + ".some.key", key.fullKey());
            assertSame(submodule, Submodules.fromKey(key.fullKey()));
            assertEquals(key, new MessageKey(Submodules.from(Submodules.qualifiedName(submodule)), "some.key"));
        }
        // A key with no submodule part, or a submodule name that doesn't exist, is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Submodules.fromKey("GENERAL"));
        assertThrows(IllegalArgumentException.class, () -> Submodules.from("GENERAL.NO_SUCH_SUBMODULE"));
    }

    @Test
    public void aggregatesHoldEachSubmoduleOnce() {
        final Submodule errors = GeneralSubmodule.ERRORS;
        final Submodule ui = GeneralSubmodule.UI;
        // Aggregating a submodule with itself returns that same submodule, not a wrapper.
        assertSame(errors, Submodules.aggregate(errors, errors));
        // The inner aggregate and the repeated ui and errors flatten to errors then ui, each once,
        // and the result equals the plain aggregate of the two.
        final Submodule nested = Submodules.aggregate(Submodules.aggregate(errors, ui), ui, errors);
        assertEquals(new LinkedHashSet<>(Arrays.asList(errors, ui)), Submodules.flatten(nested));
        assertEquals(Submodules.aggregate(errors, ui), nested);
    }
}
