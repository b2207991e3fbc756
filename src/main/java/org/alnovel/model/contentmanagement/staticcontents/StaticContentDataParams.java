/*
 * Holds the configuration and the nature of a static content to be created, each set and read
 * directly or through its descriptor. Through StaticContentNature, the nature also gives the
 * StaticContentType it is used in and whether it is a help content. These two fields are therefore
 * enough to find both.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The parameters to create a static content of a configuration
 */
public class StaticContentDataParams extends Bean {

    private static final long serialVersionUID = 214926983197367143L;

    public static final BasicProperty<ConfigurationVO, StaticContentDataParams> CONFIGURATION = new BasicProperty<>(StaticContentDataParams.class, "configuration", ConfigurationVO.class, StaticContentDataParams::getConfiguration, StaticContentDataParams::setConfiguration);
    public static final BasicProperty<StaticContentNature, StaticContentDataParams> NATURE = new BasicProperty<>(StaticContentDataParams.class, "nature", StaticContentNature.class, StaticContentDataParams::getNature, StaticContentDataParams::setNature);

    private ConfigurationVO configuration;
    /**
     * Null until set. Without a nature, neither its type nor its help flag can be read.
     */
    private StaticContentNature nature;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public StaticContentNature getNature() {
        return nature;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setNature(final StaticContentNature nature) {
        this.nature = nature;
    }
}
