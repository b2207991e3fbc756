/*
 * Pairs a principal type with a string value. Both fields can be read through the bean getters and
 * through two alias getters, which have no setters of their own, so writes go only through setType
 * and setValue.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.EntityVO;

public class PrincipalVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeVO type;
    private String value;

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Same as {@link #getType()}
     */
    public PrincipalTypeVO getPrincipalType() {
        return type;
    }

    /**
     * Same as {@link #getValue()}
     */
    public String getPrincipal() {
        return value;
    }

}
