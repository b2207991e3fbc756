/*
 * Holds the full editable state of a custom web service: the HTTP method and URL mappings it
 * answers, the script it runs with that script's parameters, the identity it runs as, credentials,
 * and an optional IP whitelist. Each field has a static property descriptor that names it and
 * links its getter and setter, so the field can be read and written by descriptor as well as
 * directly. The class does not validate values or link fields to one another; values are stored as
 * given.
 */
package org.alnovel.model.system.webservices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data of a custom web service. The password is only stored when passwordSet is true.
 */
public class CustomWebServiceDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomWebServiceDTO> DESCRIPTION = new BasicProperty<>(CustomWebServiceDTO.class, "description", String.class, CustomWebServiceDTO::getDescription, CustomWebServiceDTO::setDescription);
    public static final BasicProperty<String, CustomWebServiceDTO> IP_WHITELIST = new BasicProperty<>(CustomWebServiceDTO.class, "ipWhitelist", String.class, CustomWebServiceDTO::getIpWhitelist, CustomWebServiceDTO::setIpWhitelist);
    /**
     * METHOD holds one of the HttpMethod constants BOTH, GET or POST.
     */
    public static final BasicProperty<HttpMethod, CustomWebServiceDTO> METHOD = new BasicProperty<>(CustomWebServiceDTO.class, "method", HttpMethod.class, CustomWebServiceDTO::getMethod, CustomWebServiceDTO::setMethod);
    public static final BasicProperty<String, CustomWebServiceDTO> PASSWORD = new BasicProperty<>(CustomWebServiceDTO.class, "password", String.class, CustomWebServiceDTO::getPassword, CustomWebServiceDTO::setPassword);
    /**
     * The descriptor is typed Boolean but the field is a primitive, so the getter's value is boxed
     * and never null.
     */
    public static final BasicProperty<Boolean, CustomWebServiceDTO> PASSWORD_SET = new BasicProperty<>(CustomWebServiceDTO.class, "passwordSet", Boolean.class, CustomWebServiceDTO::isPasswordSet, CustomWebServiceDTO::setPasswordSet);
    /**
     * RUN_AS holds one of the RunAs constants GUEST, GUEST_WITH_AUTHORIZATION or USER.
     */
    public static final BasicProperty<RunAs, CustomWebServiceDTO> RUN_AS = new BasicProperty<>(CustomWebServiceDTO.class, "runAs", RunAs.class, CustomWebServiceDTO::getRunAs, CustomWebServiceDTO::setRunAs);
    /**
     * The script is referenced as a CustomScriptVO, while its parameters are kept apart as a
     * single string in SCRIPT_PARAMETERS.
     */
    public static final BasicProperty<CustomScriptVO, CustomWebServiceDTO> SCRIPT = new BasicProperty<>(CustomWebServiceDTO.class, "script", CustomScriptVO.class, CustomWebServiceDTO::getScript, CustomWebServiceDTO::setScript);
    public static final BasicProperty<String, CustomWebServiceDTO> SCRIPT_PARAMETERS = new BasicProperty<>(CustomWebServiceDTO.class, "scriptParameters", String.class, CustomWebServiceDTO::getScriptParameters, CustomWebServiceDTO::setScriptParameters);
    public static final BasicProperty<String, CustomWebServiceDTO> URL_MAPPINGS = new BasicProperty<>(CustomWebServiceDTO.class, "urlMappings", String.class, CustomWebServiceDTO::getUrlMappings, CustomWebServiceDTO::setUrlMappings);
    public static final BasicProperty<Boolean, CustomWebServiceDTO> USE_IP_WHITELIST = new BasicProperty<>(CustomWebServiceDTO.class, "useIpWhitelist", Boolean.class, CustomWebServiceDTO::isUseIpWhitelist, CustomWebServiceDTO::setUseIpWhitelist);
    public static final BasicProperty<String, CustomWebServiceDTO> USERNAME = new BasicProperty<>(CustomWebServiceDTO.class, "username", String.class, CustomWebServiceDTO::getUsername, CustomWebServiceDTO::setUsername);

    private String description;
    /**
     * The whitelist is one string, and useIpWhitelist is a separate flag, so a stored list can
     * remain while that flag is false.
     */
    private String ipWhitelist;
    private HttpMethod method;
    /**
     * The password and passwordSet fields are independent; setting one never changes the other.
     */
    private String password;
    /**
     * Primitive flags start as false, so a new instance has both passwordSet and useIpWhitelist
     * false.
     */
    private boolean passwordSet;
    private RunAs runAs;
    private CustomScriptVO script;
    private String scriptParameters;
    /**
     * URL mappings are kept as one string; nothing in this class splits or matches them.
     */
    private String urlMappings;
    private boolean useIpWhitelist;
    private String username;

    public String getDescription() {
        return description;
    }

    public String getIpWhitelist() {
        return ipWhitelist;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPassword() {
        return password;
    }

    public RunAs getRunAs() {
        return runAs;
    }

    public CustomScriptVO getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getUrlMappings() {
        return urlMappings;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Boolean getters use the "is" prefix, and the PASSWORD_SET and USE_IP_WHITELIST descriptors
     * refer to these methods by reference.
     */
    public boolean isPasswordSet() {
        return passwordSet;
    }

    public boolean isUseIpWhitelist() {
        return useIpWhitelist;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIpWhitelist(final String ipWhitelist) {
        this.ipWhitelist = ipWhitelist;
    }

    public void setMethod(final HttpMethod method) {
        this.method = method;
    }

    /**
     * Stores the given value as is, including null or an empty string.
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordSet(final boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setRunAs(final RunAs runAs) {
        this.runAs = runAs;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setUrlMappings(final String urlMappings) {
        this.urlMappings = urlMappings;
    }

    /**
     * Changing this flag leaves ipWhitelist untouched.
     */
    public void setUseIpWhitelist(final boolean useIpWhitelist) {
        this.useIpWhitelist = useIpWhitelist;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
