/*
 * View form of a record: type, display text, creator and last modifier with their timestamps, and
 * custom field values. Unlike RecordDTO it does not implement ModelWithCustomValues, it carries a
 * display string, and it keeps values as CustomFieldValueVO. One constructor takes no arguments
 * for filling through setters; the other takes only an id.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A view of record
 */
public class RecordVO extends EntityVO {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized views
     * unreadable.
     */
    private static final long serialVersionUID = 1009760524L;

    /**
     * Seven descriptors, one per field, each pairing a name with its getter and setter;
     * CUSTOM_VALUES is a ListProperty over CustomFieldValueVO.
     */
    public static final BasicProperty<RecordTypeVO, RecordVO> TYPE = new BasicProperty<>(RecordVO.class, "type", RecordTypeVO.class, RecordVO::getType, RecordVO::setType);
    public static final BasicProperty<String, RecordVO> DISPLAY = new BasicProperty<>(RecordVO.class, "display", String.class, RecordVO::getDisplay, RecordVO::setDisplay);
    public static final BasicProperty<BasicUserVO, RecordVO> CREATED_BY = new BasicProperty<>(RecordVO.class, "createdBy", BasicUserVO.class, RecordVO::getCreatedBy, RecordVO::setCreatedBy);
    public static final BasicProperty<DateTime, RecordVO> CREATION_DATE = new BasicProperty<>(RecordVO.class, "creationDate", DateTime.class, RecordVO::getCreationDate, RecordVO::setCreationDate);
    public static final BasicProperty<BasicUserVO, RecordVO> MODIFIED_BY = new BasicProperty<>(RecordVO.class, "modifiedBy", BasicUserVO.class, RecordVO::getModifiedBy, RecordVO::setModifiedBy);
    public static final BasicProperty<DateTime, RecordVO> LAST_MODIFIED_DATE = new BasicProperty<>(RecordVO.class, "lastModifiedDate", DateTime.class, RecordVO::getLastModifiedDate, RecordVO::setLastModifiedDate);
    public static final ListProperty<CustomFieldValueVO, RecordVO> CUSTOM_VALUES = new ListProperty<>(RecordVO.class, "customValues", CustomFieldValueVO.class, RecordVO::getCustomValues, RecordVO::setCustomValues);

    private RecordTypeVO type;
    /**
     * Plain text stored as given; nothing here derives it from the other fields.
     */
    private String display;
    private BasicUserVO createdBy;
    private DateTime creationDate;
    private BasicUserVO modifiedBy;
    private DateTime lastModifiedDate;
    private List<CustomFieldValueVO> customValues;

    /**
     * Leaves every field declared here null.
     */
    public RecordVO() {
    }

    /**
     * Sets only the id through the inherited setId, leaving type, display and the rest null, so
     * the object carries nothing but the id.
     */
    public RecordVO(final Long id) {
        setId(id);
    }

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
     * Returns the stored list itself, not a copy.
     */
    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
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
