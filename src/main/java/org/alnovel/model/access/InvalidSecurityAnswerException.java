package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The answer to the security question was wrong. When too many wrong answers were given, the code of the forgotten password request is invalidated.
 */
public class InvalidSecurityAnswerException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private boolean codeInvalidated;

    public InvalidSecurityAnswerException() {
    }

    public InvalidSecurityAnswerException(final boolean codeInvalidated) {
        this.codeInvalidated = codeInvalidated;
    }

    public boolean isCodeInvalidated() {
        return codeInvalidated;
    }

}
