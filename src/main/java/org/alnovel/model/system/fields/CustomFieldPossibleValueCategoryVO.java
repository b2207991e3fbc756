/*
 * A named entity that groups the possible values of a custom field, adding only an internal name
 * to what NamedEntityVO holds; INTERNAL_NAME exposes that name as a Property for generic access.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A category of possible values
 */
public class CustomFieldPossibleValueCategoryVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomFieldPossibleValueCategoryVO> INTERNAL_NAME = new BasicProperty<>(CustomFieldPossibleValueCategoryVO.class, "internalName", String.class, CustomFieldPossibleValueCategoryVO::getInternalName, CustomFieldPossibleValueCategoryVO::setInternalName);

    private String internalName;

    public CustomFieldPossibleValueCategoryVO() {
    }

    public CustomFieldPossibleValueCategoryVO(final Long id) {
        setId(id);
    }

    /**
     * Accepts any Property owned by this class or a parent, such as INTERNAL_NAME, and passes it
     * to the inherited set.
     */
    public <T> CustomFieldPossibleValueCategoryVO(final Property<T, ? super CustomFieldPossibleValueCategoryVO> property, final T value) {
        set(property, value);
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }
}
