package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * What is needed to show record
 */
public class RecordData extends EntityData<RecordDTO> {

    private static final long serialVersionUID = 1727329078L;

    public static final ListProperty<CustomFieldDetailedVO, RecordData> CUSTOM_FIELDS = new ListProperty<>(RecordData.class, "customFields", CustomFieldDetailedVO.class, RecordData::getCustomFields, RecordData::setCustomFields);
    public static final ListProperty<RecordSectionVO, RecordData> SECTIONS = new ListProperty<>(RecordData.class, "sections", RecordSectionVO.class, RecordData::getSections, RecordData::setSections);
    public static final BasicProperty<Integer, RecordData> FIELD_COLUMNS = new BasicProperty<>(RecordData.class, "fieldColumns", Integer.class, RecordData::getFieldColumns, RecordData::setFieldColumns);
    public static final BasicProperty<Boolean, RecordData> EDITABLE = new BasicProperty<>(RecordData.class, "editable", Boolean.class, RecordData::isEditable, RecordData::setEditable);
    public static final BasicProperty<Boolean, RecordData> CAN_EDIT = new BasicProperty<>(RecordData.class, "canEdit", Boolean.class, RecordData::isCanEdit, RecordData::setCanEdit);
    public static final BasicProperty<Boolean, RecordData> CAN_REMOVE = new BasicProperty<>(RecordData.class, "canRemove", Boolean.class, RecordData::isCanRemove, RecordData::setCanRemove);

    private List<CustomFieldDetailedVO> customFields;
    private List<RecordSectionVO> sections;
    private int fieldColumns;
    private boolean editable;
    private boolean canEdit;
    private boolean canRemove;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public int getFieldColumns() {
        return fieldColumns;
    }

    public void setFieldColumns(final int fieldColumns) {
        this.fieldColumns = fieldColumns;
    }

    public List<RecordSectionVO> getSections() {
        return sections;
    }

    public void setSections(final List<RecordSectionVO> sections) {
        this.sections = sections;
    }

}
