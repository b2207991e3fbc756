/*
 * Decides whether a transfer may be charged back and performs the chargeback as a new transaction
 * moving the same amount the opposite way. chargeback verifies the confirmation password and
 * reruns canChargeback. It then fires the CHARGEBACK extension point's validation and creates and
 * persists the Chargeback. Finally it fires the saved event with the chargeback attached. getData
 * loads a stored chargeback in its data form.
 */
package org.alnovel.impl.banking;

import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transfers.ChargebackConfirmationField;
import org.alnovel.model.banking.transfers.TransferActionDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChargebackServiceImpl extends BaseServiceImpl implements ChargebackServiceLocal {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    @Override
    public boolean canChargeback(final Transfer transfer) {
        // Check if the transfer has a parent
        if (transfer.getParent() != null) {
            return false;
        }

        // Check if the transfer is a chargeback itself
        if (transfer instanceof ChargebackTransfer) {
            return false;
        }

        // Cannot chargeback an already chargedbacked transfer
        if (transfer.getChargedBackBy() != null) {
            return false;
        }

        // Only payment transfer types can be charged back
        final TransferType transferType = transfer.getType();
        if (!(transferType instanceof PaymentTransferType)) {
            return false;
        }

        // Check if it has reached the max chargeback time
        final TimeInterval maxTime = ((PaymentTransferType) transferType).getMaxChargebackTime();
        // A null limit means there is no deadline. For example, with a 30-day limit, a transfer
        // dated day 1 passes until day 31; after that the computed date is in the past and false
        // is returned.
        if (maxTime != null) {
            final Date date = DateHelper.add(transfer.getDate(), maxTime);
            if (date.before(new Date())) {
                return false;
            }
        }

        // Transfers not from a user skip this check.
        if (transfer.isFromUser()) {
            // The payment is from a user, which must be related to the logged user
            final User user = (User) transfer.getFromOwner();
            if (!isRelatedToUser(user)) {
                return false;
            }
        }

        // Only IllegalActionException from either account becomes false; any other exception
        // propagates.
        try {
            accountService.checkActive(transfer.getFrom());
            accountService.checkActive(transfer.getTo());
        } catch (final IllegalActionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long chargeback(final TransferActionDTO params) throws FrameworkException, TransferException {
        // The password is verified before canChargeback, so a wrong password fails even for a
        // transfer that could not be charged back.
        final Transfer transfer = conversionHandler.convert(Transfer.class, params.getTransfer());
        // Check the confirmation password
        passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                .check(params.getConfirmationPassword(), ChargebackConfirmationField.confirmation(params.getTransfer()));

        // Check whether the transfer can be charged back
        if (!canChargeback(transfer)) {
            throw new IllegalActionException();
        }

        // Execute extension points before chargeback
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransferExtensionPointEvent.CHARGEBACK, new ExtensionPointFilter(transfer.getType()))
                .attribute("transfer", transfer);
        // This fires before anything is created, with only the transfer attached; if it throws,
        // createChargeback is never reached.
        extensionPoints.fireValidated();

        final Chargeback chargeback = createChargeback(transfer);

        // Execute extension points after chargeback
        extensionPoints.attribute("chargeback", chargeback).fireSaved();

        // Returns the id the chargeback received when it was persisted.
        return chargeback.getId();
    }

    @Override
    public ChargebackData getData(final Long id) throws FrameworkException {
        final Chargeback chargeback = find(Chargeback.class, id);
        // Assumes newData returns ChargebackData for a Chargeback; otherwise the cast throws
        // ClassCastException.
        return (ChargebackData) transactionService.newData(chargeback);
    }

    /**
     * No network paths are registered for this service.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    private Chargeback createChargeback(final Transfer transfer) throws TransferException {
        final String originalDescription = transferService.getDescription(transfer);
        // The new description wraps the original transfer's description in the
        // CHARGEBACK_DESCRIPTION message.
        final String description = message(BankingKeys.Transactions.CHARGEBACK_DESCRIPTION, originalDescription);

        final Chargeback chargeback = new Chargeback();

        String fromName = null;
        String toName = null;

        // Clones custom field values and names
        final Transaction originalTransaction = transfer.getTransaction();
        // Without an originating transaction, both names stay null and no custom values are
        // copied.
        if (originalTransaction != null) {
            fromName = originalTransaction.getFromName();
            toName = originalTransaction.getToName();

            final List<TransactionCustomFieldValue> values = customFieldValueHandler.cloneCustomValuesData(chargeback, originalTransaction.getCustomValues());
            chargeback.getCustomValues().addAll(values);
        }

        // Accounts and names are passed swapped relative to the original. For example, a transfer
        // of 50 from A to B becomes a chargeback of 50 from B to A.
        transactionService.fill(chargeback, transfer.getType(), null, transfer.getTo(), transfer.getFrom(), null, toName, fromName, transfer.getAmount(), description, null);

        chargeback.setOriginal(transfer);
        transactionService.persist(chargeback);

        // Runs after persist and links the persisted chargeback with the original transfer.
        transferService.insertChargebackTransfer(chargeback, transfer);
        return chargeback;
    }
}
