/*
 * Extends the transaction details form with what a recurring payment adds: its status as the
 * status label, and its occurrence interval and count before the performer. Both hooks cast the
 * inherited transaction to the recurring payment type.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;

/**
 * Details of a recurring payment, which is paid at each occurrence interval
 */
public class RecurringPaymentDetailsForm extends TransDetailsForm {

    public RecurringPaymentDetailsForm(final RecurringPaymentData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        final RecurringPaymentVO recurringPayment = (RecurringPaymentVO) transaction;
        // Without a status, the label keeps the text set by the base initialize.
        if (recurringPayment.getStatus() != null) {
            setStatusLabelText(message(recurringPayment.getStatus().getMessageKey()));
        }
    }

    @Override
    protected void addFieldsBeforeBy() {
        final RecurringPaymentVO recurringPayment = (RecurringPaymentVO) transaction;
        // Each value is shown only when present, so an unset count adds no row.
        if (recurringPayment.getOccurrenceInterval() != null) {
            addValue(BankingKeys.Transactions.OCCURRENCE_INTERVAL, recurringPayment.getOccurrenceInterval());
        }
        if (recurringPayment.getOccurrencesCount() != null) {
            addValue(BankingKeys.Transactions.OCCURRENCE_COUNT, recurringPayment.getOccurrencesCount());
        }
    }
}
