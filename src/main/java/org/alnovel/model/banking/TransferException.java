package org.alnovel.model.banking;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a transfer can't be performed
 */
public class TransferException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public TransferException() {
    }
}
