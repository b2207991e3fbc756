package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * An operator can't log in while its owner has agreements pending.
 */
public class OperatorWithPendingAgreementsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public OperatorWithPendingAgreementsException() {
    }

}
