/*
 * Extends NamedEntityDTO with the record type a section is attached to and a free-text
 * description; each value has a getter, a setter and a static descriptor bound to them by method
 * reference.
 */
package org.alnovel.model.users.recordsections;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data of record section that is saved
 */
public class RecordSectionDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1226509489L;

    public static final BasicProperty<RecordTypeVO, RecordSectionDTO> RECORD_TYPE = new BasicProperty<>(RecordSectionDTO.class, "recordType", RecordTypeVO.class, RecordSectionDTO::getRecordType, RecordSectionDTO::setRecordType);
    public static final BasicProperty<String, RecordSectionDTO> DESCRIPTION = new BasicProperty<>(RecordSectionDTO.class, "description", String.class, RecordSectionDTO::getDescription, RecordSectionDTO::setDescription);

    /**
     * Typed as the RecordTypeVO view, not RecordTypeDTO, so only the view's fields (id, plural
     * name, layout, view-page flag and inherited ones) travel with a section.
     */
    private RecordTypeVO recordType;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public RecordTypeVO getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordTypeVO recordType) {
        this.recordType = recordType;
    }

}
