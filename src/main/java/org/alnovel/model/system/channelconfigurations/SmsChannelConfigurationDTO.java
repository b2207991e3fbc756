/*
 * Holds the SMS channel's settings on top of the inherited channel configuration: two source
 * strings, a username, a password with its flag, and a custom script with its parameter text. Each
 * field is reachable through a getter and setter and also through a public static descriptor built
 * from those same two method references, so code that works by descriptor goes through the same
 * accessors as direct callers. The password text and its flag are separate fields with independent
 * setters, and nothing in the class links them.
 */
package org.alnovel.model.system.channelconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The configuration of the SMS channel. The password is only stored when passwordSet is true.
 */
public class SmsChannelConfigurationDTO extends ChannelConfigurationDTO {

    /**
     * Kept at 1L so Java serialization treats builds with a compatible field set as the same class
     * version; it has to change when the serialized fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Descriptor arguments are the owning class, a name string spelled like the field, the value
     * class, and the getter and setter references that descriptor reads and writes go through.
     */
    public static final BasicProperty<String, SmsChannelConfigurationDTO> MOBILE_NUMBER_SOURCE = new BasicProperty<>(SmsChannelConfigurationDTO.class, "mobileNumberSource", String.class, SmsChannelConfigurationDTO::getMobileNumberSource, SmsChannelConfigurationDTO::setMobileNumberSource);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> PASSWORD = new BasicProperty<>(SmsChannelConfigurationDTO.class, "password", String.class, SmsChannelConfigurationDTO::getPassword, SmsChannelConfigurationDTO::setPassword);
    /**
     * PASSWORD_SET wraps a primitive boolean, so it reads false rather than null, and a null
     * Boolean written through this descriptor cannot be unboxed for setPasswordSet.
     */
    public static final BasicProperty<Boolean, SmsChannelConfigurationDTO> PASSWORD_SET = new BasicProperty<>(SmsChannelConfigurationDTO.class, "passwordSet", Boolean.class, SmsChannelConfigurationDTO::isPasswordSet, SmsChannelConfigurationDTO::setPasswordSet);
    public static final BasicProperty<CustomScriptVO, SmsChannelConfigurationDTO> SCRIPT = new BasicProperty<>(SmsChannelConfigurationDTO.class, "script", CustomScriptVO.class, SmsChannelConfigurationDTO::getScript, SmsChannelConfigurationDTO::setScript);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(SmsChannelConfigurationDTO.class, "scriptParameters", String.class, SmsChannelConfigurationDTO::getScriptParameters, SmsChannelConfigurationDTO::setScriptParameters);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> SMS_MESSAGE_SOURCE = new BasicProperty<>(SmsChannelConfigurationDTO.class, "smsMessageSource", String.class, SmsChannelConfigurationDTO::getSmsMessageSource, SmsChannelConfigurationDTO::setSmsMessageSource);
    public static final BasicProperty<String, SmsChannelConfigurationDTO> USERNAME = new BasicProperty<>(SmsChannelConfigurationDTO.class, "username", String.class, SmsChannelConfigurationDTO::getUsername, SmsChannelConfigurationDTO::setUsername);

    private String mobileNumberSource;
    /**
     * Changing this field leaves passwordSet untouched; a caller that replaces the password must
     * update the flag as well, since no setter here changes both.
     */
    private String password;
    /**
     * A primitive, so a new instance reads false until setPasswordSet is called.
     */
    private boolean passwordSet;
    /**
     * The script reference and its parameter text are separate fields; nothing here requires
     * parameters to be empty when no script is set, and the parameters are kept as raw text, not
     * parsed.
     */
    private CustomScriptVO script;
    private String scriptParameters;
    private String smsMessageSource;
    private String username;

    public String getMobileNumberSource() {
        return mobileNumberSource;
    }

    public String getPassword() {
        return password;
    }

    public CustomScriptVO getScript() {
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

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setMobileNumberSource(final String mobileNumberSource) {
        this.mobileNumberSource = mobileNumberSource;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordSet(final boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setScript(final CustomScriptVO script) {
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
