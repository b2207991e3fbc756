/*
 * One choosable value of a custom field, holding its shown value, an internal name, the name of
 * its category and whether it is selected by default. Each member has a Property constant that
 * binds its accessors for generic reading and writing. The constructors leave the object blank,
 * set only the id, or set one property.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;

/**
 * A possible value of a selection custom field
 */
public class CustomFieldPossibleValueVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The category is kept as a String, not as a CustomFieldPossibleValueCategoryVO, so a value is
     * matched to its category by that text.
     */
    public static final BasicProperty<String, CustomFieldPossibleValueVO> CATEGORY = new BasicProperty<>(CustomFieldPossibleValueVO.class, "category", String.class, CustomFieldPossibleValueVO::getCategory, CustomFieldPossibleValueVO::setCategory);
    public static final BasicProperty<Boolean, CustomFieldPossibleValueVO> DEFAULT_VALUE = new BasicProperty<>(CustomFieldPossibleValueVO.class, "defaultValue", Boolean.class, CustomFieldPossibleValueVO::isDefaultValue, CustomFieldPossibleValueVO::setDefaultValue);
    public static final BasicProperty<String, CustomFieldPossibleValueVO> INTERNAL_NAME = new BasicProperty<>(CustomFieldPossibleValueVO.class, "internalName", String.class, CustomFieldPossibleValueVO::getInternalName, CustomFieldPossibleValueVO::setInternalName);
    public static final BasicProperty<String, CustomFieldPossibleValueVO> VALUE = new BasicProperty<>(CustomFieldPossibleValueVO.class, "value", String.class, CustomFieldPossibleValueVO::getValue, CustomFieldPossibleValueVO::setValue);

    private String category;
    /**
     * Primitive boolean, false unless set; DEFAULT_VALUE declares Boolean.class, so reading
     * through it boxes the value and writing unboxes it.
     */
    private boolean defaultValue;
    private String internalName;
    private String value;

    public CustomFieldPossibleValueVO() {
    }

    public CustomFieldPossibleValueVO(final Long id) {
        setId(id);
    }

    public <T> CustomFieldPossibleValueVO(final Property<T, ? super CustomFieldPossibleValueVO> property, final T value) {
        set(property, value);
    }

    public String getCategory() {
        return category;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getValue() {
        return value;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setDefaultValue(final boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
