/*
 * Converts records and record types into REST objects through ApiHelper; toRecord builds the
 * record and then reuses toRecordType for its type, so both paths share one conversion of the
 * type.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.server.rest.model.Record;
import org.alnovel.server.rest.model.RecordType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to records
 */
@Component
public class RecordsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public Record toRecord(final RecordVO vo) {
        final Record record = apiHelper.newEntity(Record.class, vo);
        if (record != null) {
            record.setType(toRecordType(vo.getType()));
        }
        return record;
    }

    public RecordType toRecordType(final RecordTypeVO vo) {
        // No field is set beyond what newEntity fills in, and its result, null included, is
        // returned directly.
        return apiHelper.newEntity(RecordType.class, vo);
    }
}
