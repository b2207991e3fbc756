package org.alnovel.model.banking;

/**
 * Thrown when the payer of a POS payment has no payment types to pay with
 */
public class PosPayerNotOperativeException extends TransferException {

    private static final long serialVersionUID = 1L;

    public PosPayerNotOperativeException() {
    }
}
