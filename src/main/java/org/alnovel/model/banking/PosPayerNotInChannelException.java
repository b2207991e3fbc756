package org.alnovel.model.banking;

/**
 * Thrown when the payer of a POS payment can't use the POS channel
 */
public class PosPayerNotInChannelException extends TransferException {

    private static final long serialVersionUID = 1L;

    public PosPayerNotInChannelException() {
    }
}
