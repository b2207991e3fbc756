/*
 * Parameterizes EntityData with RecordSectionDTO and adds its own recordType field with a
 * descriptor; this field is separate from the recordType inside RecordSectionDTO, so setting one
 * does not update the other.
 */
package org.alnovel.model.users.recordsections;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * What is needed to show record section
 */
public class RecordSectionData extends EntityData<RecordSectionDTO> {

    private static final long serialVersionUID = -905253354L;

    public static final BasicProperty<RecordTypeVO, RecordSectionData> RECORD_TYPE = new BasicProperty<>(RecordSectionData.class, "recordType", RecordTypeVO.class, RecordSectionData::getRecordType, RecordSectionData::setRecordType);

    private RecordTypeVO recordType;

    public RecordTypeVO getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordTypeVO recordType) {
        this.recordType = recordType;
    }

}
