/*
 * Carries a custom field together with its value, with a separate slot for each kind of value:
 * boolean, date, decimal, integer, four kinds of string, enumerated choices, files, images and a
 * linked entity id. Each slot has a property descriptor that bundles the class, the property name,
 * the value class and references to the getter and setter, so code can read or write a slot by
 * descriptor. Getters and setters only return and store references. Nothing here checks that the
 * filled slot suits the field's type, or that only one slot is filled.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.StoredFileVO;

/**
 * The value of a custom field, as shown
 */
public class CustomFieldValueVO extends EntityVO implements ICustomFieldValue<CustomFieldVO, CustomFieldPossibleValueVO> {

    private static final long serialVersionUID = 1L;

    /**
     * One descriptor per field, thirteen in all, listed alphabetically by property name, each
     * wired to the matching getter and setter.
     */
    public static final BasicProperty<Boolean, CustomFieldValueVO> BOOLEAN_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "booleanValue", Boolean.class, CustomFieldValueVO::getBooleanValue, CustomFieldValueVO::setBooleanValue);
    public static final BasicProperty<DateWrapper, CustomFieldValueVO> DATE_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "dateValue", DateWrapper.class, CustomFieldValueVO::getDateValue, CustomFieldValueVO::setDateValue);
    public static final BasicProperty<BigDecimal, CustomFieldValueVO> DECIMAL_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "decimalValue", BigDecimal.class, CustomFieldValueVO::getDecimalValue, CustomFieldValueVO::setDecimalValue);
    public static final SetProperty<CustomFieldPossibleValueVO, CustomFieldValueVO> ENUMERATED_VALUES = new SetProperty<>(CustomFieldValueVO.class, "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueVO::getEnumeratedValues, CustomFieldValueVO::setEnumeratedValues);
    /**
     * The field whose value this is; getField also fills the F of ICustomFieldValue, here
     * CustomFieldVO.
     */
    public static final BasicProperty<CustomFieldVO, CustomFieldValueVO> FIELD = new BasicProperty<>(CustomFieldValueVO.class, "field", CustomFieldVO.class, CustomFieldValueVO::getField, CustomFieldValueVO::setField);
    /**
     * FILE_VALUES and IMAGE_VALUES are list descriptors while ENUMERATED_VALUES is a set
     * descriptor, matching the collection types of their fields.
     */
    public static final ListProperty<StoredFileVO, CustomFieldValueVO> FILE_VALUES = new ListProperty<>(CustomFieldValueVO.class, "fileValues", StoredFileVO.class, CustomFieldValueVO::getFileValues, CustomFieldValueVO::setFileValues);
    public static final ListProperty<ImageVO, CustomFieldValueVO> IMAGE_VALUES = new ListProperty<>(CustomFieldValueVO.class, "imageValues", ImageVO.class, CustomFieldValueVO::getImageValues, CustomFieldValueVO::setImageValues);
    public static final BasicProperty<Integer, CustomFieldValueVO> INTEGER_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "integerValue", Integer.class, CustomFieldValueVO::getIntegerValue, CustomFieldValueVO::setIntegerValue);
    public static final BasicProperty<Long, CustomFieldValueVO> LINKED_ENTITY_ID = new BasicProperty<>(CustomFieldValueVO.class, "linkedEntityId", Long.class, CustomFieldValueVO::getLinkedEntityId, CustomFieldValueVO::setLinkedEntityId);
    public static final BasicProperty<String, CustomFieldValueVO> REFERENCE_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "referenceValue", String.class, CustomFieldValueVO::getReferenceValue, CustomFieldValueVO::setReferenceValue);
    public static final BasicProperty<String, CustomFieldValueVO> RICH_TEXT_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "richTextValue", String.class, CustomFieldValueVO::getRichTextValue, CustomFieldValueVO::setRichTextValue);
    public static final BasicProperty<String, CustomFieldValueVO> STRING_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "stringValue", String.class, CustomFieldValueVO::getStringValue, CustomFieldValueVO::setStringValue);
    public static final BasicProperty<String, CustomFieldValueVO> TEXT_VALUE = new BasicProperty<>(CustomFieldValueVO.class, "textValue", String.class, CustomFieldValueVO::getTextValue, CustomFieldValueVO::setTextValue);

    /**
     * Single values use boxed types, so a slot can be null, which a primitive could not hold;
     * integerValue null is distinct from 0.
     */
    private Boolean booleanValue;
    private DateWrapper dateValue;
    private BigDecimal decimalValue;
    /**
     * A Set, so a choice appears at most once, as judged by the element's equals;
     * getEnumeratedValues satisfies the Collection-returning method of ICustomFieldValue.
     */
    private Set<CustomFieldPossibleValueVO> enumeratedValues;
    private CustomFieldVO field;
    /**
     * Lists, unlike the enumerated set, so they keep their order and allow repeats.
     */
    private List<StoredFileVO> fileValues;
    private List<ImageVO> imageValues;
    private Integer integerValue;
    /**
     * Only the id, not the linked entity itself.
     */
    private Long linkedEntityId;
    /**
     * Four independent String slots; setting one leaves the other three unchanged.
     */
    private String referenceValue;
    private String richTextValue;
    private String stringValue;
    private String textValue;

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public DateWrapper getDateValue() {
        return dateValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    /**
     * Returns the stored set itself, so changes by the caller show in this object; null if never
     * set.
     */
    public Set<CustomFieldPossibleValueVO> getEnumeratedValues() {
        return enumeratedValues;
    }

    public CustomFieldVO getField() {
        return field;
    }

    public List<StoredFileVO> getFileValues() {
        return fileValues;
    }

    public List<ImageVO> getImageValues() {
        return imageValues;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public Long getLinkedEntityId() {
        return linkedEntityId;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public String getRichTextValue() {
        return richTextValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setBooleanValue(final Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public void setDateValue(final DateWrapper dateValue) {
        this.dateValue = dateValue;
    }

    public void setDecimalValue(final BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    public void setEnumeratedValues(final Set<CustomFieldPossibleValueVO> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public void setField(final CustomFieldVO field) {
        this.field = field;
    }

    public void setFileValues(final List<StoredFileVO> fileValues) {
        this.fileValues = fileValues;
    }

    public void setImageValues(final List<ImageVO> imageValues) {
        this.imageValues = imageValues;
    }

    public void setIntegerValue(final Integer integerValue) {
        this.integerValue = integerValue;
    }

    public void setLinkedEntityId(final Long linkedEntityId) {
        this.linkedEntityId = linkedEntityId;
    }

    public void setReferenceValue(final String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public void setRichTextValue(final String richTextValue) {
        this.richTextValue = richTextValue;
    }

    public void setStringValue(final String stringValue) {
        this.stringValue = stringValue;
    }

    public void setTextValue(final String textValue) {
        this.textValue = textValue;
    }
}
