/*
 * Enumerates the kinds of data, from users to user payments, that can be allowed for import as
 * permission operations.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;

/**
 * The operations over import a product grants
 */
public enum ImportOperation implements PermissionOperation {

    IMPORT_USERS,
    IMPORT_ADS,
    IMPORT_PAYMENTS,
    IMPORT_TRANSFERS,
    IMPORT_RECORDS,
    IMPORT_TOKENS,
    IMPORT_GENERAL_REFERENCES,
    IMPORT_USER_PAYMENTS;
}
