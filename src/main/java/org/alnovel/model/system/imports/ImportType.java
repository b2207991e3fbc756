package org.alnovel.model.system.imports;

/**
 * The kinds of data that can be imported from CSV files
 */
public enum ImportType {
    ADS_IMPORT,
    GENERAL_REFERENCES_IMPORT,
    PAYMENTS_IMPORT,
    RECORDS_IMPORT,
    TOKENS_IMPORT,
    TRANSFERS_IMPORT,
    USERS_IMPORT,
    USER_PAYMENTS_IMPORT;
}
