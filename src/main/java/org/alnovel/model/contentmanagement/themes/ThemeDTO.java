/*
 * Holds the editable data of one theme: its owning configuration, its ThemeType, a description, a
 * map of values per ThemeDefinition and the advancedStyles string. Four of the five fields have
 * BasicProperty descriptors for generic access by name. The definitions map is reached only
 * through its own getter and setter.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The data of a theme
 */
public class ThemeDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 136761527388631568L;

    /**
     * Descriptor name strings must match the field names by hand, since only the accessor method
     * references are checked at compile time.
     */
    public static final BasicProperty<ConfigurationVO, ThemeDTO> CONFIGURATION = new BasicProperty<>(ThemeDTO.class, "configuration", ConfigurationVO.class, ThemeDTO::getConfiguration, ThemeDTO::setConfiguration);
    public static final BasicProperty<ThemeType, ThemeDTO> TYPE = new BasicProperty<>(ThemeDTO.class, "type", ThemeType.class, ThemeDTO::getType, ThemeDTO::setType);
    public static final BasicProperty<String, ThemeDTO> DESCRIPTION = new BasicProperty<>(ThemeDTO.class, "description", String.class, ThemeDTO::getDescription, ThemeDTO::setDescription);
    public static final BasicProperty<String, ThemeDTO> ADVANCED_STYLES = new BasicProperty<>(ThemeDTO.class, "advancedStyles", String.class, ThemeDTO::getAdvancedStyles, ThemeDTO::setAdvancedStyles);

    private ConfigurationVO configuration;
    private ThemeType type;
    private String description;
    /**
     * Keyed by ThemeDefinition constants, each mapped to one string value. The setter keeps the
     * caller's map rather than a copy, and the getter returns that same instance, so a change made
     * through either reference shows through the other. The field is null until set.
     */
    private Map<ThemeDefinition, String> definitions;
    private String advancedStyles;

    public String getAdvancedStyles() {
        return advancedStyles;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public Map<ThemeDefinition, String> getDefinitions() {
        return definitions;
    }

    public String getDescription() {
        return description;
    }

    public ThemeType getType() {
        return type;
    }

    public void setAdvancedStyles(final String advancedStyles) {
        this.advancedStyles = advancedStyles;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setDefinitions(final Map<ThemeDefinition, String> definitions) {
        this.definitions = definitions;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setType(final ThemeType type) {
        this.type = type;
    }
}
