/*
 * Extends the transaction details form with what an external payment adds: its status as the
 * status label, its expiration date after the inherited dates, and the receiving principal plus
 * any comments after the transaction number. Each hook casts the inherited transaction to the
 * external payment type, so the form must be built from external payment data.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.utils.StringHelper;

/**
 * Details of an external payment: a payment to a principal, such as an e-mail, which is yet to be
 * received by a user
 */
public class ExternalPaymentDetailsForm extends TransDetailsForm {

    public ExternalPaymentDetailsForm(final ExternalPaymentData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
        // Without a status, the label keeps the text set by the base initialize.
        if (externalPayment.getStatus() != null) {
            setStatusLabelText(message(externalPayment.getStatus().getMessageKey()));
        }
    }

    @Override
    protected void addDates() {
        // The base dates are added first, so the expiration date comes after them.
        super.addDates();
        final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
        if (externalPayment.getExpirationDate() != null) {
            addValue(BankingKeys.Transactions.EXPIRATION_DATE, externalPayment.getExpirationDate());
        }
    }

    @Override
    protected void addFieldsAfterTransactionNumber() {
        final ExternalPaymentVO externalPayment = (ExternalPaymentVO) transaction;
        addValue(BankingKeys.Transactions.EXTERNAL_PAYMENT_PRINCIPAL_VALUE, externalPayment.getToPrincipalValue());
        // Blank or whitespace-only comments are skipped, so no empty row is shown.
        if (StringHelper.isNotBlank(externalPayment.getComments())) {
            addValue(BankingKeys.Transactions.COMMENTS, externalPayment.getComments());
        }
    }
}
