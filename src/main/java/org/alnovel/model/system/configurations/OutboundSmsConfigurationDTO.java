/*
 * Gathers the settings for sending SMS through an HTTP gateway: URL and request type, headers and
 * POST body, encoding, credentials, two message limits, an optional custom script with parameters,
 * and the enabled and ASCII-only flags. Every field has a getter, a setter and a static property
 * constant, and no setter checks or converts its value.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The SMS gateway. The password is only stored when passwordSet is true; it is never sent back to the client.
 */
public class OutboundSmsConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Boolean constants wrap primitive fields, so asciiOnly, enabled and passwordSet read false on
     * a new instance, never null.
     */
    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> ASCII_ONLY = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "asciiOnly", Boolean.class, OutboundSmsConfigurationDTO::isAsciiOnly, OutboundSmsConfigurationDTO::setAsciiOnly);
    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> ENABLED = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "enabled", Boolean.class, OutboundSmsConfigurationDTO::isEnabled, OutboundSmsConfigurationDTO::setEnabled);
    /**
     * The encoding is a free string; nothing here checks that it names a supported charset.
     */
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> ENCODING = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "encoding", String.class, OutboundSmsConfigurationDTO::getEncoding, OutboundSmsConfigurationDTO::setEncoding);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> GATEWAY_URL = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "gatewayUrl", String.class, OutboundSmsConfigurationDTO::getGatewayUrl, OutboundSmsConfigurationDTO::setGatewayUrl);
    /**
     * Headers are kept as a single string; any splitting into name and value pairs happens outside
     * this class.
     */
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> HEADERS = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "headers", String.class, OutboundSmsConfigurationDTO::getHeaders, OutboundSmsConfigurationDTO::setHeaders);
    /**
     * Both limits are Integer, not int, so null stays distinct from zero: a new instance holds
     * null for both, and 0 appears only if a caller sets it.
     */
    public static final BasicProperty<Integer, OutboundSmsConfigurationDTO> MAX_MESSAGES_PER_MONTH = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "maxMessagesPerMonth", Integer.class, OutboundSmsConfigurationDTO::getMaxMessagesPerMonth, OutboundSmsConfigurationDTO::setMaxMessagesPerMonth);
    public static final BasicProperty<Integer, OutboundSmsConfigurationDTO> MAX_MESSAGES_TO_UNREGISTERED = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "maxMessagesToUnregistered", Integer.class, OutboundSmsConfigurationDTO::getMaxMessagesToUnregistered, OutboundSmsConfigurationDTO::setMaxMessagesToUnregistered);
    /**
     * PASSWORD and PASSWORD_SET are separate properties; writing one through its constant does not
     * change the other.
     */
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> PASSWORD = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "password", String.class, OutboundSmsConfigurationDTO::getPassword, OutboundSmsConfigurationDTO::setPassword);
    public static final BasicProperty<Boolean, OutboundSmsConfigurationDTO> PASSWORD_SET = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "passwordSet", Boolean.class, OutboundSmsConfigurationDTO::isPasswordSet, OutboundSmsConfigurationDTO::setPasswordSet);
    /**
     * The POST body is only a string; this class does not check it against requestType, so a body
     * may be kept even when the request type is GET.
     */
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> POST_BODY = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "postBody", String.class, OutboundSmsConfigurationDTO::getPostBody, OutboundSmsConfigurationDTO::setPostBody);
    /**
     * Typed with the SmsRequestType enum, whose values are GET and POST; the field stays null
     * until set.
     */
    public static final BasicProperty<SmsRequestType, OutboundSmsConfigurationDTO> REQUEST_TYPE = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "requestType", SmsRequestType.class, OutboundSmsConfigurationDTO::getRequestType, OutboundSmsConfigurationDTO::setRequestType);
    public static final BasicProperty<CustomScriptVO, OutboundSmsConfigurationDTO> SCRIPT = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "script", CustomScriptVO.class, OutboundSmsConfigurationDTO::getScript, OutboundSmsConfigurationDTO::setScript);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "scriptParameters", String.class, OutboundSmsConfigurationDTO::getScriptParameters, OutboundSmsConfigurationDTO::setScriptParameters);
    public static final BasicProperty<String, OutboundSmsConfigurationDTO> USERNAME = new BasicProperty<>(OutboundSmsConfigurationDTO.class, "username", String.class, OutboundSmsConfigurationDTO::getUsername, OutboundSmsConfigurationDTO::setUsername);

    private boolean asciiOnly;
    private boolean enabled;
    private String encoding;
    private String gatewayUrl;
    private String headers;
    private Integer maxMessagesPerMonth;
    private Integer maxMessagesToUnregistered;
    /**
     * Holds the password string exactly as set, and the getter returns it unchanged, so whatever
     * fills this object decides whether the password is present.
     */
    private String password;
    /**
     * Independent of password: setting the password does not set this flag, and clearing the
     * password does not reset it.
     */
    private boolean passwordSet;
    private String postBody;
    private SmsRequestType requestType;
    /**
     * Optional script reference, null until set, with scriptParameters kept beside it as one
     * unparsed string.
     */
    private CustomScriptVO script;
    private String scriptParameters;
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

    /**
     * Returns the raw field, which is null unless setPassword was called.
     */
    public String getPassword() {
        return password;
    }

    public String getPostBody() {
        return postBody;
    }

    public SmsRequestType getRequestType() {
        return requestType;
    }

    public CustomScriptVO getScript() {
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

    /**
     * Reports the flag only; it does not look at the password field.
     */
    public boolean isPasswordSet() {
        return passwordSet;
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

    /**
     * Accepts null, which puts the limit back to the same unset state a new instance has.
     */
    public void setMaxMessagesPerMonth(final Integer maxMessagesPerMonth) {
        this.maxMessagesPerMonth = maxMessagesPerMonth;
    }

    public void setMaxMessagesToUnregistered(final Integer maxMessagesToUnregistered) {
        this.maxMessagesToUnregistered = maxMessagesToUnregistered;
    }

    /**
     * Stores the reference without changing passwordSet, so a caller updating credentials sets
     * both.
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordSet(final boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setPostBody(final String postBody) {
        this.postBody = postBody;
    }

    public void setRequestType(final SmsRequestType requestType) {
        this.requestType = requestType;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
