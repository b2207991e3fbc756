/*
 * Narrows the load parameters to a record. RunRecordCustomOperationDTO.copyPropertiesTo fills its
 * "record" property by name, next to the operation and preset parameter map inherited from
 * RunCustomOperationDataParams.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.records.RecordVO;

/**
 * Identifies a custom operation to run for a record
 */
public class RunRecordCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordVO, RunRecordCustomOperationDataParams> RECORD = new BasicProperty<>(RunRecordCustomOperationDataParams.class, "record", RecordVO.class, RunRecordCustomOperationDataParams::getRecord, RunRecordCustomOperationDataParams::setRecord);

    private RecordVO record;

    public RecordVO getRecord() {
        return record;
    }

    public void setRecord(final RecordVO record) {
        this.record = record;
    }
}
