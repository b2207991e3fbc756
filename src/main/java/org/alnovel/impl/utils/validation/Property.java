package org.alnovel.impl.utils.validation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.MessageKey;

/**
 * The validations of a property, which run in the order they were added, until the first error
 */
public class Property {

    /**
     * Invocation attribute holding the unique values validated in the current invocation, with the objects holding them
     */
    private static final String UNIQUE_VALUES_KEY = Property.class.getName() + ".uniqueValues";

    private final PropertyAccess access;
    private final Object label;
    private final List<PropertyValidation> validations = new ArrayList<>();
    private final List<Property> nested = new ArrayList<>();

    public Property(final PropertyAccess access, final Object label) {
        this.access = access;
        this.label = label;
    }

    /**
     * Adds a validation
     */
    public Property add(final PropertyValidation validation) {
        validations.add(validation);
        return this;
    }

    /**
     * The value must be one of the given values
     */
    public Property anyOf(final Collection<?> values) {
        return add(PropertyValidations.anyOf(values));
    }

    /**
     * The value must be one of the given values
     */
    public Property anyOf(final Object... values) {
        return anyOf(Arrays.asList(values));
    }

    /**
     * The value must be between the given limits, inclusive
     */
    public Property between(final Object min, final Object max) {
        return add(PropertyValidations.between(min, max));
    }

    /**
     * The value must be the text of the captcha with the given id
     */
    public Property captcha(final Long captchaId) {
        return add((object, property, value) -> value == null || InvocationContext.bean(CaptchaServiceLocal.class).isValid(captchaId, value.toString()) ? null
                : new ValidationError(PropertyValidations.CAPTCHA));
    }

    /**
     * The value must be a supported character encoding
     */
    public Property characterEncoding() {
        return add(PropertyValidations.characterEncoding());
    }

    /**
     * The value must not be greater than the value of the parent property, with the given label
     */
    public Property childOf(final Object parentValue, final Object parentLabel) {
        return add(PropertyValidations.childOf(parentValue, parentLabel));
    }

    /**
     * The value must be an HTML color
     */
    public Property color() {
        return add(PropertyValidations.color());
    }

    /**
     * The value must be an e-mail address
     */
    public Property email() {
        return add(PropertyValidations.email());
    }

    /**
     * The value references an entity of the given type, which must be found and pass the given validation
     */
    public <E> Property entity(final Class<E> type, final EntityValidation<E> validation) {
        return add((object, property, value) -> {
            if (value == null) {
                return null;
            }
            final ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
            final List<Object> values = value instanceof Collection<?> ? new ArrayList<>((Collection<?>) value) : Arrays.asList(value);
            for (final Object v : values) {
                final E entity;
                try {
                    entity = conversionHandler.convert(type, v);
                } catch (final RuntimeException e) {
                    return ValidationErrors.invalid();
                }
                if (entity == null) {
                    return ValidationErrors.invalid();
                }
                final ValidationError error = validation.validate(object, property, entity);
                if (error != null) {
                    return error;
                }
            }
            return null;
        });
    }

    /**
     * The string must have exactly the given length
     */
    public Property fixedLength(final int length) {
        return length(length, length);
    }

    /**
     * The value must be a future date
     */
    public Property futureDate() {
        return add(PropertyValidations.futureDate());
    }

    List<Property> getNested() {
        return nested;
    }

    public PropertyAccess getAccess() {
        return access;
    }

    public Object getLabel() {
        return label;
    }

    /**
     * The value must be greater than or equal to the given one
     */
    public Property greaterEquals(final Object min) {
        return add(PropertyValidations.greaterEquals(min));
    }

    /**
     * The value must be greater than the given one
     */
    public Property greaterThan(final Object min) {
        return add(PropertyValidations.greaterThan(min));
    }

    /**
     * The value must be a valid internal name
     */
    public Property internalName() {
        return internalName(false);
    }

    /**
     * The value must be a valid internal name, of at most 50 characters, optionally required
     */
    public Property internalName(final boolean required) {
        if (required) {
            required();
        }
        return add(PropertyValidations.internalName()).maxLength(50);
    }

    /**
     * The value must be an internet address or network
     */
    public Property internetAddress() {
        return add(PropertyValidations.internetAddress());
    }

    /**
     * The value must be a list of internet addresses or networks
     */
    public Property internetAddressList() {
        return add(PropertyValidations.internetAddressList());
    }

    /**
     * The property is invalid
     */
    public Property invalid() {
        return invalid(ValidationErrors.invalid());
    }

    /**
     * The property is invalid, with the given error
     */
    public Property invalid(final MessageKey key, final Object... arguments) {
        return invalid(new ValidationError(key, arguments));
    }

    /**
     * The property is invalid, with the given error
     */
    public Property invalid(final ValidationError error) {
        return add((object, property, value) -> error);
    }

    /**
     * The value must be a geographical location
     */
    public Property latLong() {
        return add(PropertyValidations.latLong());
    }

    /**
     * The length must be in the given range
     */
    public Property length(final IntegerRange range) {
        return range == null ? this : length(range.getMin(), range.getMax());
    }

    /**
     * The length must be between the given limits
     */
    public Property length(final Integer min, final Integer max) {
        return add(PropertyValidations.length(min, max));
    }

    /**
     * The value must be less than or equal to the given one
     */
    public Property lessEquals(final Object max) {
        return add(PropertyValidations.lessEquals(max));
    }

    /**
     * The value must be less than the given one
     */
    public Property lessThan(final Object max) {
        return add(PropertyValidations.lessThan(max));
    }

    /**
     * The value is a mask, with at least the given number of variable characters
     */
    public Property mask(final int minVariables) {
        return add(PropertyValidations.mask(minVariables));
    }

