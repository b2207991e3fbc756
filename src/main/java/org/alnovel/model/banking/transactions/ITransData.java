package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;

/**
 * What the details of a transaction with a transfer show
 */
public interface ITransData extends IBasicTransData {

    List<TransferStatusLogVO> getStatusLog();

    TransferVO getTransfer();
}
