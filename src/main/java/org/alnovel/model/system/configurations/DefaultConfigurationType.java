package org.alnovel.model.system.configurations;

/**
 * Marks the default configurations: the global one, which has no parent, and the default of each network
 */
public enum DefaultConfigurationType {
    GLOBAL,
    NETWORK;
}
