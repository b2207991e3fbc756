package org.alnovel.model.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserVO;

/**
 * Thrown when a user cannot buy from a seller, such as when the buyer is not visible to the seller
 */
public class CannotBuyException extends FrameworkException {

    private static final long serialVersionUID = 5831104286219504571L;

    private UserVO seller;

    public CannotBuyException() {
    }

    public CannotBuyException(final String message, final UserVO seller) {
        super(message);
        this.seller = seller;
    }

    /**
     * Returns the seller the user cannot buy from
     */
    public UserVO getSeller() {
        return seller;
    }
}
