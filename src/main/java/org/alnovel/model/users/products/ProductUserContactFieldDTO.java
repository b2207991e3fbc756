/*
 * Stores one saved setting that pairs a CustomFieldVO with two boolean flags, visible and
 * editable, each also exposed through a BasicProperty descriptor.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data of product user contact field that is saved
 */
public class ProductUserContactFieldDTO extends EntityDTO {

    /**
     * Serialization version id; keep it stable so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 371153762L;

    /**
     * The custom field descriptor reads null until a field is set.
     */
    public static final BasicProperty<CustomFieldVO, ProductUserContactFieldDTO> CUSTOM_FIELD = new BasicProperty<>(ProductUserContactFieldDTO.class, "customField", CustomFieldVO.class, ProductUserContactFieldDTO::getCustomField, ProductUserContactFieldDTO::setCustomField);
    /**
     * VISIBLE and EDITABLE are Boolean descriptors over primitive accessors: reads are boxed and a
     * null write throws a NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ProductUserContactFieldDTO> VISIBLE = new BasicProperty<>(ProductUserContactFieldDTO.class, "visible", Boolean.class, ProductUserContactFieldDTO::isVisible, ProductUserContactFieldDTO::setVisible);
    public static final BasicProperty<Boolean, ProductUserContactFieldDTO> EDITABLE = new BasicProperty<>(ProductUserContactFieldDTO.class, "editable", Boolean.class, ProductUserContactFieldDTO::isEditable, ProductUserContactFieldDTO::setEditable);

    private CustomFieldVO customField;
    /**
     * Defaults to false, as does editable; the two are stored independently with no check between
     * them.
     */
    private boolean visible;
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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
