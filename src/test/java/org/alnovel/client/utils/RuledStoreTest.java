/*
 * Tests RuledStore with the enable rules of a table of the users' own record types, where ENABLED
 * governs VIEW and VIEW governs CREATE. The store() helper registers four rules and a change
 * handler that records each property's enabled state by name in the shared enabled map, then calls
 * initValues with the given rows. The tests then change values through the store and check both
 * the rows and that map.
 */
package org.alnovel.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.Property;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.junit.jupiter.api.Test;

/**
 * The rules of the permission tables of products: a permission depending on another one is
 * disabled and cleared with it, down the chain, and enabled again with it
 */
public class RuledStoreTest {

    /**
     * The three boolean columns handed to initValues, covering each property the rules mention.
     */
    private final List<Property<Boolean, ? super ProductMyRecordFieldDTO>> columns = Arrays.asList(ProductMyRecordFieldDTO.ENABLED,
            ProductRecordFieldDTO.VIEW, ProductRecordFieldDTO.CREATE);
    /**
     * Filled by the handler in store(), keyed by property name; JUnit Jupiter creates one test
     * instance per test method by default, so each test starts with an empty map.
     */
    private final Map<String, Boolean> enabled = new HashMap<>();

    @Test
    public void clearingAFlagClearsAndDisablesTheChainDependingOnIt() {
        final ProductMyRecordFieldDTO field = field(true, true, true);
        final RuledStore<ProductMyRecordFieldDTO> store = store(field);
        assertTrue(enabled.get("create"));

        // Clearing ENABLED fires the rule that clears and disables VIEW, and that change in turn
        // clears and disables CREATE, as the next four assertions check.
        store.setValue(field, ProductMyRecordFieldDTO.ENABLED, false);
        assertFalse(field.isView());
        assertFalse(field.isCreate());
        assertFalse(enabled.get("view"));
        assertFalse(enabled.get("create"));

        // Enabling again allows, but doesn't check, the dependent flags
        store.setValue(field, ProductMyRecordFieldDTO.ENABLED, true);
        assertTrue(enabled.get("view"));
        assertFalse(field.isView());
        // CREATE is enabled again only once VIEW itself is set to true.
        store.setValue(field, ProductRecordFieldDTO.VIEW, true);
        assertTrue(enabled.get("create"));
    }

    @Test
    public void initialValuesApplyTheRulesAndAreCounted() {
        final ProductMyRecordFieldDTO disabled = field(false, true, true);
        final ProductMyRecordFieldDTO viewOnly = field(true, true, false);
        final RuledStore<ProductMyRecordFieldDTO> store = store(disabled, viewOnly);
        // The flags of a disabled record type are cleared as soon as the values are set
        assertFalse(disabled.isView());
        assertFalse(disabled.isCreate());
        // Counts each column's rows holding true after the rules ran: only viewOnly keeps ENABLED
        // and VIEW, and no row keeps CREATE, since the disabled row's flags were cleared.
        final Map<Property<Boolean, ? super ProductMyRecordFieldDTO>, Integer> counter = store.getCounter();
        assertEquals(1, counter.get(ProductMyRecordFieldDTO.ENABLED));
        assertEquals(1, counter.get(ProductRecordFieldDTO.VIEW));
        assertEquals(0, counter.get(ProductRecordFieldDTO.CREATE));
    }

    private ProductMyRecordFieldDTO field(final boolean enabled, final boolean view, final boolean create) {
        final ProductMyRecordFieldDTO field = new ProductMyRecordFieldDTO();
        field.setEnabled(enabled);
        field.setView(view);
        field.setCreate(create);
        return field;
    }

    private RuledStore<ProductMyRecordFieldDTO> store(final ProductMyRecordFieldDTO... fields) {
        final RuledStore<ProductMyRecordFieldDTO> store = new RuledStore<>();
        // The rules of the table of the users' own record types
        store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, false, ProductRecordFieldDTO.VIEW, false, false);
        // Each link is a pair of rules: the false one disables and clears the target, and the true
        // one enables it again without setting it, as the tests check.
        store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, true, ProductRecordFieldDTO.VIEW, true, false);
        // The same pair links VIEW to CREATE, so a change on ENABLED cascades through VIEW down to
        // CREATE.
        store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.CREATE, false, false);
        store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.CREATE, true, false);
        // store.new is needed because the handler class is an inner class of RuledStore, bound to
        // this store instance.
        store.addPropertyChangeHandler(store.new RuledStorePropertyChangedHandler() {
            @Override
            public void onPropertyChange(final ProductMyRecordFieldDTO element, final Property<?, ? super ProductMyRecordFieldDTO> property,
                    final Object value, final boolean isEnabled, final boolean isReadOnly) {
                enabled.put(property.getName(), isEnabled);
            }
        });
        // The rows are copied into a mutable list, and initValues runs after the rules and handler
        // are registered, so the initial values already apply the rules and notify the handler.
        store.initValues(new ArrayList<>(Arrays.asList(fields)), columns);
        return store;
    }
}
