package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFeeTransfer;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.ImportTransfer;
import org.alnovel.entities.banking.InitialCreditTransfer;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.services.banking.TransferService;

/**
 * Local interface for {@link TransferService}
 */
public interface TransferServiceLocal extends TransferService {

	/**
	 * Returns the transfer with the given transactionNumber
	 */
	Transfer findByTransactionNumber(String transactionNumber);

	/**
	 * Returns the transfer data
	 * @param transfer the transfer to receive data for
	 */
	TransferData getData(Transfer transfer);

	/**
	 * Returns the transfer description
	 */
	String getDescription(Transfer transfer);

	/**
	 * Returns the rated transfers for the given account, up to the given limit
	 */
	List<Transfer> getRatedTransfers(Account account, int limit);

	/**
	 * Returns the list of transfers in the given period
	 * @param account the account which transfers to list
	 * @param period the period used for filtering
	 * @param loadDetails whether to load the transfer details
	 */
	List<Transfer> getTransfers(Account account, DatePeriod period, boolean loadDetails);

	/**
	 * Returns a summary of transfers for the given parameters
	 */
	TransferSummary getTransferSummary(GetTransferSummaryParameters params);

	/**
	 * Insert an account fee transfer
	 */
	AccountFeeTransfer insertAccountFeeTransfer(UserAccountFeeLog accountFeeLog);

	/**
	 * Insert a chargeback transfer
	 */
	ChargebackTransfer insertChargebackTransfer(Chargeback chargeback, Transfer transfer);

	/**
	 * Inserts a transfer for an imported transaction
	 */
	ImportTransfer insertImportTransfer(ImportTransaction importTransaction, Set<TransferStatus> initialStatuses);

	/**
	 * Inserts the initial credit transfer to the given user account
	 */
	InitialCreditTransfer insertInitialCreditTransfer(UserAccount to, GeneratedTransferType transferType, BigDecimal amount);

	/**
	 * Insert the installment transfer
	 */
	InstallmentTransfer insertInstallmentTransfer(Installment installment);

	/**
	 * Insert a payment transfer
	 */
	PaymentTransfer insertPaymentTransfer(Payment payment);

	/**
	 * Returns whether the given transfer is accessible or not
	 */
	boolean isVisible(Transfer transfer);
}
