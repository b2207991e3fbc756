package org.alnovel.impl.utils;

/**
 * Thrown by the closure of a batch to stop processing the next items
 */
public class BreakException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BreakException() {
        super(null, null, false, false);
    }

}
