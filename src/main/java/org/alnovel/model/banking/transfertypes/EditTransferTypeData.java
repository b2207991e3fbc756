package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferfees.TransferFeeVO;

/**
 * What is needed to edit an existing transfer type
 */
public class EditTransferTypeData extends TransferTypeData {

    private static final long serialVersionUID = -1009344507L;

    public static final ListProperty<TransferFeeVO, EditTransferTypeData> TRANSFER_FEES = new ListProperty<>(EditTransferTypeData.class, "transferFees", TransferFeeVO.class, EditTransferTypeData::getTransferFees, EditTransferTypeData::setTransferFees);

    private List<TransferFeeVO> transferFees;

    public List<TransferFeeVO> getTransferFees() {
        return transferFees;
    }

    public void setTransferFees(final List<TransferFeeVO> transferFees) {
        this.transferFees = transferFees;
    }
}
