/*
 * Lets a transfer be exported, read or loaded only when the session can see it. Each public method
 * first gets the transfer entity, either by converting the value object, finding it by id or
 * looking it up by transaction number. It then passes the entity to checkVisible before calling
 * the local service. getData also narrows the chargeback flag through the chargeback security
 * check.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.TransferService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransferService}: a transfer is reached when it is visible to the session
 */
@Security
public class TransferServiceSecurity extends BaseServiceSecurity implements TransferService {

    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private ChargebackServiceSecurity chargebackServiceSecurity;

    @Override
    public FileInfo exportTransfer(final ExportFormatVO formatVO, final TransferVO transferVO) {
        // The value object is converted only to check visibility, and the export receives the
        // original arguments.
        checkVisible(conversionHandler.convert(Transfer.class, transferVO));
        return transferService.exportTransfer(formatVO, transferVO);
    }

    @Override
    public TransferData getData(final TransferVO vo) throws IllegalArgumentException {
        final Transfer transfer = conversionHandler.convert(Transfer.class, vo);
        checkVisible(transfer);
        final TransferData data = transferService.getData(vo);
        // The flag stays true only when both the local data and the chargeback security allow it.
        // For example, true from the service and false from canChargeback gives false. When the
        // data already says false, canChargeback is not called, because && short-circuits.
        data.setCanChargeback(data.isCanChargeback() && chargebackServiceSecurity.canChargeback(transfer));
        return data;
    }

    @Override
    public TransferVO load(final Long id) throws FrameworkException {
        // If find returns null for the id, checkVisible treats it as a denied transfer.
        checkVisible(find(Transfer.class, id));
        return transferService.load(id);
    }

    @Override
    public TransferVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        // The entity is looked up separately for the check, so the transaction number is resolved
        // twice.
        checkVisible(transferService.findByTransactionNumber(transactionNumber));
        return transferService.loadByTransactionNumber(transactionNumber);
    }

    private void checkVisible(final Transfer transfer) {
        // Null is tested first, so isVisible never receives null. A missing transfer and a hidden
        // one raise the same exception, so callers cannot tell them apart.
        if (transfer == null || !transferService.isVisible(transfer)) {
            throw new PermissionDeniedException();
        }
    }
}
