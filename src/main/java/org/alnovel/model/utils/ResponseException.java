package org.alnovel.model.utils;

import org.alnovel.model.AlnovelException;

/**
 * Ends a request with the given HTTP status, such as 404 when nothing answers the path
 */
public class ResponseException extends AlnovelException {

    private static final long serialVersionUID = -1530298421566745719L;

    private int status;

    public ResponseException() {
    }

    public ResponseException(final int status) {
        super("HTTP status " + status);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
