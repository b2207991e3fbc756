/*
 * Checks e-mail addresses with one pattern, both as a static test and as a property validation
 * that reports the EMAIL message key.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.regex.Pattern;

import org.alnovel.impl.utils.validation.ValidationError;

/**
 * Validates e-mail addresses
 */
public class EmailValidation extends BasePropertyValidation {

    private static final Pattern PATTERN = Pattern.compile("^[\\w!#$%&'*+/=?^`{|}~-]+(\\.[\\w!#$%&'*+/=?^`{|}~-]+)*@([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$");

    /**
     * Returns whether the given text is an e-mail address
     */
    public static boolean isValid(final String email) {
        return email != null && PATTERN.matcher(email.trim()).matches();
    }

    public EmailValidation() {
        super(new ValidationError(PropertyValidations.EMAIL));
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        // Non-text values are checked through their toString.
        return PropertyValidations.isBlank(value) || isValid(value.toString());
    }

}
