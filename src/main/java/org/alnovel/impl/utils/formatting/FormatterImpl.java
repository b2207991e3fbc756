/*
 * Turns values into display texts with a configuration's number format, date and time patterns and
 * time zone, and falls back to fixed defaults when the configuration or one of those settings is
 * absent. format(Object) picks a rule by the value's type. It recurses into collections and
 * arrays, and wrapper types such as FormattedDate and ShortFormat call back into this formatter's
 * date, short and message methods. Messages, data translations and date conversions come from
 * beans looked up in the invocation context on every call, and how a user is displayed depends on
 * the current session. The only state kept is the configuration, and a new number or date format
 * is built on each call.
 */
package org.alnovel.impl.utils.formatting;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Formats values as texts, according to a configuration: its number, date and time formats, its time zone and its language
 */
public class FormatterImpl implements MessageProducer {

    /**
     * Matches a name of word characters and dots between braces, such as {user.name}, and captures
     * the name without the braces.
     */
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\{([\\w.]+)\\}");

    private final ConfigurationAccessor configuration;

    public FormatterImpl(final ConfigurationAccessor configuration) {
        this.configuration = configuration;
    }

    /**
     * Formats the given number with the given number of decimal places
     */
    public String format(final BigDecimal number, final int precision) {
        if (number == null) {
            return "";
        }
        // The pattern gets one zero per decimal place, so precision 2 gives "#,##0.00" and
        // precision 0 gives "#,##0" with no decimal point.
        final DecimalFormat format = new DecimalFormat("#,##0" + (precision > 0 ? "." + "0".repeat(precision) : ""), symbols());
        // Rounding is done here with HALF_UP rather than by DecimalFormat, whose default is
        // HALF_EVEN, so 1234.565 with precision 2 becomes 1234.57 before the configured separators
        // are applied.
        return format.format(number.setScale(precision, RoundingMode.HALF_UP));
    }

