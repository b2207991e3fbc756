/*
 * Adds to a configuration reference its parent, full URL, default and global flags, and channel
 * configurations. Each field has a getter, a setter and a static property constant built from the
 * field name, its type and both accessors, so a caller can read or write a field through the
 * constant.
 */
package org.alnovel.model.system.configurations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;

/**
 * A configuration as listed: with its URL and its enabled channels
 */
public class ConfigurationDetailedVO extends ConfigurationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the basic properties below, this list property is given the element class
     * ChannelConfigurationVO rather than List itself, because the list's generic element type is
     * erased at run time.
     */
    public static final ListProperty<ChannelConfigurationVO, ConfigurationDetailedVO> CHANNEL_CONFIGURATIONS = new ListProperty<>(ConfigurationDetailedVO.class, "channelConfigurations", ChannelConfigurationVO.class, ConfigurationDetailedVO::getChannelConfigurations, ConfigurationDetailedVO::setChannelConfigurations);
    /**
     * Boolean constants are declared over primitive boolean fields, so defaultConfig and global
     * read false, never null, on a new instance.
     */
    public static final BasicProperty<Boolean, ConfigurationDetailedVO> DEFAULT_CONFIG = new BasicProperty<>(ConfigurationDetailedVO.class, "defaultConfig", Boolean.class, ConfigurationDetailedVO::isDefaultConfig, ConfigurationDetailedVO::setDefaultConfig);
    public static final BasicProperty<String, ConfigurationDetailedVO> FULL_URL = new BasicProperty<>(ConfigurationDetailedVO.class, "fullUrl", String.class, ConfigurationDetailedVO::getFullUrl, ConfigurationDetailedVO::setFullUrl);
    public static final BasicProperty<Boolean, ConfigurationDetailedVO> GLOBAL = new BasicProperty<>(ConfigurationDetailedVO.class, "global", Boolean.class, ConfigurationDetailedVO::isGlobal, ConfigurationDetailedVO::setGlobal);
    /**
     * The parent is typed as the plain ConfigurationVO reference, not as a detailed one, so it
     * carries none of this class's extra fields.
     */
    public static final BasicProperty<ConfigurationVO, ConfigurationDetailedVO> PARENT = new BasicProperty<>(ConfigurationDetailedVO.class, "parent", ConfigurationVO.class, ConfigurationDetailedVO::getParent, ConfigurationDetailedVO::setParent);

    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<ChannelConfigurationVO> channelConfigurations;
    private boolean defaultConfig;
    private String fullUrl;
    private boolean global;
    private ConfigurationVO parent;

    public ConfigurationDetailedVO() {
    }

    public List<ChannelConfigurationVO> getChannelConfigurations() {
        return channelConfigurations;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public ConfigurationVO getParent() {
        return parent;
    }

    public boolean isDefaultConfig() {
        return defaultConfig;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setChannelConfigurations(final List<ChannelConfigurationVO> channelConfigurations) {
        this.channelConfigurations = channelConfigurations;
    }

    public void setDefaultConfig(final boolean defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public void setFullUrl(final String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public void setParent(final ConfigurationVO parent) {
        this.parent = parent;
    }
}
