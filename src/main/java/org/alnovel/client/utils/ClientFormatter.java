/*
 * Formats and parses values on the client using the user's number, date and time settings taken
 * from the initialization data. init must run before getInstance, which throws until then, and
 * each init replaces the shared instance. The constructor prebuilds one number format per scale
 * from zero up to BigDecimalHelper.MAX_SCALE, plus one variable-scale format, and
 * format(BigDecimal, int) picks among them. Date and time output, the patterns and parseDate all
 * use the date and time formats held in the same data. The generic format(Object) handles accounts
 * and custom field values itself and passes anything else to the inherited formatter.
 */
package org.alnovel.client.utils;

import com.google.gwt.i18n.client.NumberFormat;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.model.IEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.utils.AbstractFormatter;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Class that helps to format data
 */
public class ClientFormatter extends AbstractFormatter {

    /**
     * Shared instance, null until init has been called.
     */
    private static ClientFormatter INSTANCE;

    /**
     * Fails fast with IllegalStateException instead of returning null when init has not run yet.
     */
    public static ClientFormatter getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("ClientFormatter instance not initialized");
        }
        return INSTANCE;
    }

    /**
     * Each call builds a new instance with the given settings; code that kept the previous
     * reference keeps formatting with the old settings.
     */
    public static void init(final InitializationData data) {
        INSTANCE = new ClientFormatter(data);
    }

    private NumberFormat[] numberFormats;
    private NumberFormat variableNumberFormat;
    private InitializationData data;

    private ClientFormatter(final InitializationData data) {
        this.data = data;
        // Sized MAX_SCALE + 1 so that the index equals the scale, covering 0 through MAX_SCALE
        // inclusive.
        this.numberFormats = new NumberFormat[BigDecimalHelper.MAX_SCALE + 1];

        final org.alnovel.model.system.languages.NumberFormat alnovelNumberFormat = data.getNumberFormat();

        // Concatenating with a string turns each separator from the model's number format into a
        // String, as CustomNumberFormat takes.
        final String decimalSeparator = "" + alnovelNumberFormat.getDecimalSeparator();
        final String groupingSeparator = "" + alnovelNumberFormat.getGroupingSeparator();
        for (int i = 0; i <= BigDecimalHelper.MAX_SCALE; i++) {
            numberFormats[i] = new CustomNumberFormat(decimalSeparator, groupingSeparator, i);
        }

        // Built with scale -1; getNumberFormatForScale returns this format for any negative
        // precision.
        this.variableNumberFormat = new CustomNumberFormat(decimalSeparator, groupingSeparator, -1);
    }

    /**
     * Converts the given date to a {@link DateTime} instance
     */
    public DateTime convert(final Date date) {
        // java.util.Date counts years from 1900, hence the + 1900; the month goes through
        // unchanged from Date and milliseconds are set to zero.
        return new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(),
                date.getSeconds(), 0);
    }

    /**
     * Converts the date to a {@link DateTime} instance, having the time information cleared
     */
    public DateTime convertAsDate(final Date date) {
        return new DateTime(date.getYear() + 1900, date.getMonth(), date.getDate(), 0, 0, 0, 0);
    }

    /**
     * Formats an account
     */
    public String format(final AccountVO account) {
        // A null account formats as an empty string rather than failing.
        if (account == null) {
            return "";
        }

        final String accountNumber = account.getNumber();
        final String typeName = format((INamedEntity) account.getType());
        // A blank account number gives only the type name; otherwise the result is "type name -
        // number".
        return StringHelper.isBlank(accountNumber) ? typeName : (typeName + " - " + accountNumber);
    }

    /**
     * Formats an address
     */
    public String format(final AddressVO address) {
        final StringBuilder sb = new StringBuilder();

        if (StringHelper.isNotBlank(address.getAddressLine1())) {
            sb.append(address.getAddressLine1());
        }
        if (StringHelper.isNotBlank(address.getAddressLine2())) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.getAddressLine2());
        }

        // Will try to calculate a line from available fields
        if (sb.length() == 0) {
            // Order matters because only the first non-blank value is used: with a blank
            // neighborhood and a city set, the result is the city alone, and later fields are
            // never reached.
            final List<AddressFields> addressFields = Arrays.asList(AddressFields.NEIGHBORHOOD, AddressFields.CITY, AddressFields.PO_BOX,
                    AddressFields.ZIP, AddressFields.COUNTRY, AddressFields.REGION);
            for (final AddressFields addressField : addressFields) {
                final String value = AddressHelper.getValue(addressField, address);
                if (StringHelper.isNotBlank(value)) {
                    sb.append(value);
                    break;
                }
            }
        } else if (StringHelper.isNotBlank(address.getCity())) {
            sb.append(", " + address.getCity());
        }
        return sb.toString();
    }

    /**
     * Formats a {@link BigDecimal}
     */
    public String format(final BigDecimal value, final int precision) {
        if (value == null) {
            return "";
        }
        // Null gives an empty string; the text formatted at the requested precision is passed
        // through the inherited fixSignIfZero before being returned.
        return fixSignIfZero(getNumberFormatForScale(precision).format(value));
    }

    /**
     * Formats any date/time value
     */
    public String format(final IDate date) {
        // Only DateTime values are formatted; null and other IDate implementations fail the
        // instanceof test and give an empty string.
        if (!(date instanceof DateTime)) {
            return "";
        }
        final DateTime dt = (DateTime) date;
        // Date part and time part are joined with a single space, each in the user's configured
        // format.
        return data.getDateFormat().format(dt) + " " + data.getTimeFormat().format(dt);
    }

    /**
     * Formats any value
     */
    @Override
    public String format(final Object o) {
        // Checked in order: accounts, then custom field values, then everything else through the
        // superclass.
        if (o instanceof AccountVO) {
            return format((AccountVO) o);
        }
        // A custom field value, as a results column finds it, is formatted by its field's type
        if (o instanceof ICustomFieldValue<?, ?>) {
            return WebCustomFieldHelper.formatCustomFieldValue((ICustomFieldValue<?, ?>) o);
        }
        return super.format(o);
    }

    /**
     * Formats the date part of a date/time value
     */
    public String formatAsDate(final IDate date) {
        if (!(date instanceof DateTime)) {
            return "";
        }
        return data.getDateFormat().format((DateTime) date);
    }

    /**
     * Formats the time part of a date/time value
     */
    public String formatAsTime(final IDate date) {
        if (!(date instanceof DateTime)) {
            return "";
        }
        return data.getTimeFormat().format((DateTime) date);
    }

    /**
     * Formats an entity id
     */
    public String formatId(final IEntity entity) {
        // A null entity and an entity with a null id both give an empty string.
        final Long id = entity == null ? null : entity.getId();
        return id == null ? "" : id.toString();
    }

    /**
     * Formats the given date as:
     * <ul>
     * <li>The time (according to user's time format) if it is in today
     * <li>The full date (according to user's date format) if it is
     * not in today</li>
     * </ul>
     */
    public String formatRelative(final DateTime date) {
        if (date == null) {
            return "";
        }
        // Same calendar day is decided by comparing the day, month and year fields of
        // Alnovel.now() with those of the given date; the time of day plays no part.
        final DateTime now = Alnovel.now();
        if (now.getDate() == date.getDate() && now.getMonth() == date.getMonth() && now.getYear() == date.getYear()) {
            // Same day - show just the time
            return data.getTimeFormat().format(date);
        } else {
            // Different day - show the full date
            return data.getDateFormat().formatRelative(now, date);
        }
    }

    /**
     * Pattern of the user's date format, also used by parseDate to decide what was typed.
     */
    public String getDatePattern() {
        return data.getDateFormat().getPattern();
    }

    /**
     * Uses the same decimal and grouping separators as the number formats built in the
     * constructor, with the caller's decimal size.
     */
    public NumberParserDefinitions getNumberParserDefinitions(final int decimalSize) {
        final org.alnovel.model.system.languages.NumberFormat alnovelNumberFormat = data.getNumberFormat();

        final NumberParserDefinitions converter = new NumberParserDefinitions();
        converter.setDecimalSeparator("" + alnovelNumberFormat.getDecimalSeparator());
        converter.setGroupingSeparator("" + alnovelNumberFormat.getGroupingSeparator());
        converter.setDecimalSize(decimalSize);

        return converter;
    }

    /**
     * Pattern of the user's time format, also used by parseDate.
     */
    public String getTimePattern() {
        return data.getTimeFormat().getPattern();
    }

    /**
     * Parses a date or a date+time value
     */
    public DateTime parseDate(String text) {
        // Leading and trailing spaces are removed first, because the pattern is chosen from the
        // text's length alone.
        text = StringHelper.trim(text);

        // Build the patterns
        final String datePattern = getDatePattern();
        final String timePattern = getTimePattern();
        final String datePlusTimePattern = datePattern + " " + timePattern;
        // A seconds variant is added by appending ":00" to the date plus time pattern, giving a
        // third length to match against.
        final String datePlusTimePlusSecondsPattern = datePlusTimePattern + ":00";

        // Try to determine which one was entered
        final String usedPattern;
        // The pattern is picked only by length: with a 10-character date pattern and a 5-character
        // time pattern, 10 characters mean a date, 16 a date with time and 19 a date with time and
        // seconds; any other length returns null without parsing.
        if (text.length() == datePattern.length()) {
            usedPattern = datePattern;
        } else if (text.length() == datePlusTimePattern.length()) {
            usedPattern = datePlusTimePattern;
        } else if (text.length() == datePlusTimePlusSecondsPattern.length()) {
            usedPattern = datePlusTimePlusSecondsPattern;
        } else {
            // Length matches no known pattern
            return null;
        }

        // Perform the conversion
        DateTime result;
        // Any failure while parsing or converting also yields null, so callers see one result for
        // both unrecognised length and bad content.
        try {
            final DateParser dateParser = DateParser.getInstance(usedPattern);
            final Date jsDate = dateParser.parse(text);

            // Convert the parsed Date into a DateTime
            result = convert(jsDate);
        } catch (final Exception e) {
            result = null;
        }
        return result;
    }

    @Override
    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        // Messages requested by the inherited formatter are resolved through the client's
        // Translation.
        return Translation.message(format, key, args);
    }

    private NumberFormat getNumberFormatForScale(final int scale) {
        if (scale < 0) {
            return this.variableNumberFormat;
        }
        // Negative scales use the variable format and scales above MAX_SCALE are clamped, so
        // MAX_SCALE + 3 uses the MAX_SCALE format.
        return this.numberFormats[Math.min(scale, BigDecimalHelper.MAX_SCALE)];
    }

}
