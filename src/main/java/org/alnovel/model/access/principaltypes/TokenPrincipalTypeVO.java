/*
 * Token principal type view that adds only the same two constructors as its parent.
 */
package org.alnovel.model.access.principaltypes;

public class TokenPrincipalTypeVO extends PrincipalTypeVO {

    private static final long serialVersionUID = 1L;

    public TokenPrincipalTypeVO() {
    }

    public TokenPrincipalTypeVO(final Long id) {
        setId(id);
    }

}
