/*
 * Extends the generic custom field data with a link to the custom operation that owns the field,
 * exposed through accessors and the OPERATION descriptor.
 */
package org.alnovel.model.system.operationfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * The data of a field of a custom operation
 */
public class CustomOperationFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, CustomOperationFieldDTO> OPERATION = new BasicProperty<>(CustomOperationFieldDTO.class, "operation", CustomOperationVO.class, CustomOperationFieldDTO::getOperation, CustomOperationFieldDTO::setOperation);

    /**
     * Null until set; the operation is kept by reference, not copied.
     */
    private CustomOperationVO operation;

    public CustomOperationVO getOperation() {
        return operation;
    }

    public void setOperation(final CustomOperationVO operation) {
        this.operation = operation;
    }
}
