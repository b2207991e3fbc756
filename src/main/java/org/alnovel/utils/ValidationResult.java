package org.alnovel.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;

/**
 * The errors found validating an object: general errors, errors of its properties and errors of its custom fields
 */
public class ValidationResult implements Serializable {

    private static final long serialVersionUID = -1672436529113454946L;

    private List<String> generalErrors = new ArrayList<>();
    private Map<String, List<String>> propertyErrors = new LinkedHashMap<>();
    private Map<String, List<String>> customFieldErrors = new LinkedHashMap<>();

    public ValidationResult() {
    }

    public ValidationResult(final String generalError) {
        addGeneralError(generalError);
    }

    /**
     * Adds an error on a custom field, by its internal name
     */
    public ValidationResult addCustomFieldError(final String field, final String error) {
        add(customFieldErrors, field, error);
        return this;
    }

    /**
     * Adds an error that refers to no property in particular
     */
    public ValidationResult addGeneralError(final String error) {
        if (error != null) {
            generalErrors.add(error);
        }
        return this;
    }

    /**
     * Adds an error on a property, by its name
     */
    public ValidationResult addPropertyError(final String property, final String error) {
        add(propertyErrors, property, error);
        return this;
    }

    /**
     * Returns the custom field errors, by field internal name
     */
    public Map<String, List<String>> getCustomFieldErrors() {
        return customFieldErrors;
    }

    /**
     * Returns the errors of the given custom field, never null
     */
    public List<String> getCustomFieldErrors(final String field) {
        return get(customFieldErrors, field);
    }

    /**
     * Returns the first error: a general one, else the first one of a property, else the first one of a custom field
     */
    public String getFirstError() {
        if (!generalErrors.isEmpty()) {
            return generalErrors.get(0);
        }
        for (final List<String> errors : propertyErrors.values()) {
            if (!errors.isEmpty()) {
                return errors.get(0);
            }
        }
        for (final List<String> errors : customFieldErrors.values()) {
            if (!errors.isEmpty()) {
                return errors.get(0);
            }
        }
        return null;
    }

    public List<String> getGeneralErrors() {
        return generalErrors;
    }

    /**
     * Returns the property errors, by property name
     */
    public Map<String, List<String>> getPropertyErrors() {
        return propertyErrors;
    }

    /**
     * Returns the errors of the given property, never null
     */
    public List<String> getPropertyErrors(final Property<?, ?> property) {
        return getPropertyErrors(property == null ? null : property.getName());
    }

    /**
     * Returns the errors of the property with the given name, never null
     */
    public List<String> getPropertyErrors(final String property) {
        return get(propertyErrors, property);
    }

    /**
     * Returns whether there is any error
     */
    public boolean hasErrors() {
        return !generalErrors.isEmpty() || hasAny(propertyErrors) || hasAny(customFieldErrors);
    }

    /**
     * Throws a validation exception with this result when there is any error
     */
    public void throwIfHasErrors() throws ValidationException {
        if (hasErrors()) {
            throw new ValidationException(this);
        }
    }

    @Override
    public String toString() {
        return "General errors: " + generalErrors + ", property errors: " + propertyErrors + ", custom field errors: " + customFieldErrors;
    }

    private static void add(final Map<String, List<String>> map, final String key, final String error) {
        if (error == null) {
            return;
        }
        List<String> errors = map.get(key);
        if (errors == null) {
            errors = new ArrayList<>();
            map.put(key, errors);
        }
        errors.add(error);
    }

    private static List<String> get(final Map<String, List<String>> map, final String key) {
        final List<String> errors = map.get(key);
        return errors == null ? new ArrayList<>() : errors;
    }

    private static boolean hasAny(final Map<String, List<String>> map) {
        for (final List<String> errors : map.values()) {
            if (!errors.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
