package org.alnovel.impl.utils.validation.validations;

import java.net.URI;

import org.alnovel.impl.utils.validation.ValidationError;

/**
 * Validates absolute URLs, with the http or https protocols and a host
 */
public class UrlValidation extends BasePropertyValidation {

    /**
     * Returns whether the given text is an absolute http or https URL
     */
    public static boolean isValid(final String url) {
        if (url == null) {
            return false;
        }
        try {
            final URI uri = new URI(url.trim());
            final String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
        } catch (final Exception e) {
            return false;
        }
    }

    public UrlValidation() {
        super(new ValidationError(PropertyValidations.URL));
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        return PropertyValidations.isBlank(value) || isValid(value.toString());
    }

}
