/*
 * Holds a reference to a custom script and one string of parameters for it, each with a getter, a
 * setter and a property constant. Unlike the session script holder, it has no enabled flag beside
 * the script.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * A script generating the links sent to users
 */
public class LinkGenerationConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomScriptVO, LinkGenerationConfigurationDTO> SCRIPT = new BasicProperty<>(LinkGenerationConfigurationDTO.class, "script", CustomScriptVO.class, LinkGenerationConfigurationDTO::getScript, LinkGenerationConfigurationDTO::setScript);
    public static final BasicProperty<String, LinkGenerationConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(LinkGenerationConfigurationDTO.class, "scriptParameters", String.class, LinkGenerationConfigurationDTO::getScriptParameters, LinkGenerationConfigurationDTO::setScriptParameters);

    private CustomScriptVO script;
    /**
     * Stored as given, null until set, and not parsed by this class.
     */
    private String scriptParameters;

    public CustomScriptVO getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
