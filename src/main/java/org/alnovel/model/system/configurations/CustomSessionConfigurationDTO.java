/*
 * Holds an enabled flag, a custom script reference and a string of parameters for that script,
 * each with a getter, a setter and a property constant. Nothing here ties the flag to the script:
 * this class allows enabling with a null script, or keeping a script while disabled.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * A script handling the user sessions
 */
public class CustomSessionConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Typed Boolean over a primitive field, so enabled reads false on a new instance rather than
     * null.
     */
    public static final BasicProperty<Boolean, CustomSessionConfigurationDTO> ENABLED = new BasicProperty<>(CustomSessionConfigurationDTO.class, "enabled", Boolean.class, CustomSessionConfigurationDTO::isEnabled, CustomSessionConfigurationDTO::setEnabled);
    public static final BasicProperty<CustomScriptVO, CustomSessionConfigurationDTO> SCRIPT = new BasicProperty<>(CustomSessionConfigurationDTO.class, "script", CustomScriptVO.class, CustomSessionConfigurationDTO::getScript, CustomSessionConfigurationDTO::setScript);
    public static final BasicProperty<String, CustomSessionConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(CustomSessionConfigurationDTO.class, "scriptParameters", String.class, CustomSessionConfigurationDTO::getScriptParameters, CustomSessionConfigurationDTO::setScriptParameters);

    private boolean enabled;
    private CustomScriptVO script;
    /**
     * The parameters are kept as one unparsed string; this class neither reads nor splits it.
     */
    private String scriptParameters;

    public CustomScriptVO getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
