/*
 * Gathers the inputs for creating a theme: the target configuration, the theme type and a nullable
 * id of an existing theme to start from. Each field has a BasicProperty descriptor, and all three
 * start null.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The parameters to create a theme in a configuration, possibly based on another theme
 */
public class ThemeDataParams extends Bean {

    private static final long serialVersionUID = 46144369994244149L;

    public static final BasicProperty<ConfigurationVO, ThemeDataParams> CONFIGURATION = new BasicProperty<>(ThemeDataParams.class, "configuration", ConfigurationVO.class, ThemeDataParams::getConfiguration, ThemeDataParams::setConfiguration);
    public static final BasicProperty<Long, ThemeDataParams> BASED_ON_ID = new BasicProperty<>(ThemeDataParams.class, "basedOnId", Long.class, ThemeDataParams::getBasedOnId, ThemeDataParams::setBasedOnId);
    /**
     * The type is stored independently of basedOnId. Nothing here requires it to match the type of
     * the theme that basedOnId refers to.
     */
    public static final BasicProperty<ThemeType, ThemeDataParams> TYPE = new BasicProperty<>(ThemeDataParams.class, "type", ThemeType.class, ThemeDataParams::getType, ThemeDataParams::setType);

    private ConfigurationVO configuration;
    /**
     * A boxed Long, so the field can be null while unset, unlike a primitive long, which would
     * default to 0.
     */
    private Long basedOnId;
    private ThemeType type;

    public Long getBasedOnId() {
        return basedOnId;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public ThemeType getType() {
        return type;
    }

    public void setBasedOnId(final Long basedOnId) {
        this.basedOnId = basedOnId;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setType(final ThemeType type) {
        this.type = type;
    }
}
