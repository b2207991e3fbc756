package org.alnovel.model.access.oidcclients;

/**
 * How the result of an OpenID Connect authorization is sent back to the client's redirect URI.
 */
public enum ResponseMode {

    QUERY("query"), FRAGMENT("fragment"), FORM_POST("form_post");

    /**
     * Returns the response mode whose protocol value is the given one
     * @throws IllegalArgumentException When no response mode has that value
     */
    public static ResponseMode of(final String value) {
        for (final ResponseMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Invalid response mode: " + value);
    }

    private final String value;

    private ResponseMode(final String value) {
        this.value = value;
    }

    /**
     * Returns the value used in the protocol, such as form_post
     */
    @Override
    public String toString() {
        return value;
    }

}
