/*
 * One translated property of an entity: the property name, the value it started with and the
 * translated value. All three are plain strings with BasicProperty descriptors, and all start
 * null.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The translation of one property of an entity
 */
public class DataTranslationValueDTO extends Bean {

    private static final long serialVersionUID = -554089084430490341L;

    /**
     * The property string is not checked against anything here, so a name that matches no property
     * of the entity still compiles and is stored.
     */
    public static final BasicProperty<String, DataTranslationValueDTO> PROPERTY = new BasicProperty<>(DataTranslationValueDTO.class, "property", String.class, DataTranslationValueDTO::getProperty, DataTranslationValueDTO::setProperty);
    public static final BasicProperty<String, DataTranslationValueDTO> ORIGINAL_VALUE = new BasicProperty<>(DataTranslationValueDTO.class, "originalValue", String.class, DataTranslationValueDTO::getOriginalValue, DataTranslationValueDTO::setOriginalValue);
    public static final BasicProperty<String, DataTranslationValueDTO> VALUE = new BasicProperty<>(DataTranslationValueDTO.class, "value", String.class, DataTranslationValueDTO::getValue, DataTranslationValueDTO::setValue);

    private String property;
    /**
     * The starting text and the translation are kept in separate fields, so setting value leaves
     * originalValue unchanged.
     */
    private String originalValue;
    private String value;

    public String getOriginalValue() {
        return originalValue;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }

    public void setOriginalValue(final String originalValue) {
        this.originalValue = originalValue;
    }

    public void setProperty(final String property) {
        this.property = property;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
