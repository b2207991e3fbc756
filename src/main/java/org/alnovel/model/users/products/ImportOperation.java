package org.alnovel.model.users.products;

/**
 * The operations over import a product grants
 */
public enum ImportOperation {

    IMPORT_USERS,
    IMPORT_ADS,
    IMPORT_PAYMENTS,
    IMPORT_TRANSFERS,
    IMPORT_RECORDS,
    IMPORT_TOKENS,
    IMPORT_GENERAL_REFERENCES,
    IMPORT_USER_PAYMENTS;
}
