/*
 * Declares external payments: two read-only lookups that feed a payment form, first by paying
 * owner and then by owner and transfer type, a preview and a perform call on the same DTO, and
 * calls to cancel, load and process an existing payment by id. Only getExternalPaymentTypeData and
 * perform declare checked exceptions; the other methods declare none.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for external payments
 */
public interface ExternalPaymentService extends Service {

    /**
     * Cancels the payment named in the action DTO in a read-write transaction; no checked
     * exception is declared.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(ExternalPaymentActionDTO params);

    /**
     * Loads ExternalPaymentData by id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ExternalPaymentData getData(Long id);

    /**
     * Returns form data for the paying owner alone, with no transfer type given.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformExternalPaymentData getExternalPaymentData(InternalAccountOwner from);

    /**
     * Narrows the form data to one transfer type for the same owner; FrameworkException is
     * declared here but not on getExternalPaymentData.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformExternalPaymentTypeData getExternalPaymentTypeData(InternalAccountOwner from, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Performs the payment read-write and may fail with FrameworkException, TransferException or
     * PasswordException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ExternalPaymentVO perform(PerformExternalPaymentDTO parameters) throws FrameworkException, TransferException, PasswordException;

    /**
     * Previews the same DTO that perform takes, read-only, declaring no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ExternalPaymentPreviewVO preview(PerformExternalPaymentDTO parameters);

    /**
     * Takes raw Long ids of the external payment and the target user rather than VOs, and runs
     * read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void processExternalPayment(Long externalPaymentId, Long toUserId);
}
