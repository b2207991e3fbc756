/*
 * Base for the settings of every extension point: whether it is enabled, its nature, a custom
 * script with that script's parameter text, and a network. Subclasses add the events of one
 * nature, and some add groups through ExtensionPointWithGroupDTO. Because it is abstract, it is
 * only instantiated as a subclass. Each field is exposed through a static property constant that
 * binds its getter and setter.
 */
package org.alnovel.model.system.extensionpoints;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data of an extension point
 */
public abstract class ExtensionPointDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ExtensionPointDTO> ENABLED = new BasicProperty<>(ExtensionPointDTO.class, "enabled", Boolean.class, ExtensionPointDTO::isEnabled, ExtensionPointDTO::setEnabled);
    /**
     * Takes an ExtensionPointNature such as AD or AGREEMENT; ExtensionPointData carries the same
     * enum alongside the DTO.
     */
    public static final BasicProperty<ExtensionPointNature, ExtensionPointDTO> NATURE = new BasicProperty<>(ExtensionPointDTO.class, "nature", ExtensionPointNature.class, ExtensionPointDTO::getNature, ExtensionPointDTO::setNature);
    public static final BasicProperty<NetworkVO, ExtensionPointDTO> NETWORK = new BasicProperty<>(ExtensionPointDTO.class, "network", NetworkVO.class, ExtensionPointDTO::getNetwork, ExtensionPointDTO::setNetwork);
    public static final BasicProperty<CustomScriptVO, ExtensionPointDTO> SCRIPT = new BasicProperty<>(ExtensionPointDTO.class, "script", CustomScriptVO.class, ExtensionPointDTO::getScript, ExtensionPointDTO::setScript);
    public static final BasicProperty<String, ExtensionPointDTO> SCRIPT_PARAMETERS = new BasicProperty<>(ExtensionPointDTO.class, "scriptParameters", String.class, ExtensionPointDTO::getScriptParameters, ExtensionPointDTO::setScriptParameters);

    /**
     * A primitive, so a new extension point is disabled (false) until setEnabled(true) is called.
     */
    private boolean enabled;
    private ExtensionPointNature nature;
    /**
     * Same NetworkVO type as in ExportFormatDTO; null until set.
     */
    private NetworkVO network;
    private CustomScriptVO script;
    /**
     * Kept as one String next to the script reference; null until set.
     */
    private String scriptParameters;

    public ExtensionPointNature getNature() {
        return nature;
    }

    public NetworkVO getNetwork() {
        return network;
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

    public void setNature(final ExtensionPointNature nature) {
        this.nature = nature;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
