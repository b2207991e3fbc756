package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;

/**
 * What is needed to search transfers
 */
public class TransferSearchData extends Bean {

    private static final long serialVersionUID = 244779065L;

    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferSearchData> TRANSFER_STATUS_FLOWS = new ListProperty<>(TransferSearchData.class, "transferStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferSearchData::getTransferStatusFlows, TransferSearchData::setTransferStatusFlows);

    private List<TransferStatusFlowWithStatusesVO> transferStatusFlows;

    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }
}
