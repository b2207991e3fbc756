package org.alnovel.impl.users;

import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * The result of running a bulk action for a user: a status and an optional message
 */
public class BulkActionUserResult {

    private BulkActionUserStatus status;
    private String message;

    public BulkActionUserResult() {
    }

    public BulkActionUserResult(final BulkActionUserStatus status) {
        this(status, null);
    }

    public BulkActionUserResult(final BulkActionUserStatus status, final String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * An error result, whose message is the one of the given error
     */
    public BulkActionUserResult(final Throwable error) {
        this(BulkActionUserStatus.ERROR, error == null ? null : error.getMessage() == null ? error.getClass().getSimpleName() : error.getMessage());
    }

    public String getMessage() {
        return message;
    }

    public BulkActionUserStatus getStatus() {
        return status;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setStatus(final BulkActionUserStatus status) {
        this.status = status;
    }
}
