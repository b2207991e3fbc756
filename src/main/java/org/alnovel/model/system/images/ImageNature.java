/*
 * Enumerates the kinds of owner an image can belong to; the nature of ImageVO holds one of them.
 */
package org.alnovel.model.system.images;

/**
 * What an image belongs to
 */
public enum ImageNature {
    AD,
    AD_CATEGORY,
    CONFIGURATION,
    CONTACT_INFO,
    CUSTOM_FIELD_VALUE,
    IDENTITY_PROVIDER,
    IMPORTED,
    OIDC_CLIENT,
    SYSTEM_CUSTOM,
    TEMP,
    THEME,
    USER,
    USER_CUSTOM,
    VOUCHER_TYPE;
}
