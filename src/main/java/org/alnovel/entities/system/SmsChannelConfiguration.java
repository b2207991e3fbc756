/*
 * JPA entity for the SMS channel's configuration, stored with the discriminator value sms among
 * channel configurations. It keeps the gateway username and password, where the mobile number and
 * message text are read from, an optional script with parameters, and an owned list of SMS
 * operations. Apart from the fields, the members are plain accessors and setters.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * The configuration of the SMS channel, which also holds how inbound SMS messages are read and the SMS operations
 */
@Entity
@DiscriminatorValue("sms")
public class SmsChannelConfiguration extends ChannelConfiguration {

    private static final long serialVersionUID = 1L;

    /**
     * Plain string column; it has no other checks here.
     */
    @Column(name = "mobile_number_source")
    private String mobileNumberSource;

    /**
     * The SmsOperationConfiguration side owns the link through its channelConfiguration field, so
     * each added operation must point back here. Saves and deletes cascade to operations, and one
     * removed from this list is deleted.
     */
    @OneToMany(mappedBy = "channelConfiguration", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<SmsOperationConfiguration> operations = new ArrayList<SmsOperationConfiguration>();

    /**
     * Stored as given in the sms_password column; the getter returns the same value.
     */
    @Column(name = "sms_password")
    private String password;

    /**
     * Optional and lazily loaded, since the join column allows null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * Parameter text for the script, stored as a large object.
     */
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    @Column(name = "sms_message_source")
    private String smsMessageSource;

    @Column(name = "sms_username")
    private String username;

    public String getMobileNumberSource() {
        return mobileNumberSource;
    }

    /**
     * Returns the live list, so changes through it are tracked by the persistence context.
     */
    public List<SmsOperationConfiguration> getOperations() {
        return operations;
    }

    public String getPassword() {
        return password;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getSmsMessageSource() {
        return smsMessageSource;
    }

    public String getUsername() {
        return username;
    }

    public void setMobileNumberSource(final String mobileNumberSource) {
        this.mobileNumberSource = mobileNumberSource;
    }

    /**
     * Replaces the list reference itself; with orphan removal on, changing the existing list is
     * the usual way to add or remove operations.
     */
    public void setOperations(final List<SmsOperationConfiguration> operations) {
        this.operations = operations;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setSmsMessageSource(final String smsMessageSource) {
        this.smsMessageSource = smsMessageSource;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
