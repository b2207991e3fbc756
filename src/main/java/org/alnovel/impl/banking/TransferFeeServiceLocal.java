/*
 * Transfer fee service for internal use: CRUD over fees, whose new entities take a transfer type,
 * plus the fee operations that run while a payment is performed or previewed.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.services.banking.TransferFeeService;

/**
 * Local interface for {@link TransferFeeService}
 */
public interface TransferFeeServiceLocal extends TransferFeeService, CRUDServiceLocal<TransferFee, TransferFeeDTO, TransferFeeData, TransferTypeVO> {

    /**
     * Builds the fee transfer that charges the given fee, hung under the parent transfer of the
     * transaction being performed.
     */
    TransferFeeTransfer buildTransfer(PerformTransactionDTO performTransaction, TransferFee fee, Transfer parent);

    /**
     * Lists the fees defined on the given transfer type.
     */
    List<TransferFee> listAll(TransferType transferType);

    /**
     * Previews the fees of a payment between two owners before it is performed, starting from the
     * original amount.
     */
    TransferFeesPreviewVO preview(PerformTransactionDTO performTransaction, PaymentTransferType paymentType, InternalAccountOwner fromOwner, InternalAccountOwner toOwner, BigDecimal originalAmount);
}
