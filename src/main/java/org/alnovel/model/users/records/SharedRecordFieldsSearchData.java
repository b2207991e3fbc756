package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * What is needed to show shared record fields search: the search over the shared fields of records of the given types, whose
 * query is a {@link UserRecordQuery}
 */
public class SharedRecordFieldsSearchData extends RecordSearchData {

    private static final long serialVersionUID = -222856515L;

    public static final ListProperty<RecordTypeVO, SharedRecordFieldsSearchData> TYPES = new ListProperty<>(SharedRecordFieldsSearchData.class, "types", RecordTypeVO.class, SharedRecordFieldsSearchData::getTypes, SharedRecordFieldsSearchData::setTypes);

    private List<RecordTypeVO> types;

    public List<RecordTypeVO> getTypes() {
        return types;
    }

    public void setTypes(final List<RecordTypeVO> types) {
        this.types = types;
    }

}
