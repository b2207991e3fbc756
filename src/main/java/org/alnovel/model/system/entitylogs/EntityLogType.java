/*
 * Names the twenty kinds of entity an entity log can record. EntityLogVO tags each change with
 * one, and EntityPropertyLogQuery filters by one.
 */
package org.alnovel.model.system.entitylogs;

/**
 * The kinds of entities whose changes are logged
 */
public enum EntityLogType {
    ACCOUNT_FEE,
    ACCOUNT_TYPE,
    AD,
    ADDRESS,
    AUTHORIZATION_LEVEL,
    CHANNEL_CONFIGURATION,
    CONFIGURATION,
    CURRENCY,
    CUSTOM_SCRIPT,
    IDENTITY_PROVIDER,
    OIDC_CLIENT,
    PASSWORD_TYPE,
    PHONE,
    PRINCIPAL_TYPE,
    PRODUCT,
    TRANSFER_FEE,
    TRANSFER_TYPE,
    USER,
    VOUCHER_CONFIGURATION,
    VOUCHER_TYPE;
}
