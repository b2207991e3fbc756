/*
 * Carries the data needed to edit a configuration: lists of custom scripts, custom fields,
 * languages, groups, profile fields and parent configurations, plus four boolean flags, a second
 * ConfigurationDTO and a root URL string. It adds these members to what EntityData holds for
 * ConfigurationDTO. Each field is written only by its setter and read back by its getter, with no
 * checks or conversion in between, so whoever builds the object decides its contents. No call
 * order is enforced: until a setter runs, its getter returns null, or false for a flag.
 */
package org.alnovel.model.system.configurations;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.ProfileField;

/**
 * The data to edit a configuration
 */
public class ConfigurationData extends EntityData<ConfigurationDTO> {

    /**
     * Version number for Java serialization. If instances are serialized, changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The list fields hold whatever reference the caller passed in. Nothing here copies, sorts,
     * removes duplicates or replaces null with an empty list, so readers must handle null.
     */
    private List<CustomScriptVO> accountNumberScripts;
    private List<CustomFieldVO> adFieldsVisibleToGuests;
    private List<CustomScriptVO> customSessionScripts;
    /**
     * The boolean flags start as false and stay false unless set, so an object that was never
     * filled reads as all flags off.
     */
    private boolean forGuests;
    private boolean globalDefault;
    private List<String> individualDocumentDirectories;
    /**
     * A separate ConfigurationDTO, independent of the one typed by EntityData, so the two can be
     * read side by side; it stays null when not set.
     */
    private ConfigurationDTO inheritedDTO;
    /**
     * Plain string with no format check; it is stored and returned exactly as given.
     */
    private String inheritedRootUrl;
    private List<LanguageVO> languages;
    private List<CustomScriptVO> linkGenerationScripts;
    private LocalizationData localizationData;
    private List<CustomFieldVO> mapDirectoryFields;
    private boolean networkDefault;
    private List<LanguageVO> networkLanguages;
    /**
     * Holds lighter ConfigurationVO entries rather than full DTOs; order and content come entirely
     * from the caller.
     */
    private List<ConfigurationVO> parents;
    private List<GroupVO> possibleInitialGroups;
    private List<ProfileField> profileFields;
    private boolean showLoggingFields;
    private List<CustomScriptVO> smsScripts;
    private List<BasicGroupVO> usedByGroups;
    private List<BasicGroupVO> visibleGroups;

    /**
     * Each getter returns the stored list itself, so adding to or removing from the result changes
     * this object's state.
     */
    public List<CustomScriptVO> getAccountNumberScripts() {
        return accountNumberScripts;
    }

    public List<CustomFieldVO> getAdFieldsVisibleToGuests() {
        return adFieldsVisibleToGuests;
    }

    public List<CustomScriptVO> getCustomSessionScripts() {
        return customSessionScripts;
    }

    public List<String> getIndividualDocumentDirectories() {
        return individualDocumentDirectories;
    }

    public ConfigurationDTO getInheritedDTO() {
        return inheritedDTO;
    }

    public String getInheritedRootUrl() {
        return inheritedRootUrl;
    }

    public List<LanguageVO> getLanguages() {
        return languages;
    }

    public List<CustomScriptVO> getLinkGenerationScripts() {
        return linkGenerationScripts;
    }

    public LocalizationData getLocalizationData() {
        return localizationData;
    }

    public List<CustomFieldVO> getMapDirectoryFields() {
        return mapDirectoryFields;
    }

    public List<LanguageVO> getNetworkLanguages() {
        return networkLanguages;
    }

    public List<ConfigurationVO> getParents() {
        return parents;
    }

    public List<GroupVO> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public List<CustomScriptVO> getSmsScripts() {
        return smsScripts;
    }

    public List<BasicGroupVO> getUsedByGroups() {
        return usedByGroups;
    }

    public List<BasicGroupVO> getVisibleGroups() {
        return visibleGroups;
    }

    public boolean isForGuests() {
        return forGuests;
    }

    public boolean isGlobalDefault() {
        return globalDefault;
    }

    public boolean isNetworkDefault() {
        return networkDefault;
    }

    public boolean isShowLoggingFields() {
        return showLoggingFields;
    }

    /**
     * Each list setter keeps the caller's list by reference, and later changes the caller makes to
     * that list show through the getter. Passing null clears the value without error.
     */
    public void setAccountNumberScripts(final List<CustomScriptVO> accountNumberScripts) {
        this.accountNumberScripts = accountNumberScripts;
    }

    public void setAdFieldsVisibleToGuests(final List<CustomFieldVO> adFieldsVisibleToGuests) {
        this.adFieldsVisibleToGuests = adFieldsVisibleToGuests;
    }

    public void setCustomSessionScripts(final List<CustomScriptVO> customSessionScripts) {
        this.customSessionScripts = customSessionScripts;
    }

    /**
     * Boolean setters overwrite the flag directly; there is no rule tying forGuests,
     * globalDefault, networkDefault and showLoggingFields together.
     */
    public void setForGuests(final boolean forGuests) {
        this.forGuests = forGuests;
    }

    public void setGlobalDefault(final boolean globalDefault) {
        this.globalDefault = globalDefault;
    }

    public void setIndividualDocumentDirectories(final List<String> individualDocumentDirectories) {
        this.individualDocumentDirectories = individualDocumentDirectories;
    }

    /**
     * Replaces the stored DTO reference; passing null is accepted.
     */
    public void setInheritedDTO(final ConfigurationDTO inheritedDTO) {
        this.inheritedDTO = inheritedDTO;
    }

    public void setInheritedRootUrl(final String inheritedRootUrl) {
        this.inheritedRootUrl = inheritedRootUrl;
    }

    public void setLanguages(final List<LanguageVO> languages) {
        this.languages = languages;
    }

    public void setLinkGenerationScripts(final List<CustomScriptVO> linkGenerationScripts) {
        this.linkGenerationScripts = linkGenerationScripts;
    }

    public void setLocalizationData(final LocalizationData localizationData) {
        this.localizationData = localizationData;
    }

    public void setMapDirectoryFields(final List<CustomFieldVO> mapDirectoryFields) {
        this.mapDirectoryFields = mapDirectoryFields;
    }

    public void setNetworkDefault(final boolean networkDefault) {
        this.networkDefault = networkDefault;
    }

    public void setNetworkLanguages(final List<LanguageVO> networkLanguages) {
        this.networkLanguages = networkLanguages;
    }

    public void setParents(final List<ConfigurationVO> parents) {
        this.parents = parents;
    }

    public void setPossibleInitialGroups(final List<GroupVO> possibleInitialGroups) {
        this.possibleInitialGroups = possibleInitialGroups;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    public void setShowLoggingFields(final boolean showLoggingFields) {
        this.showLoggingFields = showLoggingFields;
    }

    public void setSmsScripts(final List<CustomScriptVO> smsScripts) {
        this.smsScripts = smsScripts;
    }

    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        this.usedByGroups = usedByGroups;
    }

    /**
     * Last of the setters; like the others it replaces the previous list reference outright rather
     * than merging with it.
     */
    public void setVisibleGroups(final List<BasicGroupVO> visibleGroups) {
        this.visibleGroups = visibleGroups;
    }
}
