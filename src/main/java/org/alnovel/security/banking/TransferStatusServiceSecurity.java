/*
 * Guards both the configuration of transfer statuses and the change of one transfer's status.
 * Status CRUD and listing go through the generic base with the account configuration permissions.
 * changeStatus has its own rule: the transfer must be visible, the new status must resolve, and
 * its flow must be managed on the source or the destination account. Only when all of this holds
 * is the request passed on unchanged to the local service.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.impl.banking.TransferStatusServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferStatusService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransferStatusService}: the statuses of the flows are part of the account configuration,
 * and the status of a visible transfer is changed in the flows that the products let manage on either of its accounts
 */
@Security
public class TransferStatusServiceSecurity extends SimpleCRUDServiceSecurity<TransferStatusDTO, TransferStatus, TransferStatusData, TransferStatusFlowVO>
        implements TransferStatusService {

    /**
     * getImplementation also returns this instance, so the base class and the direct methods share
     * one service.
     */
    @Autowired
    private TransferStatusServiceLocal transferStatusService;
    /**
     * Used only by changeStatus, to read the flows managed on each account.
     */
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferServiceLocal transferService;

    public TransferStatusServiceSecurity() {
        super(TransferStatus.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public void changeStatus(final ChangeTransferStatusDTO params) throws FrameworkException {
        // Both references are converted to entities so that the check can inspect the accounts and
        // the flow.
        final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
        final TransferStatus newStatus = conversionHandler.convert(TransferStatus.class, params.getNewStatus());
        // Because && binds tighter than ||, the flow test denies only when neither account manages
        // the flow. For example, with a visible transfer and a status whose flow is managed on the
        // destination but not the source, the last operand is false and the change goes ahead. The
        // null test on newStatus runs before getFlow is reached.
        if (!transferService.isVisible(transfer) || newStatus == null || !accountService.getManagedFlows(transfer.getFrom()).contains(newStatus.getFlow())
                && !accountService.getManagedFlows(transfer.getTo()).contains(newStatus.getFlow())) {
            throw new PermissionDeniedException();
        }
        // The original DTO is passed on, not the converted entities.
        transferStatusService.changeStatus(params);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransferStatus entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public List<TransferStatusDetailedVO> list(final TransferStatusFlowVO transferStatusFlowVO) throws FrameworkException {
        // Listing the statuses of a flow is a configuration read, so it needs the view permission.
        checkViewPermission();
        return transferStatusService.list(transferStatusFlowVO);
    }

    @Override
    protected TransferStatusServiceLocal getImplementation() {
        return transferStatusService;
    }
}
