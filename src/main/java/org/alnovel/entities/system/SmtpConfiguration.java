/*
 * Holds the SMTP server settings as plain properties. They are embedded in the table of the entity
 * that contains them, each in a column with the smtp_ prefix. Every field can be null, so an unset
 * server reads as all nulls. The values are only stored and returned: nothing checks the port
 * range, the address form or the recipient count.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.system.configurations.SmtpSecurity;

/**
 * The SMTP server used to send e-mails. Embedded in the configuration.
 */
@Embeddable
public class SmtpConfiguration implements Serializable {

    @Column(name = "smtp_from_address")
    private String fromAddress;

    @Column(name = "smtp_host")
    private String host;

    /**
     * An Integer rather than an int, so a missing value stays null instead of becoming zero.
     */
    @Column(name = "smtp_max_recipients")
    private Integer maxRecipients;

    @Column(name = "smtp_password")
    private String password;

    @Column(name = "smtp_port")
    private Integer port;

    /**
     * Saved as the enum constant name, in the same table as the other SMTP columns.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "smtp_security")
    private SmtpSecurity security;

    @Column(name = "smtp_user")
    private String user;

    public String getFromAddress() {
        return fromAddress;
    }

    public String getHost() {
        return host;
    }

    public Integer getMaxRecipients() {
        return maxRecipients;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPort() {
        return port;
    }

    public SmtpSecurity getSecurity() {
        return security;
    }

    public String getUser() {
        return user;
    }

    public void setFromAddress(final String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public void setMaxRecipients(final Integer maxRecipients) {
        this.maxRecipients = maxRecipients;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }

    public void setSecurity(final SmtpSecurity security) {
        this.security = security;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    /**
     * Primitive overload: the value is boxed into the same Integer field that the other setPort
     * writes.
     */
    public void setPort(final int port) {
        this.port = port;
    }

}
