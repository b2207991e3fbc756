/*
 * Lists the seven kinds of transaction: plain, scheduled, recurring and external payments, payment
 * requests, tickets and chargebacks. Each is written to JSON in lower camel case, for example
 * scheduledPayment.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of transaction
 */
public enum TransactionKind implements ValuedEnum {

    PAYMENT("payment"),
    SCHEDULED_PAYMENT("scheduledPayment"),
    RECURRING_PAYMENT("recurringPayment"),
    PAYMENT_REQUEST("paymentRequest"),
    EXTERNAL_PAYMENT("externalPayment"),
    TICKET("ticket"),
    CHARGEBACK("chargeback");

    private final String value;

    TransactionKind(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
