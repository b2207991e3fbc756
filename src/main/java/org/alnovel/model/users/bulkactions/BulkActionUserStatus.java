package org.alnovel.model.users.bulkactions;

/**
 * The possible values of bulk action user status
 */
public enum BulkActionUserStatus {

    PENDING,
    SKIPPED,
    SUCCESS;
}
