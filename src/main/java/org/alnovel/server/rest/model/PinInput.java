/*
 * Carries a PIN's length bounds as nullable Integers; the setters store any value, including null
 * or a minimum above the maximum.
 */
package org.alnovel.server.rest.model;

/**
 * How a PIN is input
 */
public class PinInput implements RestModel {

    private Integer minLength;
    private Integer maxLength;

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(final Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(final Integer maxLength) {
        this.maxLength = maxLength;
    }
}
