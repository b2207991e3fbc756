/*
 * Holds one submitted value for one custom field, with a separate slot for each kind of value:
 * boolean, date, decimal, integer, three text slots, selected possible values, files, images and a
 * linked entity id, plus the reference string. The field member says which field the value belongs
 * to. No method here reads it or picks a slot, so the code that builds or reads the object decides
 * which slot is filled. Each slot has a Property constant that binds its accessors for generic
 * access, and the class implements ICustomFieldValue typed by CustomFieldVO and
 * CustomFieldPossibleValueVO.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.StoredFileVO;

/**
 * The value of a custom field, as submitted. The reference value identifies a possible value or linked entity by
 * its internal name or id.
 */
public class CustomFieldValueDTO extends EntityDTO implements ICustomFieldValue<CustomFieldVO, CustomFieldPossibleValueVO> {

    private static final long serialVersionUID = 1L;

    /**
     * Scalar slots use BasicProperty, while collection slots use SetProperty or ListProperty with
     * the element class, as ENUMERATED_VALUES and FILE_VALUES do below.
     */
    public static final BasicProperty<Boolean, CustomFieldValueDTO> BOOLEAN_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "booleanValue", Boolean.class, CustomFieldValueDTO::getBooleanValue, CustomFieldValueDTO::setBooleanValue);
    public static final BasicProperty<DateWrapper, CustomFieldValueDTO> DATE_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "dateValue", DateWrapper.class, CustomFieldValueDTO::getDateValue, CustomFieldValueDTO::setDateValue);
    public static final BasicProperty<BigDecimal, CustomFieldValueDTO> DECIMAL_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "decimalValue", BigDecimal.class, CustomFieldValueDTO::getDecimalValue, CustomFieldValueDTO::setDecimalValue);
    public static final SetProperty<CustomFieldPossibleValueVO, CustomFieldValueDTO> ENUMERATED_VALUES = new SetProperty<>(CustomFieldValueDTO.class, "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueDTO::getEnumeratedValues, CustomFieldValueDTO::setEnumeratedValues);
    public static final BasicProperty<CustomFieldVO, CustomFieldValueDTO> FIELD = new BasicProperty<>(CustomFieldValueDTO.class, "field", CustomFieldVO.class, CustomFieldValueDTO::getField, CustomFieldValueDTO::setField);
    public static final ListProperty<StoredFileVO, CustomFieldValueDTO> FILE_VALUES = new ListProperty<>(CustomFieldValueDTO.class, "fileValues", StoredFileVO.class, CustomFieldValueDTO::getFileValues, CustomFieldValueDTO::setFileValues);
    public static final ListProperty<ImageVO, CustomFieldValueDTO> IMAGE_VALUES = new ListProperty<>(CustomFieldValueDTO.class, "imageValues", ImageVO.class, CustomFieldValueDTO::getImageValues, CustomFieldValueDTO::setImageValues);
    public static final BasicProperty<Integer, CustomFieldValueDTO> INTEGER_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "integerValue", Integer.class, CustomFieldValueDTO::getIntegerValue, CustomFieldValueDTO::setIntegerValue);
    public static final BasicProperty<Long, CustomFieldValueDTO> LINKED_ENTITY_ID = new BasicProperty<>(CustomFieldValueDTO.class, "linkedEntityId", Long.class, CustomFieldValueDTO::getLinkedEntityId, CustomFieldValueDTO::setLinkedEntityId);
    public static final BasicProperty<String, CustomFieldValueDTO> REFERENCE_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "referenceValue", String.class, CustomFieldValueDTO::getReferenceValue, CustomFieldValueDTO::setReferenceValue);
    public static final BasicProperty<String, CustomFieldValueDTO> RICH_TEXT_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "richTextValue", String.class, CustomFieldValueDTO::getRichTextValue, CustomFieldValueDTO::setRichTextValue);
    public static final BasicProperty<String, CustomFieldValueDTO> STRING_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "stringValue", String.class, CustomFieldValueDTO::getStringValue, CustomFieldValueDTO::setStringValue);
    public static final BasicProperty<String, CustomFieldValueDTO> TEXT_VALUE = new BasicProperty<>(CustomFieldValueDTO.class, "textValue", String.class, CustomFieldValueDTO::getTextValue, CustomFieldValueDTO::setTextValue);

    /**
     * Boolean, not boolean, so an unset value stays null and is told apart from false; the number
     * slots are wrappers too, so null is distinct from zero.
     */
    private Boolean booleanValue;
    private DateWrapper dateValue;
    private BigDecimal decimalValue;
    /**
     * A Set, so one possible value, as judged by the equals and hashCode of its class, is held at
     * most once.
     */
    private Set<CustomFieldPossibleValueVO> enumeratedValues;
    /**
     * Typed as the plain CustomFieldVO, which carries type and nature but none of the editing
     * limits of CustomFieldDetailedVO; a detailed instance can still be stored here because it is
     * a subclass.
     */
    private CustomFieldVO field;
    /**
     * Files and images are ordered lists, so order and duplicates are kept as given;
     * CustomFieldType.isBinary is true for FILE and IMAGE.
     */
    private List<StoredFileVO> fileValues;
    private List<ImageVO> imageValues;
    private Integer integerValue;
    /**
     * A Long id, separate from the string reference value; nothing here keeps the two in step.
     */
    private Long linkedEntityId;
    private String referenceValue;
    /**
     * Three separate text slots, while CustomFieldType.isString counts four types (STRING, TEXT,
     * RICH_TEXT and URL), so which slot a given type fills is not fixed in this class.
     */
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

    /**
     * Setters store the argument as given, lists and sets by reference, so a caller's later
     * changes show through the getters.
     */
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
