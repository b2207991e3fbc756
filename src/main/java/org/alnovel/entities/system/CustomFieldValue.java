/*
 * Stores one custom field value for an owner entity. It has one nullable column per scalar type,
 * plus abstract accessors for the enumerated, file and image collections that subclasses map.
 * isEmpty reads the field's type to pick which of these holds data, so the field must be set
 * before that check means anything. Dates are stored as java.util.Date but passed in and out as
 * DateWrapper. The network comes from the owner when the owner is a NetworkedEntity.
 */
package org.alnovel.entities.system;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * The value of a custom field for an owner entity. Which of the value columns is used depends on the field type;
 * selection fields use the enumerated values, and file and image fields their own lists.
 */
@MappedSuperclass
public abstract class CustomFieldValue<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, O extends SimpleEntity> extends BaseEntity implements ICustomFieldValue<CF, PV> {

    private static final long serialVersionUID = 1L;

    @Column(name = "boolean_value")
    private Boolean booleanValue;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_value")
    private Date dateValue;

    @Column(name = "decimal_value")
    private BigDecimal decimalValue;

    @Column(name = "integer_value")
    private Integer integerValue;

    @Column(name = "linked_entity_id")
    private Long linkedEntityId;

    @Lob
    @Column(name = "rich_text_value")
    private String richTextValue;

    @Column(name = "string_value")
    private String stringValue;

    @Lob
    @Column(name = "text_value")
    private String textValue;

    @Transient
    private transient Map<CustomFieldValueImage, TempImage> pendingImages;

    /**
     * Returns the images of this value which are still temporary, to be moved to it once it is saved
     */
    public Map<CustomFieldValueImage, TempImage> getPendingImages() {
        if (pendingImages == null) {
            // Created on first use; a LinkedHashMap keeps the images in the order they were added.
            pendingImages = new LinkedHashMap<>();
        }
        return pendingImages;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public Long getLinkedEntityId() {
        return linkedEntityId;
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

    public void setDecimalValue(final BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    public void setIntegerValue(final Integer integerValue) {
        this.integerValue = integerValue;
    }

    public void setLinkedEntityId(final Long linkedEntityId) {
        this.linkedEntityId = linkedEntityId;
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

    public abstract Class<CF> getCustomFieldClass();

    public DateWrapper getDateValue() {
        // Wraps the stored Date on each call; null stays null, and setDateValue unwraps the
        // wrapper back into a Date.
        return dateValue == null ? null : DateWrapper.instance(dateValue);
    }

    @Override
    public abstract Set<PV> getEnumeratedValues();

    @Override
    public abstract CF getField();

    public abstract List<CustomFieldValueFile> getFileValues();

    public abstract List<CustomFieldValueImage> getImageValues();

    @Override
    public Network getNetwork() {
        final O owner = getOwner();
        // A null owner, or one that is not a NetworkedEntity, gives null, since instanceof is
        // false for null.
        return owner instanceof NetworkedEntity ? ((NetworkedEntity) owner).getNetwork() : null;
    }

    public abstract O getOwner();

    public abstract Class<PV> getPossibleValueClass();

    /**
     * Returns whether no value is set, according to the field type
     */
    public boolean isEmpty() {
        final CF field = getField();
        // With no field there is no type to choose a column by, so the value counts as empty.
        if (field == null) {
            return true;
        }
        // Switching on a null type throws NullPointerException; the type column is declared not
        // null, so saved fields carry a type.
        switch (field.getType()) {
            case BOOLEAN:
                return booleanValue == null;
            case DATE:
                return dateValue == null;
            case DECIMAL:
                return decimalValue == null;
            case INTEGER:
                return integerValue == null;
            case LINKED_ENTITY:
                return linkedEntityId == null;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // Both selection types read the enumerated set and ignore the scalar columns.
                return CollectionHelper.isEmpty(getEnumeratedValues());
            case FILE:
                return CollectionHelper.isEmpty(getFileValues());
            case IMAGE:
                return CollectionHelper.isEmpty(getImageValues());
            case TEXT:
                // The text types test with StringHelper.isBlank rather than the plain null checks
                // used above.
                return StringHelper.isBlank(textValue);
            case RICH_TEXT:
                return StringHelper.isBlank(richTextValue);
            default:
                // Every type not listed above reads stringValue.
                return StringHelper.isBlank(stringValue);
        }
    }

    public void setDateValue(final DateWrapper dateValue) {
        this.dateValue = dateValue == null ? null : dateValue.getDate();
    }

    public abstract void setEnumeratedValues(Set<PV> enumeratedValues);

    public abstract void setField(CF field);

    public abstract void setFileValues(List<CustomFieldValueFile> fileValues);

    public abstract void setImageValues(List<CustomFieldValueImage> imageValues);

    public abstract void setOwner(O owner);

}