    /**
     * The value must match the given mask
     */
    public Property maskValue(final String mask) {
        return add(PropertyValidations.maskValue(mask));
    }

    /**
     * The collection can have at most the given number of elements
     */
    public Property maxElements(final int max) {
        return add(PropertyValidations.maxElements(max));
    }

    /**
     * The time interval can be at most the given one
     */
    public Property maxInterval(final int amount, final TimeField field) {
        return add(PropertyValidations.maxInterval(amount, field));
    }

    /**
     * The length can be at most the given one
     */
    public Property maxLength(final int max) {
        return length(null, max);
    }

    /**
     * No word can be longer than the given size
     */
    public Property maxWordSize(final int max) {
        return add(PropertyValidations.maxWordSize(max));
    }

    /**
     * The time interval must be at least the given one
     */
    public Property minInterval(final int amount, final TimeField field) {
        return add(PropertyValidations.minInterval(amount, field));
    }

    /**
     * The length must be at least the given one
     */
    public Property minLength(final int min) {
        return length(min, null);
    }

    /**
     * The number must be zero or negative
     */
    public Property negativeOrZero() {
        return add(PropertyValidations.negativeOrZero());
    }

    /**
     * The period cannot end in the future
     */
    public Property noFuturePeriod() {
        return add(PropertyValidations.noFuturePeriod());
    }

    /**
     * The value cannot be any of the given values
     */
    public Property noneOf(final Collection<?> values) {
        return add(PropertyValidations.noneOf(values));
    }

    /**
     * The value cannot be any of the given values
     */
    public Property noneOf(final Object... values) {
        return noneOf(Arrays.asList(values));
    }

    /**
     * The period must begin before its end
     */
    public Property period() {
        return add(PropertyValidations.period());
    }

    /**
     * The value must be a phone number of the given country and nature
     */
    public Property phoneNumber(final String country, final PhoneNature nature) {
        return add(PropertyValidations.phoneNumber(country, nature));
    }

    /**
     * The number must be an integer greater than zero
     */
    public Property positiveIntegerNonZero() {
        return add(PropertyValidations.positiveIntegerNonZero());
    }

    /**
     * The number must be greater than zero
     */
    public Property positiveNonZero() {
        return add(PropertyValidations.positiveNonZero());
    }

    /**
     * The number, rounded to the precision of the currency of the given holder, if any, must be greater than zero
     */
    public Property positiveNonZero(final HasCurrency currencyHolder) {
        return positiveNonZeroRounded(() -> {
            final Currency currency = currencyHolder == null ? null : currencyHolder.getCurrency();
            return currency == null ? null : currency.getPrecision();
        });
    }

    /**
     * The number, rounded to the given number of decimal places, must be greater than zero
     */
    public Property positiveNonZero(final int precision) {
        return positiveNonZeroRounded(() -> precision);
    }

    /**
     * Returns the validations of the given property of this property's value, which run after this property's own
     */
    public Property nested(final org.alnovel.model.Property<?, ?> property, final Object label) {
        final BeanPropertyAccess nestedAccess = new BeanPropertyAccess(property);
        final Property result = new Property(new BasePropertyAccess() {
            @Override
            public Object get(final Object bean) {
                return nestedAccess.get(access.get(bean));
            }

            @Override
            public String getPropertyName() {
                return access.getPropertyName() + "." + property.getName();
            }
        }, label);
        nested.add(result);
        return result;
    }

    /**
     * The number must be zero or positive
     */
    public Property positiveOrZero() {
        return add(PropertyValidations.positiveOrZero());
    }

    /**
     * The value is a range whose limits must be set according to the given type
     */
    public Property range(final RangeOptionalType type) {
        return add(PropertyValidations.range(type));
    }

    /**
     * The value must match the given regular expression
     */
    public Property regex(final String regex) {
        return add(PropertyValidations.regex(regex));
    }

    /**
     * The value is required
     */
    public Property required() {
        return add(PropertyValidations.required());
    }

    /**
     * The value must be unique: the given query, which finds other entities with the same value, must have no results, and no other
     * object validated in the same invocation can have the same key
     */
    public Property unique(final UniqueValueKey key, final DBQuery<?> query) {
        return add((object, property, value) -> {
            if (value == null || value instanceof String && ((String) value).trim().isEmpty()) {
                return null;
            }
            final Map<UniqueValueKey, Object> validated = InvocationContext.ensure().getAttribute(UNIQUE_VALUES_KEY, HashMap::new);
            final Object holder = validated.get(key);
            if (holder != null && holder != object || query != null && query.hasResults()) {
                return new ValidationError(PropertyValidations.UNIQUE);
            }
            validated.put(key, object);
            return null;
        });
    }

    /**
     * The value must be an http or https URL
     */
    public Property url() {
        return add(PropertyValidations.url());
    }

    /**
     * Runs the validations over the given value of the object, returning the first error, if any
     */
    public ValidationError validate(final Object object, final Object value) {
        for (final PropertyValidation validation : validations) {
            final ValidationError error = validation.validate(object, access.getIdentifier(), value);
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return access.getPropertyName();
    }

    /**
     * The number, rounded to the precision given when validating, if any, must be greater than zero
     */
    private Property positiveNonZeroRounded(final Supplier<Integer> precision) {
        return add((object, property, value) -> {
            if (!(value instanceof Number)) {
                return null;
            }
            BigDecimal amount = new BigDecimal(value.toString());
            final Integer scale = precision.get();
            if (scale != null) {
                amount = amount.setScale(scale, RoundingMode.HALF_UP);
            }
            return amount.signum() > 0 ? null : new ValidationError(PropertyValidations.POSITIVE);
        });
    }

}
