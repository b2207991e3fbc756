/*
 * Exercises ImportHelper's static readers on in-memory lines of column and value pairs, and its
 * number and date parsing through a FormatterImpl. Column names are dotted, as in
 * address.home.city: a prefix, an item id, and the field. The helpers group values by those ids.
 * The parsing tests rely on the proxy configuration's comma decimals, day/month/year dates,
 * 24-hour times and UTC, so changing any of these changes the expected results.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.junit.jupiter.api.Test;

/**
 * The reading of imported lines: the columns of repeated items (as the user import names addresses, accounts, passwords and custom
 * fields) and the numbers and dates in the formats of the configuration
 */
public class ImportHelperTest {

    /**
     * Arguments alternate between column and value, so values("name", "John") gives one pair; an
     * odd count makes the last read fall outside the array.
     */
    private static List<ImportedLineValue> values(final String... columnsAndValues) {
        final List<ImportedLineValue> values = new ArrayList<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.add(new ImportedLineValue(columnsAndValues[i], columnsAndValues[i + 1]));
        }
        return values;
    }

    /**
     * A formatter whose configuration uses the comma as decimal separator, day/month/year dates, 24-hour times and UTC
     */
    private static FormatterImpl formatter() {
        // The proxy answers only these four getters and returns null for every other method, so
        // the tests rely on the formatter reading only these.
        final ConfigurationAccessor configuration = (ConfigurationAccessor) Proxy.newProxyInstance(ConfigurationAccessor.class.getClassLoader(),
                new Class<?>[] { ConfigurationAccessor.class }, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getNumberFormat":
                            return NumberFormat.COMMA_AS_DECIMAL;
                        case "getDateFormat":
                            return DateFormat.DMY_SLASH;
                        case "getTimeFormat":
                            return TimeFormat.H24;
                        case "getTimeZone":
                            return TimeZone.getTimeZone("UTC");
                        default:
                            return null;
                    }
                });
        return new FormatterImpl(configuration);
    }

    @Test
    public void repeatedItemsAreReadByPrefixAndId() {
        final List<ImportedLineValue> values = values("name", "John", "address.home.city", "Lisbon", "address.home.zip", "",
                "address.work.city", "Porto", "address.work.addressLine1", "Main st", "field.age", "30", "field.age.private", "true");

        // Ids come out once each, in first-appearance order: home has two columns and work has
        // two, yet the result is home, work.
        assertEquals(Arrays.asList("home", "work"), ImportHelper.getFieldIdsForPrefix(values, UserImportField.getAddressPrefix()));
        assertEquals("Porto", ImportHelper.getFieldValue(values, "work", UserImportField.ADDRESS_CITY));
        // A null id reads a plain column that has no prefix.
        assertEquals("John", ImportHelper.getFieldValue(values, null, UserImportField.NAME));

        final Map<String, String> fields = ImportHelper.getFieldValuesForPrefix(values, "field.");
        // Everything after "field." is one key, so "age.private" stays whole instead of splitting
        // into the id age; the keys keep column order.
        assertEquals(Arrays.asList("age", "age.private"), new ArrayList<>(fields.keySet()));
        assertEquals("30", fields.get("age"));

        // For home, the zip is empty but the city is Lisbon, so not all the values are empty; in
        // the next check the zip is empty and there is no addressLine1 column, so both count as
        // empty.
        assertFalse(ImportHelper.areAllEmptyValues(values, "home", UserImportField.ADDRESS_ZIP, UserImportField.ADDRESS_CITY));
        assertTrue(ImportHelper.areAllEmptyValues(values, "home", UserImportField.ADDRESS_ZIP, UserImportField.ADDRESS_LINE1));
    }

    @Test
    public void blankValuesTakeTheDefault() {
        // The blank " " counts as missing, so the default "Address 1" is set, while "Office" is
        // kept as given.
        final List<ImportedLineValue> values = values("address.home.name", " ", "address.work.name", "Office");
        final UserAddressDTO home = new UserAddressDTO();
        ImportHelper.setFieldValue(values, "home", UserImportField.ADDRESS_NAME, home, UserAddressDTO.NAME, "Address 1");
        assertEquals("Address 1", home.getName());
        final UserAddressDTO work = new UserAddressDTO();
        ImportHelper.setFieldValue(values, "work", UserImportField.ADDRESS_NAME, work, UserAddressDTO.NAME, "Address 2");
        assertEquals("Office", work.getName());
    }

    @Test
    public void numbersAndDatesFollowTheConfiguration() throws ParseException {
        final FormatterImpl formatter = formatter();
        // The dot groups thousands and the comma marks decimals, so "1.234,5" gives 1234.5.
        // BigDecimal equals also compares scale, so the result must have exactly one decimal
        // place.
        assertEquals(new BigDecimal("1234.5"), ImportHelper.parseDecimal(formatter, "1.234,5"));
        // compareTo ignores scale, so -3 matches whatever scale the parser gives; the surrounding
        // spaces are trimmed.
        assertEquals(0, new BigDecimal("-3").compareTo(ImportHelper.parseDecimal(formatter, " -3 ")));
        // Trailing letters fail the whole text rather than parsing only the leading 12.
        assertThrows(ParseException.class, () -> ImportHelper.parseDecimal(formatter, "12abc"));

        // The calendar uses UTC, the configured zone, so the fields read back match the parsed
        // text.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(ImportHelper.parseDate(formatter, "31/01/2024"));
        assertEquals(2024, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, calendar.get(Calendar.MONTH));
        assertEquals(31, calendar.get(Calendar.DAY_OF_MONTH));

        // A 24-hour time may follow the date after a space.
        final Date withTime = ImportHelper.parseDate(formatter, "31/01/2024 13:45");
        calendar.setTime(withTime);
        assertEquals(13, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, calendar.get(Calendar.MINUTE));

        // Year-first order is rejected, and so is month 13, which shows that the parse does not
        // roll an invalid month over into the next year.
        assertThrows(ParseException.class, () -> ImportHelper.parseDate(formatter, "2024-01-31"));
        assertThrows(ParseException.class, () -> ImportHelper.parseDate(formatter, "31/13/2024"));
    }
}
