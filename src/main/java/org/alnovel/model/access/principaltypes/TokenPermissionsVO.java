/*
 * Entity view of what may be done with one token principal type: two independent flags for
 * creating and activating, both false by default, and the TokenPrincipalTypeVO they apply to.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.EntityVO;

public class TokenPermissionsVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private boolean activate;
    private boolean create;
    private TokenPrincipalTypeVO type;

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

}
