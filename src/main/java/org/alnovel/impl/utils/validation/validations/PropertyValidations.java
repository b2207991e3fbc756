package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.EntityModel;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.Range;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Factory of the common property validations. Except for {@link #required()}, a missing value (null or blank) is valid.
 */
public final class PropertyValidations {

    public static final MessageKey MAX_LENGTH = key("maxLength");
    public static final MessageKey MIN_LENGTH = key("minLength");
    public static final MessageKey LENGTH = key("length");
    public static final MessageKey BETWEEN = key("between");
    public static final MessageKey GREATER_EQUALS = key("greaterEquals");
    public static final MessageKey LESS_THAN = key("lessThan");
    public static final MessageKey LESS_EQUALS = key("lessEquals");
    public static final MessageKey POSITIVE = key("positive");
    public static final MessageKey POSITIVE_OR_ZERO = key("positiveOrZero");
    public static final MessageKey NEGATIVE_OR_ZERO = key("negativeOrZero");
    public static final MessageKey INTEGER = key("integer");
    public static final MessageKey FUTURE_DATE = key("futureDate");
    public static final MessageKey EMAIL = key("email");
    public static final MessageKey URL = key("url");
    public static final MessageKey COLOR = key("color");
    public static final MessageKey PHONE_NUMBER = key("phoneNumber");
    public static final MessageKey LAT_LONG = key("latLong");
    public static final MessageKey PERIOD = key("period");
    public static final MessageKey FUTURE_PERIOD = key("futurePeriod");
    public static final MessageKey UNIQUE = key("unique");
    public static final MessageKey MAX_WORD_SIZE = key("maxWordSize");
    public static final MessageKey MIN_INTERVAL = key("minInterval");
    public static final MessageKey MAX_INTERVAL = key("maxInterval");
    public static final MessageKey CHILD_OF = key("childOf");
    public static final MessageKey CAPTCHA = key("captcha");
    public static final MessageKey MASK = key("mask");
    public static final MessageKey RANGE = key("range");

    private static final Pattern COLOR_PATTERN = Pattern.compile("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})$");
    private static final Pattern INTERNAL_NAME_PATTERN = Pattern.compile("^[a-zA-Z][\\w.-]*$");
    private static final Pattern WORDS_PATTERN = Pattern.compile("\\s+");

    /**
     * The value must be one of the given values. For collections, every element must be.
     */
    public static PropertyValidation anyOf(final Collection<?> values) {
        return (object, property, value) -> allMatch(value, v -> contains(values, v)) ? null : ValidationErrors.invalid();
    }

    /**
     * The value must be between the given limits, inclusive
     */
    public static PropertyValidation between(final Object min, final Object max) {
        return (object, property, value) -> isBlank(value) || (min == null || compare(value, min) >= 0) && (max == null || compare(value, max) <= 0) ? null : new ValidationError(BETWEEN, min, max);
    }

    /**
     * The value must be a character encoding supported by the Java platform
     */
    public static PropertyValidation characterEncoding() {
        return (object, property, value) -> {
            if (isBlank(value)) {
                return null;
            }
            try {
                return Charset.isSupported(value.toString()) ? null : ValidationErrors.invalid();
            } catch (final Exception e) {
                return ValidationErrors.invalid();
            }
        };
    }

    /**
     * The value must not be greater than the value of a parent property, with the given label
     */
    public static PropertyValidation childOf(final Object parentValue, final Object parentLabel) {
        return (object, property, value) -> isBlank(value) || parentValue == null || compare(value, parentValue) <= 0 ? null : new ValidationError(CHILD_OF, parentLabel);
    }

    /**
     * The value must be an HTML color in the #rrggbb or #rgb forms
     */
    public static PropertyValidation color() {
        return pattern(COLOR_PATTERN, COLOR);
    }

    /**
     * The value must be a valid e-mail address
     */
    public static PropertyValidation email() {
        return (object, property, value) -> isBlank(value) || EmailValidation.isValid(value.toString()) ? null : new ValidationError(EMAIL);
    }

    /**
     * The value must be a date in the future
     */
    public static PropertyValidation futureDate() {
        return (object, property, value) -> value == null || toMillis(value) > System.currentTimeMillis() ? null : new ValidationError(FUTURE_DATE);
    }

    /**
     * The value must be greater than or equal to the given one
     */
    public static PropertyValidation greaterEquals(final Object min) {
        return (object, property, value) -> isBlank(value) || min == null || compare(value, min) >= 0 ? null : new ValidationError(GREATER_EQUALS, min);
    }

    /**
     * The value must be greater than the given one
     */
    public static PropertyValidation greaterThan(final Object min) {
        return (object, property, value) -> isBlank(value) || min == null || compare(value, min) > 0 ? null : new ValidationError(GeneralKeys.Errors.GREATER_THAN, min);
    }

    /**
     * The value must be an internal name: starting with a letter, followed by letters, digits, '_', '.' or '-'
     */
    public static PropertyValidation internalName() {
        return (object, property, value) -> isBlank(value) || INTERNAL_NAME_PATTERN.matcher(value.toString()).matches() ? null : ValidationErrors.invalid();
    }

    /**
     * The value must be an internet address or a network (address/bits)
     */
    public static PropertyValidation internetAddress() {
        return (object, property, value) -> isBlank(value) || InvocationContext.bean(InternetAddressListHandler.class).isValid(value.toString().trim()) ? null : ValidationErrors.invalid();
    }

    /**
     * The value must be a list of internet addresses or networks, one per line
     */
    public static PropertyValidation internetAddressList() {
        return (object, property, value) -> isBlank(value) || InvocationContext.bean(InternetAddressListHandler.class).isValidList(value.toString()) ? null : ValidationErrors.invalid();
    }

    /**
     * The value must be a geographical location, with latitude and longitude in their valid ranges
     */
    public static PropertyValidation latLong() {
        return (object, property, value) -> {
            if (value == null) {
                return null;
            }
            final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(value);
            final Object latitude = wrapper.isReadableProperty("latitude") ? wrapper.getPropertyValue("latitude") : null;
            final Object longitude = wrapper.isReadableProperty("longitude") ? wrapper.getPropertyValue("longitude") : null;
            if (!(latitude instanceof Number) || !(longitude instanceof Number)) {
                return new ValidationError(LAT_LONG);
            }
            final double lat = ((Number) latitude).doubleValue();
            final double lon = ((Number) longitude).doubleValue();
            return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180 ? null : new ValidationError(LAT_LONG);
        };
    }

    /**
     * The length of the text, or number of elements, must be between the given limits
     */
    public static PropertyValidation length(final Integer min, final Integer max) {
        return (object, property, value) -> {
            if (isBlank(value)) {
                return null;
            }
            final int length = size(value);
            if (min != null && max != null && min.equals(max) && length != min) {
                return new ValidationError(LENGTH, min, max);
            } else if (min != null && length < min) {
                return new ValidationError(max == null ? MIN_LENGTH : LENGTH, min, max);
            } else if (max != null && length > max) {
                return new ValidationError(min == null ? MAX_LENGTH : LENGTH, max == null ? min : min == null ? max : min, max);
            }
            return null;
        };
    }

    /**
     * The value must be less than or equal to the given one
     */
    public static PropertyValidation lessEquals(final Object max) {
        return (object, property, value) -> isBlank(value) || max == null || compare(value, max) <= 0 ? null : new ValidationError(LESS_EQUALS, max);
    }

    /**
     * The value must be less than the given one
     */
    public static PropertyValidation lessThan(final Object max) {
        return (object, property, value) -> isBlank(value) || max == null || compare(value, max) < 0 ? null : new ValidationError(LESS_THAN, max);
    }

    /**
     * The value must be a valid mask, with at least the given number of variable characters
     */
    public static PropertyValidation mask(final int minVariables) {
        return (object, property, value) -> {
            if (isBlank(value)) {
                return null;
            }
            int variables = 0;
            for (final char c : value.toString().toCharArray()) {
                if ("#aAlLuUcC?*".indexOf(c) >= 0) {
                    variables++;
                }
            }
            return variables >= minVariables ? null : new ValidationError(MASK, minVariables);
        };
    }

    /**
     * The value must match the given mask
     */
    public static PropertyValidation maskValue(final String mask) {
        return (object, property, value) -> isBlank(value) || StringHelper.isBlank(mask) || MaskHelper.isValidMaskedValue(mask, value.toString()) ? null : ValidationErrors.invalid();
    }

    /**
     * The collection must have at most the given number of elements
     */
    public static PropertyValidation maxElements(final int max) {
        return (object, property, value) -> value == null || size(value) <= max ? null : new ValidationError(GeneralKeys.Errors.MAX_ITEMS, max);
    }

    /**
     * The time interval must be at most the given amount of the given field
     */
    public static PropertyValidation maxInterval(final int amount, final TimeField field) {
        return (object, property, value) -> intervalMillis(value) == null || intervalMillis(value) <= millis(amount, field) ? null : new ValidationError(MAX_INTERVAL, amount, field);
    }

    /**
     * No word of the text can be longer than the given size
     */
    public static PropertyValidation maxWordSize(final int max) {
        return (object, property, value) -> {
            if (isBlank(value)) {
                return null;
            }
            return Arrays.stream(WORDS_PATTERN.split(value.toString())).allMatch(w -> w.length() <= max) ? null : new ValidationError(MAX_WORD_SIZE, max);
        };
    }

    /**
     * The time interval must be at least the given amount of the given field
     */
    public static PropertyValidation minInterval(final int amount, final TimeField field) {
        return (object, property, value) -> intervalMillis(value) == null || intervalMillis(value) >= millis(amount, field) ? null : new ValidationError(MIN_INTERVAL, amount, field);
    }

    /**
     * The number must be zero or negative
     */
    public static PropertyValidation negativeOrZero() {
        return (object, property, value) -> !(value instanceof Number) || toDecimal(value).signum() <= 0 ? null : new ValidationError(NEGATIVE_OR_ZERO);
    }

    /**
     * The period must not end in the future
     */
    public static PropertyValidation noFuturePeriod() {
        return (object, property, value) -> {
            if (!(value instanceof IDatePeriod)) {
                return null;
            }
            final Object end = ((IDatePeriod) value).getEnd();
            return end == null || toMillis(end) <= System.currentTimeMillis() ? null : new ValidationError(FUTURE_PERIOD);
        };
    }

    /**
     * The value must not be one of the given values. Texts are compared ignoring case. For collections, no element can be.
     */
    public static PropertyValidation noneOf(final Collection<?> values) {
        return (object, property, value) -> allMatch(value, v -> !contains(values, v)) ? null : ValidationErrors.invalid();
    }

    /**
     * The period must begin before its end
     */
    public static PropertyValidation period() {
        return (object, property, value) -> {
            if (!(value instanceof IDatePeriod)) {
                return null;
            }
            final IDatePeriod period = (IDatePeriod) value;
            final Object begin = period.getBegin();
            final Object end = period.getEnd();
            return begin == null || end == null || compare(begin, end) <= 0 ? null : new ValidationError(PERIOD);
        };
    }

    /**
     * The value must be a phone number of the given country and nature
     */
    public static PropertyValidation phoneNumber(final String country, final PhoneNature nature) {
        return (object, property, value) -> {
            if (isBlank(value)) {
                return null;
            }
            try {
                return PhoneNumberHelper.matchesNature(PhoneNumberHelper.parse(value.toString(), country), nature) ? null : new ValidationError(PHONE_NUMBER);
            } catch (final Exception e) {
                return new ValidationError(PHONE_NUMBER);
            }
        };
    }

    /**
     * The number must be an integer greater than zero
     */
    public static PropertyValidation positiveIntegerNonZero() {
        return (object, property, value) -> {
            if (!(value instanceof Number)) {
                return null;
            }
            final BigDecimal decimal = toDecimal(value);
            if (decimal.stripTrailingZeros().scale() > 0) {
                return new ValidationError(INTEGER);
            }
            return decimal.signum() > 0 ? null : new ValidationError(POSITIVE);
        };
    }

    /**
     * The number must be greater than zero
     */
    public static PropertyValidation positiveNonZero() {
        return (object, property, value) -> !(value instanceof Number) || toDecimal(value).signum() > 0 ? null : new ValidationError(POSITIVE);
    }

    /**
     * The number must be zero or positive
     */
    public static PropertyValidation positiveOrZero() {
        return (object, property, value) -> !(value instanceof Number) || toDecimal(value).signum() >= 0 ? null : new ValidationError(POSITIVE_OR_ZERO);
    }

    /**
     * The value is a range, whose limits must be set according to the given type, and whose minimum cannot be greater than its maximum
     */
    public static PropertyValidation range(final RangeOptionalType type) {
        return (object, property, value) -> {
            if (!(value instanceof Range<?>)) {
                return null;
            }
            final Range<?> range = (Range<?>) value;
            if (type.isMinRequired() && range.getMin() == null || type.isMaxRequired() && range.getMax() == null) {
                return ValidationErrors.required();
            }
            return range.getMin() == null || range.getMax() == null || compare(range.getMin(), range.getMax()) <= 0 ? null : new ValidationError(RANGE);
        };
    }

    /**
     * The value must match the given regular expression
     */
    public static PropertyValidation regex(final String regex) {
        return pattern(Pattern.compile(regex), GeneralKeys.Errors.INVALID);
    }

    /**
     * The value must be present: not null, not blank, not empty
     */
    public static PropertyValidation required() {
        return new RequiredValidation();
    }

    /**
     * The value must be a URL, using the http or https protocols
     */
    public static PropertyValidation url() {
        return (object, property, value) -> isBlank(value) || UrlValidation.isValid(value.toString()) ? null : new ValidationError(URL);
    }

    static boolean isBlank(final Object value) {
        return value == null || value instanceof String && StringHelper.isBlank((String) value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(final Object value, final Object other) {
        final Object v = comparable(value);
        final Object o = comparable(other);
        if (v instanceof BigDecimal && o instanceof BigDecimal) {
            return ((BigDecimal) v).compareTo((BigDecimal) o);
        }
        if (v instanceof Long && o instanceof Long) {
            return ((Long) v).compareTo((Long) o);
        }
        if (v instanceof Comparable && v.getClass().isInstance(o)) {
            return ((Comparable) v).compareTo(o);
        }
        return v.toString().compareTo(o.toString());
    }

    /**
     * Brings numbers to decimals, dates to milliseconds and amounts to their value, so they can be compared
     */
    private static Object comparable(final Object value) {
        if (value instanceof Number) {
            return toDecimal(value);
        }
        if (value instanceof Date || value instanceof org.alnovel.utils.DateTime) {
            return toMillis(value);
        }
        if (value instanceof org.alnovel.entities.utils.CurrencyAmount) {
            return toDecimal(((org.alnovel.entities.utils.CurrencyAmount) value).getAmount());
        }
        return value;
    }

    private static boolean allMatch(final Object value, final java.util.function.Predicate<Object> predicate) {
        if (isBlank(value)) {
            return true;
        }
        if (value instanceof Collection<?>) {
            return ((Collection<?>) value).stream().allMatch(predicate);
        }
        return predicate.test(value);
    }

    private static boolean contains(final Collection<?> values, final Object value) {
        for (final Object v : values) {
            if (v instanceof String && value instanceof String ? ((String) v).equalsIgnoreCase((String) value) : same(v, value)) {
                return true;
            }
        }
        return false;
    }

    private static Long intervalMillis(final Object value) {
        if (!(value instanceof TimeIntervalDTO)) {
            return null;
        }
        final TimeIntervalDTO interval = (TimeIntervalDTO) value;
        if (interval.getAmount() == null || interval.getField() == null) {
            return null;
        }
        return millis(interval.getAmount(), interval.getField());
    }

    private static MessageKey key(final String name) {
        return new MessageKey(GeneralSubmodule.ERRORS, name);
    }

    /**
     * Returns the approximate length of a time interval, counting months as 30 days and years as 365 days
     */
    private static long millis(final long amount, final TimeField field) {
        switch (field) {
            case MILLIS:
                return amount;
            case SECONDS:
                return amount * 1000L;
            case MINUTES:
                return amount * 60_000L;
            case HOURS:
                return amount * 3_600_000L;
            case DAYS:
                return amount * 86_400_000L;
            case WEEKS:
                return amount * 7 * 86_400_000L;
            case MONTHS:
                return amount * 30 * 86_400_000L;
            default:
                return amount * 365 * 86_400_000L;
        }
    }

    private static PropertyValidation pattern(final Pattern pattern, final MessageKey errorKey) {
        return (object, property, value) -> isBlank(value) || pattern.matcher(value.toString()).matches() ? null : new ValidationError(errorKey);
    }

    /**
     * Numbers are equal by value, entity models by identifier
     */
    private static boolean same(final Object a, final Object b) {
        if (a instanceof Number && b instanceof Number) {
            return toDecimal(a).compareTo(toDecimal(b)) == 0;
        }
        if (a instanceof EntityModel && b instanceof EntityModel && ((EntityModel) a).getId() != null) {
            return Objects.equals(((EntityModel) a).getId(), ((EntityModel) b).getId());
        }
        return Objects.equals(a, b);
    }

    private static int size(final Object value) {
        if (value instanceof Collection<?>) {
            return ((Collection<?>) value).size();
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).length;
        }
        return value.toString().length();
    }

    private static BigDecimal toDecimal(final Object value) {
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    private static long toMillis(final Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof org.alnovel.utils.DateTime) {
            return InvocationContext.bean(org.alnovel.impl.utils.conversion.ConversionHandler.class).convert(Date.class, value).getTime();
        }
        return ((Number) value).longValue();
    }

    private PropertyValidations() {
    }

}
