/*
 * Extends TransferTypeService and the generic CRUD local interface for TransferType. It declares
 * local operations for checking whether a payment type fits a pair of owners, resetting the
 * maturity policy of a currency and resolving the direction between two account types. It also
 * declares several searches that return pages of PaymentTransferType from a
 * PaymentTransferTypeQuery.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.services.banking.TransferTypeService;
import org.alnovel.utils.Page;

/**
 * Local interface for {@link TransferTypeService}
 */
public interface TransferTypeServiceLocal extends TransferTypeService, CRUDServiceLocal<TransferType, TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    /**
     * The source must be an InternalAccountOwner while the target may be any AccountOwner.
     * Failures surface as FrameworkException.
     */
    boolean isPaymentTypePossible(InternalAccountOwner from, AccountOwner to, PaymentTransferType paymentType) throws FrameworkException;

    void resetAllMaturityPolicy(Currency currency);

    /**
     * Works on account types rather than on owners or accounts.
     */
    TransferTypeDirection resolveDirection(AccountType from, AccountType to);

    <T> Page<T> search(Class<T> resultType, TransferTypeQuery params);

    Page<PaymentTransferType> searchExternalPayment(PaymentTransferTypeQuery paymentTransferTypeQuery);

    Page<PaymentTransferType> searchPayment(PaymentTransferTypeQuery paymentTransferTypeQuery);

    /**
     * This is the only payment search declared to throw FrameworkException.
     */
    Page<PaymentTransferType> searchPaymentRequest(PaymentTransferTypeQuery paymentTransferTypeQuery) throws FrameworkException;

    Page<PaymentTransferType> searchTicket(PaymentTransferTypeQuery query);
}
