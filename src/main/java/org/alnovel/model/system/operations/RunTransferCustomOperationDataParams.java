/*
 * Carries the transfer that a custom operation is to be run for, on top of the fields inherited
 * from RunCustomOperationDataParams. The TRANSFER property gives that field by the name
 * "transfer", with the getter and setter below, so code that works through properties can read or
 * write it.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Identifies a custom operation to run for a transfer
 */
public class RunTransferCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferVO, RunTransferCustomOperationDataParams> TRANSFER = new BasicProperty<>(RunTransferCustomOperationDataParams.class, "transfer", TransferVO.class, RunTransferCustomOperationDataParams::getTransfer, RunTransferCustomOperationDataParams::setTransfer);

    /**
     * Null until setTransfer or the property stores a value.
     */
    private TransferVO transfer;

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
