/*
 * Declares the general transaction operations. Search and export come in pairs: each Query type
 * has a paged search and a FileInfo export in a chosen ExportFormatVO, for transactions, the
 * transaction overview, installments and the installment overview, plus a single-transaction
 * export. Form data calls prepare paying and receiving; for receiving, creating, viewing and
 * removing device confirmations and requesting a new OTP all take PerformInternalTransactionDTO.
 * Installments can be processed or settled.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for transactions
 */
public interface TransactionService extends Service {

    /**
     * Creates a device confirmation for receiving from the transaction parameters and returns it,
     * read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    DeviceConfirmationVO createDeviceConfirmationForReceive(PerformInternalTransactionDTO parameters) throws FrameworkException;

    /**
     * Returns a barcode stream for the confirmation; it is marked read-write, unlike the barcode
     * calls of the ticket and easy invoice services.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    SerializableInputStream deviceConfirmationBarcodeForReceive(InternalAccountOwner from, DeviceConfirmationBarcodeParams params) throws FrameworkException;

    /**
     * Exports installments matching the query in the given format; no checked exception is
     * declared, unlike searchInstallments.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportInstallments(ExportFormatVO formatVO, InstallmentQuery query);

    /**
     * Exports the installment overview; pairs with searchInstallmentsOverview on the same query
     * type.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportInstallmentsOverview(ExportFormatVO formatVO, InstallmentOverviewQuery query);

    /**
     * Exports the transaction overview; pairs with searchOverview on the same query type.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportOverview(ExportFormatVO formatVO, TransactionOverviewQuery query);

    /**
     * Exports a single transaction, the only export here that declares FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportTransaction(ExportFormatVO formatVO, TransactionVO transactionVO) throws FrameworkException;

    /**
     * Exports transactions matching the same query type that search takes.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportTransactions(ExportFormatVO formatVO, TransactionQuery query);

    /**
     * Loads TransactionData for a TransactionVO, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionData getData(TransactionVO vo) throws FrameworkException;

    /**
     * Returns search form data for the installment overview; it takes no owner.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InstallmentOverviewSearchData getInstallmentsOverviewSearchData() throws FrameworkException;

    /**
     * Returns installment search form data for one account owner.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InstallmentSearchData getInstallmentsSearchData(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Returns one page of the maturity table for the query; no checked exception is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<MaturityTableItemData> getMaturityTable(MaturityTableQuery query);

    /**
     * Returns overview search form data for a primitive pendingMyAuthorization flag, so the caller
     * must always pass a value.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionOverviewSearchData getOverviewSearchData(boolean pendingMyAuthorization) throws FrameworkException;

    /**
     * Returns payment form data from a payer owner, a payee owner and a payment type, declaring no
     * checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentData getPaymentData(InternalAccountOwner fromParam, InternalAccountOwner toParam, TransferTypeVO paymentTypeVO);

    /**
     * Takes the same three kinds of argument as getPaymentData, but returns
     * PerformPaymentToOwnerData and declares FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentToOwnerData getPaymentToOwnerData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Returns PerformPaymentTypeData, the type getReceivePaymentTypeData also returns.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentTypeData getPaymentTypeData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferTypeVO);

    /**
     * Returns form data for receiving payments, with no arguments.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReceivePaymentData getReceivePaymentData() throws FrameworkException;

    /**
     * Returns receive form data for a payer found by a UserLocatorVO and a payment type.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReceivePaymentFromUserData getReceivePaymentFromUserData(UserLocatorVO locator, TransferTypeVO paymentTypeVO) throws FrameworkException;

    /**
     * Takes the same arguments as getReceivePaymentFromUserData but returns
     * PerformPaymentTypeData.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PerformPaymentTypeData getReceivePaymentTypeData(UserLocatorVO locator, TransferTypeVO transferTypeVO) throws FrameworkException;

    /**
     * Returns transaction search form data for one account owner.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionSearchData getSearchData(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Loads a TransactionVO by numeric id, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionVO load(Long id) throws FrameworkException;

    /**
     * Loads a TransactionVO by its transaction number string instead of its id.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TransactionVO loadByTransactionNumber(String transactionNumber) throws FrameworkException;

    /**
     * Processes an installment read-write and returns a TransferVO; ScheduledPaymentService has a
     * method of the same name that also declares TransferException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TransferVO processInstallment(InstallmentActionDTO action) throws FrameworkException;

    /**
     * Removes a device confirmation by primitive id for the receive parameters, read-write.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeDeviceConfirmationForReceive(long deviceConfirmationId, PerformInternalTransactionDTO parameters) throws FrameworkException;

    /**
     * Requests a new OTP for receiving over the given SendMedium; SMS sending failures are
     * declared separately from FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void requestNewOTPForReceive(PerformInternalTransactionDTO parameters, SendMedium medium) throws FrameworkException, SmsSendingException;

    /**
     * Returns a page of TransactionResultVO for the query.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionResultVO> search(TransactionQuery params) throws FrameworkException;

    /**
     * Returns a page of InstallmentResultVO for the query.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<InstallmentResultVO> searchInstallments(InstallmentQuery params) throws FrameworkException;

    /**
     * Returns installment overview results, the same result type as searchInstallments.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<InstallmentResultVO> searchInstallmentsOverview(InstallmentOverviewQuery params) throws FrameworkException;

    /**
     * Returns overview results, the same result type as search.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransactionResultVO> searchOverview(TransactionOverviewQuery params) throws FrameworkException;

    /**
     * Settles an installment in a read-write transaction, returning nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void settleInstallment(InstallmentActionDTO action) throws FrameworkException;

    /**
     * Returns a device confirmation by primitive id; it is marked read-write even though it
     * returns the confirmation.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    DeviceConfirmationVO viewDeviceConfirmationForReceive(long deviceConfirmationId, PerformInternalTransactionDTO parameters) throws FrameworkException;
}
