package org.alnovel.model.banking;

/**
 * Thrown when a payment is performed sooner after the previous one than its payment type allows
 */
public class MinTimeBetweenPaymentsException extends TransferException {

    private static final long serialVersionUID = 1L;

    public MinTimeBetweenPaymentsException() {
    }
}
