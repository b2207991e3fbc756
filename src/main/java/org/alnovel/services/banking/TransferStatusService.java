/*
 * Extends the generic CRUD service for transfer statuses, bound to TransferStatusDTO,
 * TransferStatusData and TransferStatusFlowVO. It adds changeStatus, which takes a
 * ChangeTransferStatusDTO, and a read-only list that takes a TransferStatusFlowVO and returns
 * TransferStatusDetailedVO entries.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for transfer statuses
 */
public interface TransferStatusService extends CRUDService<TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> {

    /**
     * Returns nothing, so the caller learns of a failure only through an exception such as
     * FrameworkException. It is the only added method marked READ_WRITE.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeStatus(ChangeTransferStatusDTO params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferStatusDetailedVO> list(TransferStatusFlowVO transferStatusFlowVO) throws FrameworkException;
}
