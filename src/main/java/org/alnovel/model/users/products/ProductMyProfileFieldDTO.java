/*
 * Stores one saved setting that couples a ProfileField with five boolean flags: enabled, visible,
 * editable, editableAtRegistration and managePrivacy. Each public static BasicProperty constant
 * ties a property name and value class to the matching getter and setter reference. Generic code
 * can then read or write a value through the descriptor instead of calling the accessor by name.
 * The setters store values as given with no checks, so any mix of flags can be saved and no flag
 * depends on another.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * The data of product my profile field that is saved
 */
public class ProductMyProfileFieldDTO extends EntityDTO {

    /**
     * Fixed id for Java serialization; if it changes, data serialized with the old id no longer
     * deserializes into this class.
     */
    private static final long serialVersionUID = 1289808623L;

    /**
     * The name string and the method references are passed separately, so renaming a field or
     * accessor means updating both by hand; nothing here checks that they agree.
     */
    public static final BasicProperty<ProfileField, ProductMyProfileFieldDTO> PROFILE_FIELD = new BasicProperty<>(ProductMyProfileFieldDTO.class, "profileField", ProfileField.class, ProductMyProfileFieldDTO::getProfileField, ProductMyProfileFieldDTO::setProfileField);
    /**
     * The flag descriptors are typed Boolean over primitive accessors: reads box the value, and
     * writing a null Boolean through the setter reference fails with a NullPointerException on
     * unboxing.
     */
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> ENABLED = new BasicProperty<>(ProductMyProfileFieldDTO.class, "enabled", Boolean.class, ProductMyProfileFieldDTO::isEnabled, ProductMyProfileFieldDTO::setEnabled);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> VISIBLE = new BasicProperty<>(ProductMyProfileFieldDTO.class, "visible", Boolean.class, ProductMyProfileFieldDTO::isVisible, ProductMyProfileFieldDTO::setVisible);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> EDITABLE = new BasicProperty<>(ProductMyProfileFieldDTO.class, "editable", Boolean.class, ProductMyProfileFieldDTO::isEditable, ProductMyProfileFieldDTO::setEditable);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> EDITABLE_AT_REGISTRATION = new BasicProperty<>(ProductMyProfileFieldDTO.class, "editableAtRegistration", Boolean.class, ProductMyProfileFieldDTO::isEditableAtRegistration, ProductMyProfileFieldDTO::setEditableAtRegistration);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> MANAGE_PRIVACY = new BasicProperty<>(ProductMyProfileFieldDTO.class, "managePrivacy", Boolean.class, ProductMyProfileFieldDTO::isManagePrivacy, ProductMyProfileFieldDTO::setManagePrivacy);

    /**
     * Null until set, unlike the flags below, which start as false.
     */
    private ProfileField profileField;
    private boolean enabled;
    private boolean visible;
    private boolean editable;
    private boolean editableAtRegistration;
    private boolean managePrivacy;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEditableAtRegistration() {
        return editableAtRegistration;
    }

    public void setEditableAtRegistration(final boolean editableAtRegistration) {
        this.editableAtRegistration = editableAtRegistration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public ProfileField getProfileField() {
        return profileField;
    }

    public void setProfileField(final ProfileField profileField) {
        this.profileField = profileField;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
