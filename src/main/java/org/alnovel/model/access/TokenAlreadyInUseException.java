/*
 * Reports that a token is already taken and may carry that token. With the no-argument
 * constructor, getToken returns null.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.tokens.TokenVO;

/**
 * The token is already assigned to a user.
 */
public class TokenAlreadyInUseException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private TokenVO token;

    public TokenAlreadyInUseException() {
    }

    public TokenAlreadyInUseException(final TokenVO token) {
        this.token = token;
    }

    public TokenVO getToken() {
        return token;
    }

}
