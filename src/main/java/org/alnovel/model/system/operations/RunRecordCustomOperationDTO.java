/*
 * Extends the run request with the record the operation runs for. Its property name "record"
 * matches RunRecordCustomOperationDataParams.RECORD, so the inherited copyPropertiesTo copies the
 * record across by name.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.records.RecordVO;

/**
 * The request to run a custom operation for a record
 */
public class RunRecordCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordVO, RunRecordCustomOperationDTO> RECORD = new BasicProperty<>(RunRecordCustomOperationDTO.class, "record", RecordVO.class, RunRecordCustomOperationDTO::getRecord, RunRecordCustomOperationDTO::setRecord);

    private RecordVO record;

    public RunRecordCustomOperationDTO() {
    }

    /**
     * Builds a request with one property already set. The ? super bound lets it take the base
     * class's properties too, for example RunCustomOperationDTO.CUSTOM_OPERATION with an
     * operation.
     */
    public <T> RunRecordCustomOperationDTO(final Property<T, ? super RunRecordCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public RecordVO getRecord() {
        return record;
    }

    public void setRecord(final RecordVO record) {
        this.record = record;
    }
}
