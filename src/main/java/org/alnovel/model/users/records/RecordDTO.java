/*
 * Abstract saved form of a record: its type, the users who created and last modified it with both
 * timestamps, and its custom field values. Because it implements ModelWithCustomValues, generic
 * custom-field code can get and set the values list through the overridden accessors. The static
 * descriptors give the same access by property name. Concrete record kinds extend it, and
 * UserRecordDTO adds the owning user.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * The data of record that is saved
 */
public abstract class RecordDTO extends EntityDTO implements ModelWithCustomValues<CustomFieldValueDTO> {

    /**
     * Java serialization checks this number on read; changing it breaks reading of earlier
     * serialized records.
     */
    private static final long serialVersionUID = 201288858L;

    /**
     * Six descriptors, one per field, each bound to its getter and setter; CUSTOM_VALUES is a
     * ListProperty because that field holds a list.
     */
    public static final BasicProperty<RecordTypeVO, RecordDTO> TYPE = new BasicProperty<>(RecordDTO.class, "type", RecordTypeVO.class, RecordDTO::getType, RecordDTO::setType);
    public static final BasicProperty<BasicUserVO, RecordDTO> CREATED_BY = new BasicProperty<>(RecordDTO.class, "createdBy", BasicUserVO.class, RecordDTO::getCreatedBy, RecordDTO::setCreatedBy);
    public static final BasicProperty<DateTime, RecordDTO> CREATION_DATE = new BasicProperty<>(RecordDTO.class, "creationDate", DateTime.class, RecordDTO::getCreationDate, RecordDTO::setCreationDate);
    public static final BasicProperty<BasicUserVO, RecordDTO> MODIFIED_BY = new BasicProperty<>(RecordDTO.class, "modifiedBy", BasicUserVO.class, RecordDTO::getModifiedBy, RecordDTO::setModifiedBy);
    public static final BasicProperty<DateTime, RecordDTO> LAST_MODIFIED_DATE = new BasicProperty<>(RecordDTO.class, "lastModifiedDate", DateTime.class, RecordDTO::getLastModifiedDate, RecordDTO::setLastModifiedDate);
    public static final ListProperty<CustomFieldValueDTO, RecordDTO> CUSTOM_VALUES = new ListProperty<>(RecordDTO.class, "customValues", CustomFieldValueDTO.class, RecordDTO::getCustomValues, RecordDTO::setCustomValues);

    /**
     * No field is initialized or validated here, so each stays null until its setter runs,
     * including the custom values list.
     */
    private RecordTypeVO type;
    private BasicUserVO createdBy;
    private DateTime creationDate;
    private BasicUserVO modifiedBy;
    private DateTime lastModifiedDate;
    private List<CustomFieldValueDTO> customValues;

    public BasicUserVO getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(final BasicUserVO createdBy) {
        this.createdBy = createdBy;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Required by ModelWithCustomValues; returns the stored list itself, so changes a caller makes
     * to it show up in this object.
     */
    @Override
    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    /**
     * Stores the given list reference as is, without copying, so later changes by the caller are
     * shared.
     */
    @Override
    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public DateTime getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(final DateTime lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public BasicUserVO getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(final BasicUserVO modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

}
