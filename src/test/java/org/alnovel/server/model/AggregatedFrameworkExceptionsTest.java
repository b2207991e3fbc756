/*
 * Checks that per-property exceptions are collected and thrown together only once a real error is
 * present. `add` appends to a per-property list and keeps null entries, so each position matches
 * an element of a list property. `set` keeps a single entry per property, and the last one wins.
 * The thrown message lists only the non-null errors, with the index for added entries, and the
 * nested exception carries the property, index and cause it was built with.
 */
package org.alnovel.server.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.alnovel.model.FrameworkException;
import org.junit.jupiter.api.Test;

/**
 * The errors of a full profile save are collected by property and thrown at once
 */
public class AggregatedFrameworkExceptionsTest {

    @Test
    public void throwsOnlyWithErrors() {
        final AggregatedFrameworkExceptions agg = new AggregatedFrameworkExceptions();
        // One entry per element of a list property, null for the valid ones
        agg.add("createAddresses", null);
        agg.add("createAddresses", null);
        // With only null entries nothing is thrown, so the same instance can keep collecting
        // afterwards.
        agg.throwIfHasExceptions();

        final FrameworkException invalid = new FrameworkException("invalid");
        agg.add("createAddresses", invalid);
        agg.set("addresses", new FrameworkException("too many"));
        agg.set("addresses", new FrameworkException("required"));

        final AggregatedFrameworkExceptions thrown = assertThrows(AggregatedFrameworkExceptions.class, agg::throwIfHasExceptions);
        assertNull(thrown.getExceptions().get("createAddresses").get(0));
        // Index 2, because the two earlier nulls hold positions 0 and 1.
        assertSame(invalid, thrown.getExceptions().get("createAddresses").get(2));
        assertEquals(1, thrown.getExceptions().get("addresses").size());
        // The nulls are left out of the message, and the set entry has no index.
        assertEquals("createAddresses[2]: invalid; addresses: required", thrown.getMessage());

        final NestedFrameworkException nested = new NestedFrameworkException(invalid, "createPhones", 1);
        assertEquals("createPhones", nested.getProperty());
        assertEquals(1, nested.getIndex());
        assertSame(invalid, nested.getCause());
    }
}
