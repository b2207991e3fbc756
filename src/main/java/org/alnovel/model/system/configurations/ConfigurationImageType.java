package org.alnovel.model.system.configurations;

/**
 * The images a configuration may customize
 */
public enum ConfigurationImageType {
    MOBILE_LOGO,
    PAY_LOGO,
    REPORTS_LOGO,
    SHORTCUT_ICON,
    SYSTEM_LOGO;
}
