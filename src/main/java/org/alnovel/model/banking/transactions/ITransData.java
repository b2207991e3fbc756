package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;

/**
 * What the details of a transaction with a transfer show
 */
public interface ITransData extends IBasicTransData {

    List<TransferFlowStatusLogVO> getStatusLog();

    TransferDetailedVO getTransfer();
}
