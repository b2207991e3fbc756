package org.alnovel.security.system;

public class ConfigurationServiceSecurity {
}
