package org.alnovel.model.system.configurations;

/**
 * Which configurations' URLs the users of a configuration may use to access the system
 */
public enum AllowAccessMode {
    ANY,
    CURRENT_ONLY,
    CURRENT_OR_ANCESTORS;
}
