/*
 * Extends TransferStatusService and the generic CRUD local interface for TransferStatus, typed
 * with its DTO, data and TransferStatusFlowVO as the new-entity parameters. It also declares three
 * operations on a transfer: reading its status log within a flow, listing candidate statuses
 * within a flow, and setting its initial statuses.
 */
package org.alnovel.impl.banking;

import java.util.List;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.services.banking.TransferStatusService;

/**
 * Local interface for {@link TransferStatusService}
 */
public interface TransferStatusServiceLocal extends TransferStatusService, CRUDServiceLocal<TransferStatus, TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> {

    List<TransferStatusLog> getLog(Transfer transfer, TransferStatusFlow flow);

    List<TransferStatus> getPossibleNext(Transfer transfer, TransferStatusFlow flow);

    void setInitialStatuses(Transfer transfer);
}
