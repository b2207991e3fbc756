/*
 * Extends the stored configuration data with resolved values: lists of password types, per-channel
 * resolved settings, the configurations on its tree path, the groups that use it, a full URL
 * string and two flags. Because it inherits from ConfigurationDTO it also carries every stored
 * setting of that class, including the definedProperties set. The collections added here are
 * lists, so order and duplicates are kept as given.
 */
package org.alnovel.model.system.configurations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The values a configuration resolves, with those inherited from its ancestors
 */
public class ActiveConfigurationData extends ConfigurationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Every collection added in this class uses ListProperty, unlike the set-valued constants of
     * the superclass, so order and repeated entries survive reads and writes through these
     * descriptors.
     */
    public static final ListProperty<PasswordTypeVO, ActiveConfigurationData> ACCESS_PASSWORDS = new ListProperty<>(ActiveConfigurationData.class, "accessPasswords", PasswordTypeVO.class, ActiveConfigurationData::getAccessPasswords, ActiveConfigurationData::setAccessPasswords);
    public static final ListProperty<ActiveChannelConfigurationData, ActiveConfigurationData> CHANNEL_CONFIGURATIONS = new ListProperty<>(ActiveConfigurationData.class, "channelConfigurations", ActiveChannelConfigurationData.class, ActiveConfigurationData::getChannelConfigurations, ActiveConfigurationData::setChannelConfigurations);
    /**
     * CONFIGURATION_TREE_PATH holds ConfigurationVO references, not full configuration data; the
     * list order is whatever the caller supplied and is kept unchanged.
     */
    public static final ListProperty<ConfigurationVO, ActiveConfigurationData> CONFIGURATION_TREE_PATH = new ListProperty<>(ActiveConfigurationData.class, "configurationTreePath", ConfigurationVO.class, ActiveConfigurationData::getConfigurationTreePath, ActiveConfigurationData::setConfigurationTreePath);
    /**
     * FOR_GUESTS and SUPPORT_STORAGE_DIRECTORIES wrap primitives, so they read false, not null, on
     * a new instance, and a null written through either descriptor cannot be unboxed.
     */
    public static final BasicProperty<Boolean, ActiveConfigurationData> FOR_GUESTS = new BasicProperty<>(ActiveConfigurationData.class, "forGuests", Boolean.class, ActiveConfigurationData::isForGuests, ActiveConfigurationData::setForGuests);
    public static final BasicProperty<String, ActiveConfigurationData> FULL_URL = new BasicProperty<>(ActiveConfigurationData.class, "fullUrl", String.class, ActiveConfigurationData::getFullUrl, ActiveConfigurationData::setFullUrl);
    public static final ListProperty<PasswordTypeVO, ActiveConfigurationData> PASSWORDS = new ListProperty<>(ActiveConfigurationData.class, "passwords", PasswordTypeVO.class, ActiveConfigurationData::getPasswords, ActiveConfigurationData::setPasswords);
    public static final BasicProperty<Boolean, ActiveConfigurationData> SUPPORT_STORAGE_DIRECTORIES = new BasicProperty<>(ActiveConfigurationData.class, "supportStorageDirectories", Boolean.class, ActiveConfigurationData::isSupportStorageDirectories, ActiveConfigurationData::setSupportStorageDirectories);
    public static final ListProperty<BasicGroupVO, ActiveConfigurationData> USED_BY_GROUPS = new ListProperty<>(ActiveConfigurationData.class, "usedByGroups", BasicGroupVO.class, ActiveConfigurationData::getUsedByGroups, ActiveConfigurationData::setUsedByGroups);

    /**
     * accessPasswords and passwords are separate lists of the same element type; nothing here
     * keeps one a subset of the other.
     */
    private List<PasswordTypeVO> accessPasswords;
    /**
     * Each element is one ActiveChannelConfigurationData; the list itself starts null, so callers
     * iterating it on a fresh instance must check for null first.
     */
    private List<ActiveChannelConfigurationData> channelConfigurations;
    private List<ConfigurationVO> configurationTreePath;
    private boolean forGuests;
    /**
     * A plain string set from outside; this class does not build it from the inherited path or
     * rootUrl.
     */
    private String fullUrl;
    private List<PasswordTypeVO> passwords;
    private boolean supportStorageDirectories;
    /**
     * Stored by reference like the other lists, so later changes to the list passed to
     * setUsedByGroups show through getUsedByGroups.
     */
    private List<BasicGroupVO> usedByGroups;

    public List<PasswordTypeVO> getAccessPasswords() {
        return accessPasswords;
    }

    public List<ActiveChannelConfigurationData> getChannelConfigurations() {
        return channelConfigurations;
    }

    public List<ConfigurationVO> getConfigurationTreePath() {
        return configurationTreePath;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public List<PasswordTypeVO> getPasswords() {
        return passwords;
    }

    public List<BasicGroupVO> getUsedByGroups() {
        return usedByGroups;
    }

    public boolean isForGuests() {
        return forGuests;
    }

    public boolean isSupportStorageDirectories() {
        return supportStorageDirectories;
    }

    public void setAccessPasswords(final List<PasswordTypeVO> accessPasswords) {
        this.accessPasswords = accessPasswords;
    }

    public void setChannelConfigurations(final List<ActiveChannelConfigurationData> channelConfigurations) {
        this.channelConfigurations = channelConfigurations;
    }

    public void setConfigurationTreePath(final List<ConfigurationVO> configurationTreePath) {
        this.configurationTreePath = configurationTreePath;
    }

    public void setForGuests(final boolean forGuests) {
        this.forGuests = forGuests;
    }

    public void setFullUrl(final String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setPasswords(final List<PasswordTypeVO> passwords) {
        this.passwords = passwords;
    }

    public void setSupportStorageDirectories(final boolean supportStorageDirectories) {
        this.supportStorageDirectories = supportStorageDirectories;
    }

    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        this.usedByGroups = usedByGroups;
    }
}
