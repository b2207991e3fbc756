package org.alnovel.model.banking.vouchers;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the user may not buy vouchers of the type
 */
public class BuyingNotAllowedForUserException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public BuyingNotAllowedForUserException() {
    }
}
