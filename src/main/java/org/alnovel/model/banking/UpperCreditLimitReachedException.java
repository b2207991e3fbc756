package org.alnovel.model.banking;

/**
 * Thrown when a transfer would take the payee account above its upper credit limit
 */
public class UpperCreditLimitReachedException extends TransferException {

    private static final long serialVersionUID = 1L;

    public UpperCreditLimitReachedException() {
    }
}
