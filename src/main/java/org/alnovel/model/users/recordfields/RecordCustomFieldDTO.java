/*
 * Extends saved custom-field data with record-specific settings: the record type the field belongs
 * to, an optional section, a column span, and whether the field shows in result lists and in
 * search filters. Each setting has a getter and a setter plus a matching static property
 * descriptor that refers to those accessors, so code can reach a setting either directly or
 * through the descriptor.
 */
package org.alnovel.model.users.recordfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data of record custom field that is saved
 */
public class RecordCustomFieldDTO extends CustomFieldDTO {

    /**
     * Java serialization compares this number when reading an instance back; changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1883924932L;

    /**
     * Five descriptors, one per added setting, each binding a name and a value class to the getter
     * and setter pair; the two Boolean ones wrap primitive fields.
     */
    public static final BasicProperty<RecordTypeVO, RecordCustomFieldDTO> RECORD_TYPE = new BasicProperty<>(RecordCustomFieldDTO.class, "recordType", RecordTypeVO.class, RecordCustomFieldDTO::getRecordType, RecordCustomFieldDTO::setRecordType);
    public static final BasicProperty<RecordSectionVO, RecordCustomFieldDTO> SECTION = new BasicProperty<>(RecordCustomFieldDTO.class, "section", RecordSectionVO.class, RecordCustomFieldDTO::getSection, RecordCustomFieldDTO::setSection);
    public static final BasicProperty<Integer, RecordCustomFieldDTO> COLSPAN = new BasicProperty<>(RecordCustomFieldDTO.class, "colspan", Integer.class, RecordCustomFieldDTO::getColspan, RecordCustomFieldDTO::setColspan);
    public static final BasicProperty<Boolean, RecordCustomFieldDTO> SHOW_IN_LIST = new BasicProperty<>(RecordCustomFieldDTO.class, "showInList", Boolean.class, RecordCustomFieldDTO::isShowInList, RecordCustomFieldDTO::setShowInList);
    public static final BasicProperty<Boolean, RecordCustomFieldDTO> SHOW_IN_SEARCH = new BasicProperty<>(RecordCustomFieldDTO.class, "showInSearch", Boolean.class, RecordCustomFieldDTO::isShowInSearch, RecordCustomFieldDTO::setShowInSearch);

    private RecordTypeVO recordType;
    private RecordSectionVO section;
    /**
     * Boxed Integer, so it can hold null when no span was given, whereas the two primitive flags
     * below start as false.
     */
    private Integer colspan;
    private boolean showInList;
    private boolean showInSearch;

    public Integer getColspan() {
        return colspan;
    }

    public void setColspan(final Integer colspan) {
        this.colspan = colspan;
    }

    public RecordTypeVO getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordTypeVO recordType) {
        this.recordType = recordType;
    }

    public RecordSectionVO getSection() {
        return section;
    }

    public void setSection(final RecordSectionVO section) {
        this.section = section;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }

}
