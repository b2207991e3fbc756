/*
 * Shows a direct payment with the inherited details layout alone, adding no fields.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.transactions.PaymentData;

/**
 * Details of a direct payment
 */
public class PaymentDetailsForm extends TransDetailsForm {

    public PaymentDetailsForm(final PaymentData data) {
        super(data);
    }
}
