package org.alnovel.security.banking;

import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.users.User;
import org.alnovel.impl.banking.ChargebackServiceLocal;
import org.alnovel.impl.banking.TransferServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ChargebackService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link ChargebackService}: a transfer the session sees is charged back by the permission over its
 * receiving side, for its payment type
 */
@Security
public class ChargebackServiceSecurity extends BaseServiceSecurity implements ChargebackService {

    @Autowired
    private ChargebackServiceLocal chargebackService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    /**
     * Returns whether the session may charge back the given transfer: payments to the system by the system permission,
     * payments to a user by the own or managed-user permission, each for the transfer's type
     */
    public boolean canChargeback(final Transfer transfer) {
        if (transfer.isToSystem()) {
            return permission(Permission.SYSTEM_PAYMENTS_CHARGEBACK).value(transfer.getType()).granted();
        }
        final User payee = transfer.getToUser();
        return payee != null && permission(payee).my(Permission.MY_PAYMENTS_CHARGEBACK).user(Permission.USER_PAYMENTS_CHARGEBACK)
                .value(transfer.getType()).granted();
    }

    @Override
    public Long chargeback(final TransferActionDTO params) throws FrameworkException, TransferException {
        final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
        if (!transferService.isVisible(transfer) || !canChargeback(transfer)) {
            throw new PermissionDeniedException();
        }
        return chargebackService.chargeback(params);
    }

    @Override
    public ChargebackData getData(final Long id) throws FrameworkException {
        transactionServiceSecurity.checkAccessible(find(Chargeback.class, id));
        return chargebackService.getData(id);
    }
}