    /**
     * Formats the given value: messages are translated, numbers, dates and booleans are formatted by the configuration, named entities
     * give their (translated) names, users their display, the system as such, collections their formatted elements separated by commas, and other values
     * their text
     */
    public String format(final Object value) {
        // Checks run in order and the first match wins, so wrapper and message types must stay
        // above the broader Number, Collection and toString cases.
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof FormattedDate) {
            return ((FormattedDate) value).format(this);
        } else if (value instanceof ShortFormat) {
            return ((ShortFormat) value).format(this);
        } else if (value instanceof MessageKey) {
            return message((MessageKey) value);
        } else if (value instanceof TranslationMessageSpecification) {
            return ((TranslationMessageSpecification) value).message(this);
        } else if (value instanceof HasMessageKey) {
            return message(((HasMessageKey) value).getMessageKey());
        } else if (value instanceof FormattableTimeBasedRate) {
            // The rate's number of days, told as the rate at a moment when the rate has a moment
            final FormattableTimeBasedRate rate = (FormattableTimeBasedRate) value;
            final String days = rate.getRate() == null ? "" : format(rate.getRate());
            return rate.getMomentKey() == null ? days : message(rate.getMomentKey()) + ": " + days;
        } else if (value instanceof Boolean) {
            return message((Boolean) value ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO);
        } else if (value instanceof BigDecimal) {
            // A BigDecimal keeps its own scale, so 1.50 shows two decimals, while a negative scale
            // such as that of 1E+3 is raised to 0 and shows as 1,000.
            return format((BigDecimal) value, Math.max(0, ((BigDecimal) value).scale()));
        } else if (value instanceof Double || value instanceof Float) {
            // Trailing zeros are stripped first, so 2.50 shows as 2.5, and 100.0 becomes 1E+2 with
            // scale -2, which is raised to 0 and gives 100.
            return format(BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros(), Math.max(0, BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros().scale()));
        } else if (value instanceof Number) {
            // Integral numbers use toString with no grouping separator, so 1234 stays "1234".
            return value.toString();
        } else if (value instanceof Date || value instanceof DateTime) {
            // The full pattern is the date pattern, a space and then the time pattern.
            return formatDate(value, datePattern() + " " + timePattern());
        } else if (value instanceof BasicUser) {
            return formatUser((BasicUser) value);
        } else if (value instanceof SystemAccountOwner) {
            return message(GeneralKeys.Ui.SYSTEM);
        } else if (value instanceof NamedEntity) {
            return getDataTranslationHandler().getName((NamedEntity) value);
        } else if (value instanceof INamedEntity) {
            return ((INamedEntity) value).getName();
        } else if (value instanceof Collection<?>) {
            // Each element goes through the same rules, so nested collections are flattened into
            // one text, and an empty collection gives "".
            return ((Collection<?>) value).stream().map(this::format).collect(Collectors.joining(", "));
        } else if (value instanceof Object[]) {
            return java.util.Arrays.stream((Object[]) value).map(this::format).collect(Collectors.joining(", "));
        }
        return value.toString();
    }

    /**
     * Formats the date part of the given date, or date and time
     */
    public String formatAsDate(final Object date) {
        return date == null ? "" : formatDate(date, datePattern());
    }

    /**
     * Formats the time part of the given date, or date and time
     */
    public String formatAsTime(final Object date) {
        return date == null ? "" : formatDate(date, timePattern());
    }

    /**
     * Returns the short display of the given user
     */
    public String formatShort(final BasicUser user) {
        if (user == null) {
            return "";
        }
        final String shortDisplay = user.getShortDisplay();
        // A user with no short display falls back to the same display that format gives.
        return shortDisplay == null ? formatUser(user) : shortDisplay;
    }

    /**
     * Replaces, in the given text, each variable in the {name} form by the formatted value of that name. Unknown variables are kept.
     */
    public String formatVariables(final String text, final Map<String, ?> values) {
        // A null text gives null, unlike the format methods, which give "".
        if (text == null) {
            return null;
        }
        final Matcher matcher = VARIABLE_PATTERN.matcher(text);
        final StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            final String name = matcher.group(1);
            // A name missing from the map, or any name when the map is null, keeps its original
            // "{name}" text, while a key mapped to null gives "". For example, "Hi {name} {x}"
            // with name mapped to Ann gives "Hi Ann {x}".
            final String replacement = values != null && values.containsKey(name) ? format(values.get(name)) : matcher.group();
            // Quoting keeps any $ or \ in a formatted value literal instead of being read as group
            // references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public ConfigurationAccessor getConfiguration() {
        return configuration;
    }

    public DataTranslationHandler getDataTranslationHandler() {
        return InvocationContext.bean(DataTranslationHandler.class);
    }

    /**
     * Returns the pattern of dates, as in dd/MM/yyyy
     */
    public String getDatePattern() {
        return datePattern();
    }

    @Override
    public String message(final MessageFormat messageFormat, final MessageKey key, final Object... args) {
        // Without a message format, the call falls back to the plain message lookup.
        return messageFormat == null ? message(key, args) : InvocationContext.bean(TranslationHandler.class).message(messageFormat, key, args);
    }

    @Override
    public String message(final MessageKey key, final Object... args) {
        return InvocationContext.bean(TranslationHandler.class).message(key, args);
    }

    private String datePattern() {
        final DateFormat dateFormat = configuration == null ? null : configuration.getDateFormat();
        // With no configuration or no date format, YMD_DASH is used.
        return (dateFormat == null ? DateFormat.YMD_DASH : dateFormat).getPattern();
    }

    private String formatDate(final Object value, final String pattern) {
        // A DateTime is turned into a Date by the conversion bean; any other value is assumed to
        // be a Date.
        final Date date = value instanceof Date ? (Date) value : InvocationContext.bean(ConversionHandler.class).toDate((DateTime) value);
        // A new instance on each call means no SimpleDateFormat is shared between threads.
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        final TimeZone timeZone = configuration == null ? null : configuration.getTimeZone();
        // When no time zone is configured, the JVM's default zone is used.
        format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        return format.format(date);
    }

    /**
     * The display for managers of the user, or for other users otherwise
     */
    private String formatUser(final BasicUser user) {
        final SessionData sessionData = InvocationContext.getSessionData();
        // No session data counts as a manager, as do system and admin sessions and managers of the
        // user; everyone else sees the display for others.
        final boolean manager = sessionData == null || sessionData.isSystem() || sessionData.isAdmin() || sessionData.manages(user);
        final String display = manager ? user.getDisplayForManagers() : user.getDisplayForOthers();
        // The user's name is used when the chosen display is null.
        return display == null ? user.getName() : display;
    }

    private DecimalFormatSymbols symbols() {
        final NumberFormat numberFormat = configuration == null ? null : configuration.getNumberFormat();
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Only the decimal and grouping separators come from the configured format, or from
        // PERIOD_AS_DECIMAL by default; the other symbols keep the default locale's values.
        final NumberFormat format = numberFormat == null ? NumberFormat.PERIOD_AS_DECIMAL : numberFormat;
        symbols.setDecimalSeparator(format.getDecimalSeparator());
        symbols.setGroupingSeparator(format.getGroupingSeparator());
        return symbols;
    }

    private String timePattern() {
        final TimeFormat timeFormat = configuration == null ? null : configuration.getTimeFormat();
        // With no configuration or no time format, H24 is used.
        return (timeFormat == null ? TimeFormat.H24 : timeFormat).getPattern();
    }

}
