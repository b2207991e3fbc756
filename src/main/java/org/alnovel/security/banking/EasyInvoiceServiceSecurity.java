/*
 * Guards the easy invoice operations before they reach the local easy invoice service. Barcode
 * generation and invoice preparation pass unchecked, and reading invoice data needs only a
 * logged-in session. Preview and perform go through a shared check, which also rewrites the
 * payment type in the request to the one the transaction security check resolved.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.impl.banking.EasyInvoiceServiceLocal;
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
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.EasyInvoiceService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link EasyInvoiceService}. Preparing an easy invoice and its barcode are open to anyone, the
 * implementation blocking addresses which fail too often; paying it is a payment of the logged user.
 */
@Security
public class EasyInvoiceServiceSecurity extends BaseServiceSecurity implements EasyInvoiceService {

    @Autowired
    private EasyInvoiceServiceLocal easyInvoiceService;
    /**
     * Supplies the general payment check, so an easy invoice payment is checked like any other
     * payment of the logged user.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public SerializableInputStream barcode(final EasyInvoiceBarcodeParams params) throws FrameworkException {
        return easyInvoiceService.barcode(params);
    }

    @Override
    public EasyInvoiceData getEasyInvoiceData(final PerformPaymentDTO params) throws FrameworkException {
        // Reading invoice data requires a session but no payment permission; that permission is
        // checked only on preview or perform.
        checkLoggedIn();
        return easyInvoiceService.getEasyInvoiceData(params);
    }

    @Override
    public PaymentVO perform(final PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException {
        // checkPerform changes the parameters, so it must run before the implementation receives
        // them.
        checkPerform(parameters);
        return easyInvoiceService.perform(parameters);
    }

    @Override
    public PrepareEasyInvoiceData prepareEasyInvoice(final PrepareEasyInvoiceParams params) throws FrameworkException {
        return easyInvoiceService.prepareEasyInvoice(params);
    }

    @Override
    public PaymentPreviewVO preview(final PerformPaymentDTO parameters) throws ValidationException {
        // Preview gets the same check and the same type rewrite as perform, so both see the same
        // resolved payment type.
        checkPerform(parameters);
        return easyInvoiceService.preview(parameters);
    }

    private void checkPerform(final PerformPaymentDTO parameters) {
        checkLoggedIn();
        final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        // The type is replaced with one carrying only the id of the type the check resolved, so
        // the implementation works with the checked type rather than whatever the caller sent.
        parameters.setType(new TransferTypeVO(paymentType.getId()));
    }
}
