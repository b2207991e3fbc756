/*
 * Pairs a stored value with its display label for one option of a dynamic selection field; both
 * are plain strings with accessors and property descriptors.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A possible value of a dynamic selection custom field, as loaded by its script
 */
public class DynamicFieldValueVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DynamicFieldValueVO> LABEL = new BasicProperty<>(DynamicFieldValueVO.class, "label", String.class, DynamicFieldValueVO::getLabel, DynamicFieldValueVO::setLabel);
    public static final BasicProperty<String, DynamicFieldValueVO> VALUE = new BasicProperty<>(DynamicFieldValueVO.class, "value", String.class, DynamicFieldValueVO::getValue, DynamicFieldValueVO::setValue);

    private String label;
    private String value;

    public DynamicFieldValueVO() {
    }

    /**
     * Takes the value first and the label second; new DynamicFieldValueVO("1", "One") gives value
     * 1 and label One. Swapped arguments still compile, since both are String.
     */
    public DynamicFieldValueVO(final String value, final String label) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
