package org.alnovel.model.users.bulkactions;

/**
 * The result of a bulk action for a user
 */
public enum BulkActionUserStatus {

    PENDING,
    SUCCESS,
    SKIPPED,
    ERROR;
}
