package org.alnovel.model.users.products;

/**
 * The possible values of import operation
 */
public enum ImportOperation {

    IMPORT_ADS,
    IMPORT_GENERAL_REFERENCES,
    IMPORT_PAYMENTS,
    IMPORT_RECORDS,
    IMPORT_TOKENS,
    IMPORT_TRANSFERS,
    IMPORT_USERS;
}
