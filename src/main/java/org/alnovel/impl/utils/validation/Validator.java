package org.alnovel.impl.utils.validation;

import com.querydsl.core.types.Path;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.ValidationException;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ValidationResult;

/**
 * Validates objects: each property has its validations, which run in order until the first error, and general validations run over the
 * whole object when all properties are valid. Nested validators validate the value of a property, or each element when it is a
 * collection, reporting errors under the property name.
 */
public class Validator {

    private final Map<String, Property> properties = new LinkedHashMap<>();
    private final List<GeneralValidation> generalValidations = new ArrayList<>();
    private final List<Pair<PropertyAccess, Validator>> nestedValidators = new ArrayList<>();

    /**
     * Adds a validation over the whole object
     */
    public Validator general(final GeneralValidation validation) {
        generalValidations.add(validation);
        return this;
    }

    /**
     * Returns whether there is a validation for the property at the given path
     */
    public boolean hasValidationFor(final Path<?> path) {
        return properties.containsKey(EntityPropertyAccess.nameOf(path));
    }

    /**
     * Returns whether there is a validation for the given property
     */
    public boolean hasValidationFor(final org.alnovel.model.Property<?, ?> property) {
        return properties.containsKey(property.getName());
    }

    /**
     * Validates the value of the given property with the given validator
     */
    public Validator nested(final org.alnovel.model.Property<?, ?> property, final Validator validator) {
        return nested(new BeanPropertyAccess(property), validator);
    }

    /**
     * Validates the value of the given property with the given validator
     */
    public Validator nested(final PropertyAccess access, final Validator validator) {
        nestedValidators.add(Pair.create(access, validator));
        return this;
    }

    /**
     * Returns the validations of the property at the given path, relative to its root, creating them when missing
     * @param label The label of the property in error messages: a {@link MessageKey}, a text or anything the formatter formats
     */
    public Property property(final Path<?> path, final Object label) {
        return property(new EntityPropertyAccess(path), label);
    }

    /**
     * Returns the validations of the given property, creating them when missing
     * @param label The label of the property in error messages: a {@link MessageKey}, a text or anything the formatter formats
     */
    public Property property(final org.alnovel.model.Property<?, ?> property, final Object label) {
        return property(new BeanPropertyAccess(property), label);
    }

    /**
     * Returns the validations of the given property, creating them when missing
     * @param label The label of the property in error messages: a {@link MessageKey}, a text or anything the formatter formats, also
     * given by a {@link Supplier}
     */
    public Property property(final PropertyAccess access, final Object label) {
        return properties.computeIfAbsent(access.getPropertyName(), name -> new Property(access, label));
    }

    /**
     * Validates the given object
     * @throws ValidationException When there are errors
     */
    public void validate(final Object object) throws ValidationException {
        final ValidationResult result = new ValidationResult();
        validate(object, "", result);
        if (result.hasErrors()) {
            throw new ValidationException(result);
        }
    }

    /**
     * Validates the given object, adding errors to the result, with property names prefixed by the given one
     */
    private void validate(final Object object, final String prefix, final ValidationResult result) {
        boolean propertyErrors = false;
        for (final Property property : properties.values()) {
            propertyErrors |= validate(object, property, prefix, result);
        }
        for (final Pair<PropertyAccess, Validator> pair : nestedValidators) {
            final PropertyAccess access = pair.getFirst();
            final Validator validator = pair.getSecond();
            final Object value = object == null ? null : access.get(object);
            final String name = prefix + access.getPropertyName();
            final int before = errorCount(result);
            if (value instanceof Collection<?>) {
                int index = 0;
                for (final Object element : (Collection<?>) value) {
                    validator.validate(element, name + "[" + index++ + "].", result);
                }
            } else if (value != null && value.getClass().isArray()) {
                for (int index = 0; index < Array.getLength(value); index++) {
                    validator.validate(Array.get(value, index), name + "[" + index + "].", result);
                }
            } else if (value != null) {
                validator.validate(value, name + ".", result);
            }
            propertyErrors |= errorCount(result) > before;
        }
        if (!propertyErrors) {
            for (final GeneralValidation validation : generalValidations) {
                final ValidationError error = validation.validate(object);
                if (error != null) {
                    result.addGeneralError(message(error, null));
                    break;
                }
            }
        }
    }

    /**
     * Validates the given property of the object, and then its nested properties, returning whether there were errors
     */
    private boolean validate(final Object object, final Property property, final String prefix, final ValidationResult result) {
        final PropertyAccess access = property.getAccess();
        final Object value = object == null ? null : access.get(object);
        final ValidationError error = property.validate(object, value);
        boolean errors = false;
        if (error != null) {
            errors = true;
            result.addPropertyError(prefix + access.getPropertyName(), message(error, property.getLabel()));
        }
        for (final Property nested : property.getNested()) {
            errors |= validate(object, nested, prefix, result);
        }
        return errors;
    }

    private int errorCount(final ValidationResult result) {
        int count = result.getGeneralErrors() == null ? 0 : result.getGeneralErrors().size();
        if (result.getPropertyErrors() != null) {
            for (final List<String> errors : result.getPropertyErrors().values()) {
                count += errors.size();
            }
        }
        return count;
    }

    /**
     * Returns the message of the given error. For property errors, the formatted label is the first message argument.
     */
    private String message(final ValidationError error, final Object label) {
        final FormatterImpl formatter = InvocationContext.getFormatter(null);
        final List<Object> arguments = new ArrayList<>();
        if (label != null) {
            final Object labelValue = label instanceof Supplier<?> ? ((Supplier<?>) label).get() : label;
            arguments.add(formatter.format(labelValue));
        }
        for (final Object argument : error.getArguments()) {
            arguments.add(argument == null ? null : formatter.format(argument));
        }
        final TranslationHandler translationHandler = InvocationContext.bean(TranslationHandler.class);
        final Object[] args = arguments.toArray();
        return error.getFormat() == null ? translationHandler.message(error.getKey(), args) : translationHandler.message(error.getFormat(), error.getKey(), args);
    }

}
