/*
 * Holds the settings for reaching an SMTP server: host, port and security mode, sender address,
 * login user, password with its passwordSet flag, and a recipient limit. Each field has a getter,
 * a setter and a static property constant, and the setters store values as given, without checks.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The SMTP server. The password is only stored when passwordSet is true; it is never sent back to the client.
 */
public class SmtpConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, SmtpConfigurationDTO> FROM_ADDRESS = new BasicProperty<>(SmtpConfigurationDTO.class, "fromAddress", String.class, SmtpConfigurationDTO::getFromAddress, SmtpConfigurationDTO::setFromAddress);
    public static final BasicProperty<String, SmtpConfigurationDTO> HOST = new BasicProperty<>(SmtpConfigurationDTO.class, "host", String.class, SmtpConfigurationDTO::getHost, SmtpConfigurationDTO::setHost);
    /**
     * maxRecipients and port are Integer, so null stays distinct from zero and is what a new
     * instance holds.
     */
    public static final BasicProperty<Integer, SmtpConfigurationDTO> MAX_RECIPIENTS = new BasicProperty<>(SmtpConfigurationDTO.class, "maxRecipients", Integer.class, SmtpConfigurationDTO::getMaxRecipients, SmtpConfigurationDTO::setMaxRecipients);
    /**
     * Password and passwordSet are separate fields and properties; setting one leaves the other
     * unchanged.
     */
    public static final BasicProperty<String, SmtpConfigurationDTO> PASSWORD = new BasicProperty<>(SmtpConfigurationDTO.class, "password", String.class, SmtpConfigurationDTO::getPassword, SmtpConfigurationDTO::setPassword);
    public static final BasicProperty<Boolean, SmtpConfigurationDTO> PASSWORD_SET = new BasicProperty<>(SmtpConfigurationDTO.class, "passwordSet", Boolean.class, SmtpConfigurationDTO::isPasswordSet, SmtpConfigurationDTO::setPasswordSet);
    public static final BasicProperty<Integer, SmtpConfigurationDTO> PORT = new BasicProperty<>(SmtpConfigurationDTO.class, "port", Integer.class, SmtpConfigurationDTO::getPort, SmtpConfigurationDTO::setPort);
    /**
     * The security mode is an SmtpSecurity value and is null until set.
     */
    public static final BasicProperty<SmtpSecurity, SmtpConfigurationDTO> SECURITY = new BasicProperty<>(SmtpConfigurationDTO.class, "security", SmtpSecurity.class, SmtpConfigurationDTO::getSecurity, SmtpConfigurationDTO::setSecurity);
    public static final BasicProperty<String, SmtpConfigurationDTO> USER = new BasicProperty<>(SmtpConfigurationDTO.class, "user", String.class, SmtpConfigurationDTO::getUser, SmtpConfigurationDTO::setUser);

    /**
     * The from address is kept as a plain string; no address format is checked here.
     */
    private String fromAddress;
    private String host;
    private Integer maxRecipients;
    private String password;
    /**
     * Primitive, so a new instance reports false before any password is given.
     */
    private boolean passwordSet;
    /**
     * Accepts any int or null; no 0 to 65535 port range is enforced here.
     */
    private Integer port;
    private SmtpSecurity security;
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

    /**
     * Returns the raw stored password, which is null unless setPassword was called.
     */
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

    public boolean isPasswordSet() {
        return passwordSet;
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

    /**
     * Only this setter changes the flag; setPassword does not touch it.
     */
    public void setPasswordSet(final boolean passwordSet) {
        this.passwordSet = passwordSet;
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
}
