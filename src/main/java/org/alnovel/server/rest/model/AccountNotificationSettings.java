/*
 * Holds the payment amount range of an account's notification settings as a DecimalRange, which
 * may be null.
 */
package org.alnovel.server.rest.model;

/**
 * The notification settings of an account
 */
public class AccountNotificationSettings implements RestModel {

    private DecimalRange paymentAmount;

    public DecimalRange getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(final DecimalRange paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
