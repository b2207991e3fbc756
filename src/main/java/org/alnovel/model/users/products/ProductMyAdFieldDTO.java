/*
 * Saves, for one custom field, whether it is enabled, viewable and manageable, as an entity record
 * whose four fields each have a property constant pairing name and type with the getter and
 * setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data of product my ad field that is saved
 */
public class ProductMyAdFieldDTO extends EntityDTO {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 311521084L;

    public static final BasicProperty<CustomFieldVO, ProductMyAdFieldDTO> CUSTOM_FIELD = new BasicProperty<>(ProductMyAdFieldDTO.class, "customField", CustomFieldVO.class, ProductMyAdFieldDTO::getCustomField, ProductMyAdFieldDTO::setCustomField);
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> ENABLE = new BasicProperty<>(ProductMyAdFieldDTO.class, "enable", Boolean.class, ProductMyAdFieldDTO::isEnable, ProductMyAdFieldDTO::setEnable);
    /**
     * Constant names drop the is prefix of the getters, VIEW for isView and MANAGE for isManage,
     * while the name strings match the field names.
     */
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> VIEW = new BasicProperty<>(ProductMyAdFieldDTO.class, "view", Boolean.class, ProductMyAdFieldDTO::isView, ProductMyAdFieldDTO::setView);
    public static final BasicProperty<Boolean, ProductMyAdFieldDTO> MANAGE = new BasicProperty<>(ProductMyAdFieldDTO.class, "manage", Boolean.class, ProductMyAdFieldDTO::isManage, ProductMyAdFieldDTO::setManage);

    /**
     * The field reference is null until set and the three flags default to false; nothing here
     * ties view or manage to enable, so each flag can be set on its own.
     */
    private CustomFieldVO customField;
    private boolean enable;
    private boolean view;
    private boolean manage;

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
