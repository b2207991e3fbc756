/*
 * Stores one saved setting pairing a ProfileField with five boolean flags: enabled, visible,
 * editable, editableAtRegistration and operatorList. It has the same shape as
 * ProductMyProfileFieldDTO except that operatorList takes the place of managePrivacy.
 * BasicProperty constants map each property name and value class to its getter and setter, giving
 * generic code a uniform way to read and write the fields.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.ProfileField;

/**
 * The data of product operator profile field that is saved
 */
public class ProductOperatorProfileFieldDTO extends EntityDTO {

    /**
     * Serialization version id; keep it unchanged while stored or transmitted instances must still
     * deserialize.
     */
    private static final long serialVersionUID = 911710812L;

    /**
     * Typed to ProfileField, the same type ProductMyProfileFieldDTO and ProductUserProfileFieldDTO
     * use, so one ProfileField value can be set on each of them.
     */
    public static final BasicProperty<ProfileField, ProductOperatorProfileFieldDTO> PROFILE_FIELD = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "profileField", ProfileField.class, ProductOperatorProfileFieldDTO::getProfileField, ProductOperatorProfileFieldDTO::setProfileField);
    /**
     * Boolean descriptors over primitive accessors: the getter result is boxed, and a null written
     * through the setter reference throws a NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> ENABLED = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "enabled", Boolean.class, ProductOperatorProfileFieldDTO::isEnabled, ProductOperatorProfileFieldDTO::setEnabled);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> VISIBLE = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "visible", Boolean.class, ProductOperatorProfileFieldDTO::isVisible, ProductOperatorProfileFieldDTO::setVisible);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> EDITABLE = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "editable", Boolean.class, ProductOperatorProfileFieldDTO::isEditable, ProductOperatorProfileFieldDTO::setEditable);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> EDITABLE_AT_REGISTRATION = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "editableAtRegistration", Boolean.class, ProductOperatorProfileFieldDTO::isEditableAtRegistration, ProductOperatorProfileFieldDTO::setEditableAtRegistration);
    /**
     * The name string must equal the field it describes; it is passed apart from the accessor
     * references, so a rename has to update both.
     */
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> OPERATOR_LIST = new BasicProperty<>(ProductOperatorProfileFieldDTO.class, "operatorList", Boolean.class, ProductOperatorProfileFieldDTO::isOperatorList, ProductOperatorProfileFieldDTO::setOperatorList);

    /**
     * Defaults to null; every boolean below defaults to false.
     */
    private ProfileField profileField;
    private boolean enabled;
    private boolean visible;
    private boolean editable;
    private boolean editableAtRegistration;
    private boolean operatorList;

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

    public boolean isOperatorList() {
        return operatorList;
    }

    public void setOperatorList(final boolean operatorList) {
        this.operatorList = operatorList;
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
