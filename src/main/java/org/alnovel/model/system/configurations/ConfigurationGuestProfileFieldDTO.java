/*
 * Pairs one ProfileField with nine boolean flags, each held in a primitive field and exposed
 * through an is-getter, a setter and a static property constant. No flag depends on another in
 * this class: clearing visible leaves the others as they were, so any rule linking them is not
 * enforced here.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * How a profile field is shown to guests
 */
public class ConfigurationGuestProfileFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Each flag constant is typed Boolean while its field is a primitive boolean, so a new
     * instance reports false for every flag until a setter is called.
     */
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> AD_FILTER = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "adFilter", Boolean.class, ConfigurationGuestProfileFieldDTO::isAdFilter, ConfigurationGuestProfileFieldDTO::setAdFilter);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> AD_KEYWORDS = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "adKeywords", Boolean.class, ConfigurationGuestProfileFieldDTO::isAdKeywords, ConfigurationGuestProfileFieldDTO::setAdKeywords);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> MAP_FILTER = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "mapFilter", Boolean.class, ConfigurationGuestProfileFieldDTO::isMapFilter, ConfigurationGuestProfileFieldDTO::setMapFilter);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> MAP_RESULT = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "mapResult", Boolean.class, ConfigurationGuestProfileFieldDTO::isMapResult, ConfigurationGuestProfileFieldDTO::setMapResult);
    /**
     * The only property that is not a flag; it names the profile field that all the flags apply to
     * and stays null on a new instance.
     */
    public static final BasicProperty<ProfileField, ConfigurationGuestProfileFieldDTO> PROFILE_FIELD = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "profileField", ProfileField.class, ConfigurationGuestProfileFieldDTO::getProfileField, ConfigurationGuestProfileFieldDTO::setProfileField);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_FILTER = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "userFilter", Boolean.class, ConfigurationGuestProfileFieldDTO::isUserFilter, ConfigurationGuestProfileFieldDTO::setUserFilter);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_KEYWORDS = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "userKeywords", Boolean.class, ConfigurationGuestProfileFieldDTO::isUserKeywords, ConfigurationGuestProfileFieldDTO::setUserKeywords);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> USER_LIST = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "userList", Boolean.class, ConfigurationGuestProfileFieldDTO::isUserList, ConfigurationGuestProfileFieldDTO::setUserList);
    public static final BasicProperty<Boolean, ConfigurationGuestProfileFieldDTO> VISIBLE = new BasicProperty<>(ConfigurationGuestProfileFieldDTO.class, "visible", Boolean.class, ConfigurationGuestProfileFieldDTO::isVisible, ConfigurationGuestProfileFieldDTO::setVisible);

    /**
     * The flags group by prefix: user (filter, keywords, list), ad (filter, keywords) and map
     * (filter, result), with visible on its own.
     */
    private boolean adFilter;
    private boolean adKeywords;
    private boolean mapFilter;
    private boolean mapResult;
    /**
     * Held by reference; setProfileField stores the given object without copying it.
     */
    private ProfileField profileField;
    private boolean userFilter;
    private boolean userKeywords;
    private boolean userList;
    private boolean visible;

    public ProfileField getProfileField() {
        return profileField;
    }

    /**
     * Getters use the is prefix for primitive booleans, and the property constants above refer to
     * these exact methods, so renaming one means updating its constant.
     */
    public boolean isAdFilter() {
        return adFilter;
    }

    public boolean isAdKeywords() {
        return adKeywords;
    }

    public boolean isMapFilter() {
        return mapFilter;
    }

    public boolean isMapResult() {
        return mapResult;
    }

    public boolean isUserFilter() {
        return userFilter;
    }

    public boolean isUserKeywords() {
        return userKeywords;
    }

    public boolean isUserList() {
        return userList;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Each setter writes only its own flag, so a caller turning visible off must clear the others
     * as well if they should follow it.
     */
    public void setAdFilter(final boolean adFilter) {
        this.adFilter = adFilter;
    }

    public void setAdKeywords(final boolean adKeywords) {
        this.adKeywords = adKeywords;
    }

    public void setMapFilter(final boolean mapFilter) {
        this.mapFilter = mapFilter;
    }

    public void setMapResult(final boolean mapResult) {
        this.mapResult = mapResult;
    }

    /**
     * Accepts null, which leaves the flags with no field to apply to.
     */
    public void setProfileField(final ProfileField profileField) {
        this.profileField = profileField;
    }

    public void setUserFilter(final boolean userFilter) {
        this.userFilter = userFilter;
    }

    public void setUserKeywords(final boolean userKeywords) {
        this.userKeywords = userKeywords;
    }

    public void setUserList(final boolean userList) {
        this.userList = userList;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
