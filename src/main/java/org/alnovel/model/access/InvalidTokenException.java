/*
 * A FrameworkException subtype with no fields, so its type alone tells a handler what failed.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The token given is invalid.
 */
public class InvalidTokenException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public InvalidTokenException() {
    }

}
