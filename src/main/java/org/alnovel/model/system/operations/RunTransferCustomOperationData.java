/*
 * Adds the transfer the operation runs for to the run data inherited from RunCustomOperationData,
 * including its form, actions and row settings. The transfer has its own "transfer" property
 * constant and stays null until set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * The data to run a custom operation for a transfer
 */
public class RunTransferCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferVO, RunTransferCustomOperationData> TRANSFER = new BasicProperty<>(RunTransferCustomOperationData.class, "transfer", TransferVO.class, RunTransferCustomOperationData::getTransfer, RunTransferCustomOperationData::setTransfer);

    private TransferVO transfer;

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
