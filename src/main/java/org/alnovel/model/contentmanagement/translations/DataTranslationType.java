package org.alnovel.model.contentmanagement.translations;

/**
 * The kinds of entities whose properties can be translated
 */
public enum DataTranslationType {
    CHANNEL,
    CONFIGURATION,
    EXPORT_FORMAT,
    PASSWORD_TYPE,
    PRINCIPAL_TYPE,
    USER_GROUP
}
