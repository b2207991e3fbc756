/*
 * Groups the account number settings: an on/off flag, a mask string and an optional custom script
 * with its parameter text, each exposed through accessors and a descriptor constant built from
 * them.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * How account numbers are generated
 */
public class AccountNumberConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * ENABLED wraps a primitive boolean, so it reads false on a new instance and never null; a
     * null written through this descriptor cannot be unboxed for setEnabled.
     */
    public static final BasicProperty<Boolean, AccountNumberConfigurationDTO> ENABLED = new BasicProperty<>(AccountNumberConfigurationDTO.class, "enabled", Boolean.class, AccountNumberConfigurationDTO::isEnabled, AccountNumberConfigurationDTO::setEnabled);
    public static final BasicProperty<String, AccountNumberConfigurationDTO> MASK = new BasicProperty<>(AccountNumberConfigurationDTO.class, "mask", String.class, AccountNumberConfigurationDTO::getMask, AccountNumberConfigurationDTO::setMask);
    public static final BasicProperty<CustomScriptVO, AccountNumberConfigurationDTO> SCRIPT = new BasicProperty<>(AccountNumberConfigurationDTO.class, "script", CustomScriptVO.class, AccountNumberConfigurationDTO::getScript, AccountNumberConfigurationDTO::setScript);
    public static final BasicProperty<String, AccountNumberConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(AccountNumberConfigurationDTO.class, "scriptParameters", String.class, AccountNumberConfigurationDTO::getScriptParameters, AccountNumberConfigurationDTO::setScriptParameters);

    private boolean enabled;
    /**
     * The mask and the script are independent fields; this class neither requires either to be set
     * when enabled is true nor clears them when it is false.
     */
    private String mask;
    /**
     * Only the script reference is held; its parameters are a raw string in scriptParameters and
     * are not parsed or checked here.
     */
    private CustomScriptVO script;
    private String scriptParameters;

    public String getMask() {
        return mask;
    }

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

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
