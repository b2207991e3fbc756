package org.alnovel.model.banking;

/**
 * Thrown when the payer account has not enough available balance for a transfer
 */
public class InsufficientBalanceException extends TransferException {

    private static final long serialVersionUID = 1L;

    public InsufficientBalanceException() {
    }
}
