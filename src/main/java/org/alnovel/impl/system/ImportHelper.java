package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.Property;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Helper methods to read the values of an imported line. Columns of repeated items are named as their prefix, the id of the item
 * and the field name, as in address.home.city
 */
public final class ImportHelper {

    /**
     * Returns whether all the values of the given fields, for the item with the given id, are blank
     */
    public static boolean areAllEmptyValues(final List<ImportedLineValue> values, final String id, final ImportField... fields) {
        for (final ImportField field : fields) {
            if (StringHelper.isNotBlank(getFieldValue(values, id, field))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the ids of the items of the given prefix, in the order they first appear
     */
    public static List<String> getFieldIdsForPrefix(final List<ImportedLineValue> values, final String prefix) {
        final Set<String> ids = new LinkedHashSet<>();
        for (final String column : getFieldValuesForPrefix(values, prefix + ".").keySet()) {
            final int dot = column.indexOf('.');
            if (dot > 0) {
                ids.add(column.substring(0, dot));
            }
        }
        return new ArrayList<>(ids);
    }

    /**
     * Returns the value of the given field for the item with the given id
     */
    public static String getFieldValue(final List<ImportedLineValue> values, final String id, final ImportField field) {
        final String column = columnName(id, field);
        for (final ImportedLineValue value : CollectionHelper.orEmpty(values)) {
            if (column.equals(value.getImportField())) {
                return value.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the values of the columns which start with the given prefix, keyed by the rest of the column name
     */
    public static Map<String, String> getFieldValuesForPrefix(final List<ImportedLineValue> values, final String prefix) {
        final Map<String, String> result = new LinkedHashMap<>();
        for (final ImportedLineValue value : CollectionHelper.orEmpty(values)) {
            final String column = value.getImportField();
            if (column != null && column.startsWith(prefix)) {
                result.put(column.substring(prefix.length()), value.getValue());
            }
        }
        return result;
    }

    /**
     * Parses a date in the date format of the formatter's configuration, optionally followed by a time in the time format,
     * in the configuration's time zone
     * @throws ParseException When the text isn't a date in that format
     */
    public static Date parseDate(final FormatterImpl formatter, final String text) throws ParseException {
        final ConfigurationAccessor configuration = formatter.getConfiguration();
        final TimeZone timeZone = configuration == null ? null : configuration.getTimeZone();
        final String datePattern = formatter.getDatePattern();
        final TimeFormat timeFormat = configuration == null || configuration.getTimeFormat() == null ? TimeFormat.H24 : configuration.getTimeFormat();
        final String trimmed = text.trim();
        for (final String pattern : new String[] { datePattern + " " + timeFormat.getPattern(), datePattern }) {
            final SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
            final ParsePosition position = new ParsePosition(0);
            final Date date = format.parse(trimmed, position);
            if (date != null && position.getIndex() == trimmed.length()) {
                return date;
            }
        }
        throw new ParseException(text, 0);
    }

    /**
     * Parses a number with the decimal and grouping separators of the formatter's configuration
     * @throws ParseException When the text isn't a number in that format
     */
    public static BigDecimal parseDecimal(final FormatterImpl formatter, final String text) throws ParseException {
        final ConfigurationAccessor configuration = formatter.getConfiguration();
        final NumberFormat numberFormat = configuration == null || configuration.getNumberFormat() == null ? NumberFormat.PERIOD_AS_DECIMAL
                : configuration.getNumberFormat();
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(numberFormat.getDecimalSeparator());
        symbols.setGroupingSeparator(numberFormat.getGroupingSeparator());
        final DecimalFormat format = new DecimalFormat("#,##0.#", symbols);
        format.setParseBigDecimal(true);
        final String trimmed = text.trim();
        final ParsePosition position = new ParsePosition(0);
        final Number number = format.parse(trimmed, position);
        if (number == null || position.getIndex() != trimmed.length()) {
            throw new ParseException(text, position.getErrorIndex());
        }
        return (BigDecimal) number;
    }

    /**
     * Sets in the given property of the bean the value of the given field for the item with the given id
     */
    public static <T, B> void setFieldValue(final List<ImportedLineValue> values, final String id, final ImportField field, final B bean,
            final Property<T, B> property) {
        setFieldValue(values, id, field, bean, property, null);
    }

    /**
     * Sets in the given property of the bean the value of the given field for the item with the given id, or the default value
     * when it is blank
     */
    @SuppressWarnings("unchecked")
    public static <T, B> void setFieldValue(final List<ImportedLineValue> values, final String id, final ImportField field, final B bean,
            final Property<T, B> property, final String defaultValue) {
        String value = StringHelper.trimToNull(getFieldValue(values, id, field));
        if (value == null) {
            value = defaultValue;
        }
        property.set(bean, (T) value);
    }

    /**
     * Returns the column of the given field for the item with the given id: the prefix, the id and the field name
     */
    private static String columnName(final String id, final ImportField field) {
        final String prefix = field.getPrefix();
        if (prefix == null) {
            return field.getName();
        }
        return prefix + "." + id + "." + StringHelper.removeStart(field.getName(), prefix + ".");
    }

    private ImportHelper() {
    }
}
