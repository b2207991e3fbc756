package org.alnovel.model.banking;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Thrown when the principal given for the payer of a POS payment is not allowed in the channel
 */
public class PosPayerInaccessiblePrincipalException extends TransferException {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO principalType;

    public PosPayerInaccessiblePrincipalException() {
    }

    public PosPayerInaccessiblePrincipalException(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }
}
