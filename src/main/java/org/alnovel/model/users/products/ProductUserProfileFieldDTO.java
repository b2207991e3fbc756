/*
 * Stores one saved setting for a ProfileField with twelve independent boolean flags. Three are
 * general: visible, editable and managePrivacy. The rest form groups: userList, userFilter and
 * userKeywords; adFilter and adKeywords; recordFilter and recordKeywords; mapFilter and mapResult.
 * The profile field and each flag have a BasicProperty descriptor, thirteen in all, linking the
 * property name and value class to its getter and setter. Unlike ProductMyProfileFieldDTO and
 * ProductOperatorProfileFieldDTO, it has no enabled or editableAtRegistration flag. The setters
 * store values unchecked, so any mix of flags can be saved.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * The data of product user profile field that is saved
 */
public class ProductUserProfileFieldDTO extends EntityDTO {

    /**
     * Serialization version id checked when reading stored instances; changing it makes earlier
     * serialized data unreadable into this class.
     */
    private static final long serialVersionUID = 1603183743L;

    /**
     * Only object-valued descriptor here; it can read null, since the profile field starts unset.
     */
    public static final BasicProperty<ProfileField, ProductUserProfileFieldDTO> PROFILE_FIELD = new BasicProperty<>(ProductUserProfileFieldDTO.class, "profileField", ProfileField.class, ProductUserProfileFieldDTO::getProfileField, ProductUserProfileFieldDTO::setProfileField);
    /**
     * From here on each descriptor is Boolean over a primitive accessor: reads box the stored
     * value, and writing a null Boolean through the setter reference throws a NullPointerException
     * on unboxing.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> VISIBLE = new BasicProperty<>(ProductUserProfileFieldDTO.class, "visible", Boolean.class, ProductUserProfileFieldDTO::isVisible, ProductUserProfileFieldDTO::setVisible);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> EDITABLE = new BasicProperty<>(ProductUserProfileFieldDTO.class, "editable", Boolean.class, ProductUserProfileFieldDTO::isEditable, ProductUserProfileFieldDTO::setEditable);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> MANAGE_PRIVACY = new BasicProperty<>(ProductUserProfileFieldDTO.class, "managePrivacy", Boolean.class, ProductUserProfileFieldDTO::isManagePrivacy, ProductUserProfileFieldDTO::setManagePrivacy);
    /**
     * The string names must match the fields exactly, because they are given separately from the
     * method references and nothing here ties the two together; a rename needs both updated.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_LIST = new BasicProperty<>(ProductUserProfileFieldDTO.class, "userList", Boolean.class, ProductUserProfileFieldDTO::isUserList, ProductUserProfileFieldDTO::setUserList);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_FILTER = new BasicProperty<>(ProductUserProfileFieldDTO.class, "userFilter", Boolean.class, ProductUserProfileFieldDTO::isUserFilter, ProductUserProfileFieldDTO::setUserFilter);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> USER_KEYWORDS = new BasicProperty<>(ProductUserProfileFieldDTO.class, "userKeywords", Boolean.class, ProductUserProfileFieldDTO::isUserKeywords, ProductUserProfileFieldDTO::setUserKeywords);
    /**
     * Filter and keywords flags come in pairs for the user, ad and record groups, each set
     * independently: adKeywords can be true while adFilter is false.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> AD_FILTER = new BasicProperty<>(ProductUserProfileFieldDTO.class, "adFilter", Boolean.class, ProductUserProfileFieldDTO::isAdFilter, ProductUserProfileFieldDTO::setAdFilter);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> AD_KEYWORDS = new BasicProperty<>(ProductUserProfileFieldDTO.class, "adKeywords", Boolean.class, ProductUserProfileFieldDTO::isAdKeywords, ProductUserProfileFieldDTO::setAdKeywords);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> RECORD_FILTER = new BasicProperty<>(ProductUserProfileFieldDTO.class, "recordFilter", Boolean.class, ProductUserProfileFieldDTO::isRecordFilter, ProductUserProfileFieldDTO::setRecordFilter);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> RECORD_KEYWORDS = new BasicProperty<>(ProductUserProfileFieldDTO.class, "recordKeywords", Boolean.class, ProductUserProfileFieldDTO::isRecordKeywords, ProductUserProfileFieldDTO::setRecordKeywords);
    /**
     * The map pair differs from the others, pairing mapFilter with mapResult rather than with a
     * keywords flag.
     */
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> MAP_FILTER = new BasicProperty<>(ProductUserProfileFieldDTO.class, "mapFilter", Boolean.class, ProductUserProfileFieldDTO::isMapFilter, ProductUserProfileFieldDTO::setMapFilter);
    public static final BasicProperty<Boolean, ProductUserProfileFieldDTO> MAP_RESULT = new BasicProperty<>(ProductUserProfileFieldDTO.class, "mapResult", Boolean.class, ProductUserProfileFieldDTO::isMapResult, ProductUserProfileFieldDTO::setMapResult);

    /**
     * Null until set; every boolean below starts false, so a new instance has each flag off.
     */
    private ProfileField profileField;
    private boolean visible;
    private boolean editable;
    private boolean managePrivacy;
    /**
     * userList joins userFilter and userKeywords as the user group; no setter checks or updates
     * another, so consistency between them is up to the caller.
     */
    private boolean userList;
    private boolean userFilter;
    private boolean userKeywords;
    private boolean adFilter;
    private boolean adKeywords;
    private boolean recordFilter;
    private boolean recordKeywords;
    private boolean mapFilter;
    private boolean mapResult;

    /**
     * Accessor pairs follow alphabetical order rather than field order, so the getter and setter
     * for a flag may sit far from its field declaration.
     */
    public boolean isAdFilter() {
        return adFilter;
    }

    public void setAdFilter(final boolean adFilter) {
        this.adFilter = adFilter;
    }

    public boolean isAdKeywords() {
        return adKeywords;
    }

    public void setAdKeywords(final boolean adKeywords) {
        this.adKeywords = adKeywords;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public boolean isMapFilter() {
        return mapFilter;
    }

    public void setMapFilter(final boolean mapFilter) {
        this.mapFilter = mapFilter;
    }

    public boolean isMapResult() {
        return mapResult;
    }

    public void setMapResult(final boolean mapResult) {
        this.mapResult = mapResult;
    }

    /**
     * Returns the stored reference as set, possibly null.
     */
    public ProfileField getProfileField() {
        return profileField;
    }

    public void setProfileField(final ProfileField profileField) {
        this.profileField = profileField;
    }

    public boolean isRecordFilter() {
        return recordFilter;
    }

    public void setRecordFilter(final boolean recordFilter) {
        this.recordFilter = recordFilter;
    }

    public boolean isRecordKeywords() {
        return recordKeywords;
    }

    public void setRecordKeywords(final boolean recordKeywords) {
        this.recordKeywords = recordKeywords;
    }

    public boolean isUserFilter() {
        return userFilter;
    }

    public void setUserFilter(final boolean userFilter) {
        this.userFilter = userFilter;
    }

    public boolean isUserKeywords() {
        return userKeywords;
    }

    public void setUserKeywords(final boolean userKeywords) {
        this.userKeywords = userKeywords;
    }

    public boolean isUserList() {
        return userList;
    }

    public void setUserList(final boolean userList) {
        this.userList = userList;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
