/*
 * Gathers what a record screen needs, extending EntityData typed to RecordDTO: a display text, the
 * detailed fields to show, the ids of fields that may be edited, and the custom operations that
 * can be run on the record. All four are plain references filled through setters or the property
 * descriptors.
 */
package org.alnovel.model.users.records;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;

/**
 * What is needed to show record
 */
public class RecordData extends EntityData<RecordDTO> {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 1727329078L;

    public static final BasicProperty<String, RecordData> DISPLAY = new BasicProperty<>(RecordData.class, "display", String.class, RecordData::getDisplay, RecordData::setDisplay);
    /**
     * FIELDS is a ListProperty, so the detailed field views keep the order in which they were set.
     */
    public static final ListProperty<RecordCustomFieldDetailedVO, RecordData> FIELDS = new ListProperty<>(RecordData.class, "fields", RecordCustomFieldDetailedVO.class, RecordData::getFields, RecordData::setFields);
    /**
     * Editable fields are given as a separate Set of Long ids, not as flags on each field view, so
     * each id appears at most once.
     */
    public static final SetProperty<Long, RecordData> EDITABLE_FIELD_IDS = new SetProperty<>(RecordData.class, "editableFieldIds", Long.class, RecordData::getEditableFieldIds, RecordData::setEditableFieldIds);
    public static final ListProperty<RunnableCustomOperationVO, RecordData> CUSTOM_OPERATIONS = new ListProperty<>(RecordData.class, "customOperations", RunnableCustomOperationVO.class, RecordData::getCustomOperations, RecordData::setCustomOperations);

    /**
     * All four fields start null, and each setter stores the given reference without copying it.
     */
    private String display;
    private List<RecordCustomFieldDetailedVO> fields;
    private Set<Long> editableFieldIds;
    private List<RunnableCustomOperationVO> customOperations;

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public Set<Long> getEditableFieldIds() {
        return editableFieldIds;
    }

    public void setEditableFieldIds(final Set<Long> editableFieldIds) {
        this.editableFieldIds = editableFieldIds;
    }

    public List<RecordCustomFieldDetailedVO> getFields() {
        return fields;
    }

    public void setFields(final List<RecordCustomFieldDetailedVO> fields) {
        this.fields = fields;
    }

}
