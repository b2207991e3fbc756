/*
 * Adds the principal type to the access-client reference of AccessClientVO, keeping the id and
 * name from its parents.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

public class AccessClientDetailedVO extends AccessClientVO {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

}
