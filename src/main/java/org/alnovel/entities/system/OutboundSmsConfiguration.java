/*
 * Holds the settings for sending SMS messages as an embeddable value. Its columns live in the
 * table of whichever entity embeds it, which is why every column name carries the sms_ prefix. The
 * fields cover a gateway request (URL, headers, post body, encoding, credentials), a script with
 * its parameters, and sending limits. Each accessor reads or writes one field without checks or
 * conversion.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.model.system.configurations.SmsRequestType;

/**
 * The gateway used to send SMS messages, either by HTTP or by a script. Embedded in the configuration.
 */
@Embeddable
public class OutboundSmsConfiguration implements Serializable {

    @Column(name = "sms_ascii_only")
    private boolean asciiOnly;

    @Column(name = "sms_enabled")
    private boolean enabled;

    @Column(name = "sms_encoding")
    private String encoding;

    @Column(name = "sms_gateway_url")
    private String gatewayUrl;

    @Lob
    @Column(name = "sms_headers")
    private String headers;

    /**
     * The boxed Integer lets a missing limit be stored as SQL NULL rather than zero, so callers
     * must check for null before unboxing.
     */
    @Column(name = "sms_max_messages_per_month")
    private Integer maxMessagesPerMonth;

    @Column(name = "sms_max_messages_to_unregistered")
    private Integer maxMessagesToUnregistered;

    @Column(name = "sms_password")
    private String password;

    @Lob
    @Column(name = "sms_post_body")
    private String postBody;

    /**
     * The value is stored by constant name. Renaming an SmsRequestType constant breaks rows
     * already saved, while reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "sms_request_type")
    private SmsRequestType requestType;

    /**
     * Lazily fetched link to the script through the sms_script_id foreign key; reading it may
     * trigger a load from the database.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sms_script_id")
    private CustomScript script;

    /**
     * Kept as a large object like headers and postBody; no parsing happens here.
     */
    @Lob
    @Column(name = "sms_script_parameters")
    private String scriptParameters;

    @Column(name = "sms_username")
    private String username;

    public String getEncoding() {
        return encoding;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public String getHeaders() {
        return headers;
    }

    public Integer getMaxMessagesPerMonth() {
        return maxMessagesPerMonth;
    }

    public Integer getMaxMessagesToUnregistered() {
        return maxMessagesToUnregistered;
    }

    public String getPassword() {
        return password;
    }

    public String getPostBody() {
        return postBody;
    }

    public SmsRequestType getRequestType() {
        return requestType;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAsciiOnly() {
        return asciiOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAsciiOnly(final boolean asciiOnly) {
        this.asciiOnly = asciiOnly;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public void setGatewayUrl(final String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public void setHeaders(final String headers) {
        this.headers = headers;
    }

    public void setMaxMessagesPerMonth(final Integer maxMessagesPerMonth) {
        this.maxMessagesPerMonth = maxMessagesPerMonth;
    }

    public void setMaxMessagesToUnregistered(final Integer maxMessagesToUnregistered) {
        this.maxMessagesToUnregistered = maxMessagesToUnregistered;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPostBody(final String postBody) {
        this.postBody = postBody;
    }

    public void setRequestType(final SmsRequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * Setting the script leaves the gateway fields untouched, so both sets of values can be stored
     * at the same time.
     */
    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
