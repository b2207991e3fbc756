/*
 * Saves three flags, enabled, visible and editable, for one contact custom field, with a property
 * constant per field that ties its name and value type to the getter and setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data of product my contact field that is saved
 */
public class ProductMyContactFieldDTO extends EntityDTO {

    /**
     * Fixed stream version for Java serialization; a different value makes older serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 91297266L;

    public static final BasicProperty<CustomFieldVO, ProductMyContactFieldDTO> CUSTOM_FIELD = new BasicProperty<>(ProductMyContactFieldDTO.class, "customField", CustomFieldVO.class, ProductMyContactFieldDTO::getCustomField, ProductMyContactFieldDTO::setCustomField);
    /**
     * The flag constants hold Boolean.class over primitive booleans, so a null passed through a
     * setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> ENABLED = new BasicProperty<>(ProductMyContactFieldDTO.class, "enabled", Boolean.class, ProductMyContactFieldDTO::isEnabled, ProductMyContactFieldDTO::setEnabled);
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> VISIBLE = new BasicProperty<>(ProductMyContactFieldDTO.class, "visible", Boolean.class, ProductMyContactFieldDTO::isVisible, ProductMyContactFieldDTO::setVisible);
    public static final BasicProperty<Boolean, ProductMyContactFieldDTO> EDITABLE = new BasicProperty<>(ProductMyContactFieldDTO.class, "editable", Boolean.class, ProductMyContactFieldDTO::isEditable, ProductMyContactFieldDTO::setEditable);

    /**
     * Null until set; the CUSTOM_FIELD constant reads and writes this reference as is, without
     * copying.
     */
    private CustomFieldVO customField;
    private boolean enabled;
    private boolean visible;
    /**
     * Flags default to false and are independent: marking a field editable does not make it
     * visible or enabled here.
     */
    private boolean editable;

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
