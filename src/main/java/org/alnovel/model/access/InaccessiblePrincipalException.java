/*
 * Exception that carries the PrincipalTypeVO it was built with, so a handler can read it back.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * The principal type used can't be used in the channel.
 */
public class InaccessiblePrincipalException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO principalType;

    /**
     * Leaves principalType null, so getPrincipalType returns null for exceptions built this way.
     */
    public InaccessiblePrincipalException() {
    }

    public InaccessiblePrincipalException(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }

}
