/*
 * Extends the run request with the transfer the operation runs for. Its property name "transfer"
 * matches RunTransferCustomOperationData.TRANSFER, and copyPropertiesTo copies by name into
 * whichever params class has a "transfer" property.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * The request to run a custom operation for a transfer
 */
public class RunTransferCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferVO, RunTransferCustomOperationDTO> TRANSFER = new BasicProperty<>(RunTransferCustomOperationDTO.class, "transfer", TransferVO.class, RunTransferCustomOperationDTO::getTransfer, RunTransferCustomOperationDTO::setTransfer);

    private TransferVO transfer;

    public RunTransferCustomOperationDTO() {
    }

    /**
     * Builds a request with one property already set. The ? super bound also admits base-class
     * properties, so a transfer or the operation itself can be passed, such as
     * RunCustomOperationDTO.CUSTOM_OPERATION.
     */
    public <T> RunTransferCustomOperationDTO(final Property<T, ? super RunTransferCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
