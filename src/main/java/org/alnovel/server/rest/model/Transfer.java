/*
 * Records a transfer between accounts by its transaction number, date and amount, on top of the
 * base entity fields.
 */
package org.alnovel.server.rest.model;

import java.math.BigDecimal;

import org.alnovel.utils.DateTime;

/**
 * A transfer between accounts
 */
public class Transfer extends Entity implements RestModel {

    private String transactionNumber;
    private DateTime date;
    /**
     * amount is a BigDecimal so that decimal sums stay exact: 0.10 plus 0.20 gives exactly 0.30,
     * which double arithmetic does not.
     */
    private BigDecimal amount;

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
