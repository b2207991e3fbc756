/*
 * Checks how the handler turns search input into query values, turns possible values into
 * references, and picks a field's default. Each test builds fields and possible values in memory
 * with field and possibleValue and calls the handler directly, so every result depends only on the
 * objects passed in.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.junit.jupiter.api.Test;

/**
 * The values of custom fields as the searches (the native user, record and transfer queries) and the references (of scripts, easy
 * invoices and custom operation actions) use them
 */
public class CustomFieldValueHandlerImplTest {

    /**
     * The handler is built with no collaborators, and JUnit's default lifecycle makes a new test
     * instance, and so a new handler, for each test method.
     */
    private final CustomFieldValueHandlerImpl handler = new CustomFieldValueHandlerImpl();

    /**
     * Every field gets id 1 and internal name "level", and its possible values are kept in the
     * order given; with no arguments the list is empty rather than null.
     */
    private static UserCustomField field(final CustomFieldType type, final UserCustomFieldPossibleValue... possibleValues) {
        final UserCustomField field = new UserCustomField();
        field.setId(1L);
        field.setInternalName("level");
        field.setType(type);
        field.setPossibleValues(Arrays.asList(possibleValues));
        return field;
    }

    /**
     * The defaultValue flag is what getDefaultValue selects on, and internalName may be null, as
     * it is for silver below.
     */
    private static UserCustomFieldPossibleValue possibleValue(final Long id, final String internalName, final String value, final boolean defaultValue) {
        final UserCustomFieldPossibleValue pv = new UserCustomFieldPossibleValue();
        pv.setId(id);
        pv.setInternalName(internalName);
        pv.setValue(value);
        pv.setDefaultValue(defaultValue);
        return pv;
    }

    @Test
    public void searchedSelectionsAreThePossibleValueIds() {
        final UserCustomField field = field(CustomFieldType.MULTI_SELECTION);
        final CustomFieldValueForSearchDTO search = new CustomFieldValueForSearchDTO();
        // The LinkedHashSet keeps 5 before 7, but the expected value is a HashSet, and set
        // equality ignores order, so only the ids matter.
        search.setEnumeratedValues(new LinkedHashSet<>(Arrays.asList(new CustomFieldPossibleValueVO(5L), new CustomFieldPossibleValueVO(7L))));
        assertEquals(new HashSet<>(Arrays.asList(5L, 7L)), handler.getValueForSearch(field, search, true));

        // No selected value yields null rather than an empty set, so that field puts no condition
        // on the search.
        search.setEnumeratedValues(Collections.emptySet());
        assertNull(handler.getValueForSearch(field, search, true));
    }

    @Test
    public void searchedTextsAreTrimmedAndSanitized() {
        final CustomFieldValueForSearchDTO search = new CustomFieldValueForSearchDTO();
        search.setStringValue("  <b>gold</b> member ");
        // With sanitizing on, the tags are stripped and the outer spaces trimmed, so "
        // <b>gold</b> member " becomes "gold member"; with it off, only the trim applies.
        assertEquals("gold member", handler.getValueForSearch(field(CustomFieldType.STRING), search, true));
        assertEquals("<b>gold</b> member", handler.getValueForSearch(field(CustomFieldType.STRING), search, false));

        search.setDynamicValues(new LinkedHashSet<>(Arrays.asList("Gold", "SILVER")));
        // Dynamic selections are matched case-insensitively, so "Gold" and "SILVER" are searched
        // as "gold" and "silver"; the string value set earlier plays no part for this type.
        assertEquals(new HashSet<>(Arrays.asList("gold", "silver")), handler.getValueForSearch(field(CustomFieldType.DYNAMIC_SELECTION), search, true));

        // A blank text counts as no value, so the URL field yields null.
        search.setStringValue(" ");
        assertNull(handler.getValueForSearch(field(CustomFieldType.URL), search, true));
    }

    @Test
    public void possibleValuesAreReferencedByInternalNameOrValue() {
        final UserCustomFieldPossibleValue gold = possibleValue(1L, "gold", "Gold", false);
        final UserCustomFieldPossibleValue silver = possibleValue(2L, null, "Silver", true);
        final UserCustomField field = field(CustomFieldType.MULTI_SELECTION, gold, silver);
        // A reference uses the internal name where there is one and the display value where it is
        // null, joined by commas, so gold and silver give "gold,Silver".
        assertEquals("gold,Silver", handler.toReference(field, Arrays.asList(gold, silver)));
        assertEquals("gold", handler.toReference(field, gold));
        assertNull(handler.toReference(field, null));
        // Values of non-selection types become their text form, so 42 gives "42".
        assertEquals("42", handler.toReference(field(CustomFieldType.INTEGER), 42));
    }

    @Test
    public void defaultsOfSelectionsAreTheFlaggedPossibleValues() {
        final UserCustomFieldPossibleValue gold = possibleValue(1L, "gold", "Gold", true);
        final UserCustomFieldPossibleValue silver = possibleValue(2L, "silver", "Silver", false);
        final UserCustomFieldPossibleValue bronze = possibleValue(3L, "bronze", "Bronze", true);
        // Single selection takes the first flagged value in list order: gold, not bronze.
        assertEquals(gold, handler.getDefaultValue(field(CustomFieldType.SINGLE_SELECTION, gold, silver, bronze)));
        assertEquals(Arrays.asList(gold, bronze), handler.getDefaultValue(field(CustomFieldType.MULTI_SELECTION, gold, silver, bronze)));
        // With nothing flagged, a multi selection gives null, not an empty list.
        assertNull(handler.getDefaultValue(field(CustomFieldType.MULTI_SELECTION, silver)));

        final UserCustomField text = field(CustomFieldType.STRING);
        text.setDefaultStringValue("none");
        assertEquals("none", handler.getDefaultValue(text));
    }
}
