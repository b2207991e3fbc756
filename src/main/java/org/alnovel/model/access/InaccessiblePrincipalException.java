package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The principal type used can't be used in the channel.
 */
public class InaccessiblePrincipalException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String principalType;

    public InaccessiblePrincipalException() {
    }

    public InaccessiblePrincipalException(final String principalType) {
        this.principalType = principalType;
    }

    public String getPrincipalType() {
        return principalType;
    }

}
