/*
 * Adds the record the operation runs for to the run data inherited from RunCustomOperationData,
 * including its form, actions and row settings. The record is reachable through its own "record"
 * property constant and is null until set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.records.RecordVO;

/**
 * The data to run a custom operation for a record
 */
public class RunRecordCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordVO, RunRecordCustomOperationData> RECORD = new BasicProperty<>(RunRecordCustomOperationData.class, "record", RecordVO.class, RunRecordCustomOperationData::getRecord, RunRecordCustomOperationData::setRecord);

    private RecordVO record;

    public RecordVO getRecord() {
        return record;
    }

    public void setRecord(final RecordVO record) {
        this.record = record;
    }
}
