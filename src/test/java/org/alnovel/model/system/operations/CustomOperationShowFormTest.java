package org.alnovel.model.system.operations;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Whether the page that runs a custom operation shows its form first, given the parameters which are still missing
 */
public class CustomOperationShowFormTest {

    @Test
    public void formIsShownAsTheOperationAsks() {
        assertTrue(CustomOperationShowForm.ALWAYS.showForm(false, false));

        assertTrue(CustomOperationShowForm.MISSING_ANY.showForm(false, true));
        assertTrue(CustomOperationShowForm.MISSING_ANY.showForm(true, false));
        assertFalse(CustomOperationShowForm.MISSING_ANY.showForm(false, false));

        assertTrue(CustomOperationShowForm.MISSING_REQUIRED.showForm(true, false));
        assertFalse(CustomOperationShowForm.MISSING_REQUIRED.showForm(false, true));
    }
}
