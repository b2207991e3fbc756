package org.alnovel.client.utils;

/**
 * Thrown when a history token doesn't resolve to a page
 */
public class InvalidPageTokenException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String token;

    public InvalidPageTokenException(final String token) {
        super("Invalid page token: " + token);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
