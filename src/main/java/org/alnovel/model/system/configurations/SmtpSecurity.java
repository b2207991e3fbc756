package org.alnovel.model.system.configurations;

/**
 * The transport security used with the SMTP server
 */
public enum SmtpSecurity {
    NONE,
    SSL,
    STARTTLS;
}
