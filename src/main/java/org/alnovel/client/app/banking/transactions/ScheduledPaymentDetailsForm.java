/*
 * Shows the details of a scheduled payment, adjusting the shared transaction details to the number
 * of installments. initialize sets the status text and relabels the amount, and addFieldsBeforeBy
 * adds the due amount and, for a single installment, its due date.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class ScheduledPaymentDetailsForm extends TransDetailsForm {
    public ScheduledPaymentDetailsForm(final ScheduledPaymentData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        final ScheduledPaymentVO scheduledPayment = (ScheduledPaymentVO) transaction;
        // With exactly one installment the payment is shown like a single payment: that
        // installment's status and due date replace the aggregate ones.
        final boolean singleInstallment = CollectionHelper.size(scheduledPayment.getInstallments()) == 1;

        if (scheduledPayment.getStatus() != null) {
            MessageKey statusKey = singleInstallment ? CollectionHelper.first(scheduledPayment.getInstallments()).getStatus().getMessageKey() : scheduledPayment.getStatus().getMessageKey();
            final String statusValue = message(statusKey);
            setStatusLabelText(statusValue);
        }
        if (!singleInstallment) {
            // Replaces the label in the amount field's first cell, so a payment with several
            // installments shows a total amount.
            amountField.setWidget(0, 0, new Label(message(BankingKeys.Transactions.TOTAL_AMOUNT)));
        }

    }

    @Override
    protected void addFieldsBeforeBy() {
        final ScheduledPaymentVO scheduledPayment = (ScheduledPaymentVO) transaction;
        final boolean singleInstallment = CollectionHelper.size(scheduledPayment.getInstallments()) == 1;

        // The due amount row is added only when the payment reports one.
        if (scheduledPayment.getDueAmount() != null) {
            addValue(BankingKeys.Transactions.DUE_AMOUNT, scheduledPayment.getDueAmount());
        }

        // For single installments, display the due date
        if (singleInstallment) {
            final InstallmentVO installment = CollectionHelper.first(scheduledPayment.getInstallments());
            addValue(BankingKeys.Transactions.SCHEDULING_DATE, installment.getDueDate());
        }
    }
}
