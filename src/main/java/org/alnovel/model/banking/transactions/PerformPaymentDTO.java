package org.alnovel.model.banking.transactions;

/**
 * The parameters to perform a payment
 */
public class PerformPaymentDTO extends BasePerformPaymentDTO {

    private static final long serialVersionUID = 1270372049L;
}
