/*
 * Declares the easy invoice flow: a barcode image for an invoice, the data needed to pay one, a
 * preview, the payment itself and a preparation step. The data lookup, the preview and perform all
 * take PerformPaymentDTO, so a caller can fill one parameter object, preview it and pass the same
 * object to perform. Preparation uses its own parameter and result types and is marked read-write.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.EasyInvoiceBarcodeParams;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for easy invoices
 */
public interface EasyInvoiceService extends Service {

    /**
     * Returns the image of the barcode which leads to paying the given easy invoice
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(EasyInvoiceBarcodeParams params) throws FrameworkException;

    /**
     * Returns EasyInvoiceData for the payment parameters in a read-only transaction; only
     * FrameworkException is declared, unlike perform.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    EasyInvoiceData getEasyInvoiceData(PerformPaymentDTO params) throws FrameworkException;

    /**
     * Performs the payment in a read-write transaction and returns a PaymentVO; it may fail on the
     * transfer, on validation or on the password.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PaymentVO perform(PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException;

    /**
     * Builds PrepareEasyInvoiceData from its own params; although it returns data, it is marked
     * read-write rather than read-only.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    PrepareEasyInvoiceData prepareEasyInvoice(PrepareEasyInvoiceParams params) throws FrameworkException;

    /**
     * Previews the same PerformPaymentDTO that perform takes, read-only, and reports problems only
     * as ValidationException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PaymentPreviewVO preview(PerformPaymentDTO parameters) throws ValidationException;
}
