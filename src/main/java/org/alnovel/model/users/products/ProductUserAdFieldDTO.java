/*
 * Stores one saved setting pairing a CustomFieldVO with two boolean flags, view and manage, each
 * reachable through a BasicProperty descriptor as well as its accessors.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data of product user ad field that is saved
 */
public class ProductUserAdFieldDTO extends EntityDTO {

    /**
     * Version id used by Java serialization to match stored instances to this class.
     */
    private static final long serialVersionUID = -1785528986L;

    /**
     * Object-typed descriptor; the custom field is null until set.
     */
    public static final BasicProperty<CustomFieldVO, ProductUserAdFieldDTO> CUSTOM_FIELD = new BasicProperty<>(ProductUserAdFieldDTO.class, "customField", CustomFieldVO.class, ProductUserAdFieldDTO::getCustomField, ProductUserAdFieldDTO::setCustomField);
    /**
     * Boolean descriptors over primitive accessors, so a null written through them fails on
     * unboxing.
     */
    public static final BasicProperty<Boolean, ProductUserAdFieldDTO> VIEW = new BasicProperty<>(ProductUserAdFieldDTO.class, "view", Boolean.class, ProductUserAdFieldDTO::isView, ProductUserAdFieldDTO::setView);
    public static final BasicProperty<Boolean, ProductUserAdFieldDTO> MANAGE = new BasicProperty<>(ProductUserAdFieldDTO.class, "manage", Boolean.class, ProductUserAdFieldDTO::isManage, ProductUserAdFieldDTO::setManage);

    private CustomFieldVO customField;
    /**
     * Both flags default to false; manage can be set without view, as nothing links them.
     */
    private boolean view;
    private boolean manage;

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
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
