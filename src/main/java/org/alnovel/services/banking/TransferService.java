/*
 * Declares read-only access to transfers: loading one by a numeric id or by a transaction number,
 * getting its TransferData, and exporting it in a chosen ExportFormatVO as a FileInfo. Every
 * method is marked TransactionLevel.READ_ONLY.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for transfers
 */
public interface TransferService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportTransfer(ExportFormatVO formatVO, TransferVO transferVO);

    /**
     * IllegalArgumentException is unchecked, so listing it documents the failure but does not
     * force callers to catch it.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransferData getData(TransferVO vo) throws IllegalArgumentException;

    @Transaction(TransactionLevel.READ_ONLY)
    TransferVO load(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    TransferVO loadByTransactionNumber(String transactionNumber) throws FrameworkException;
}
