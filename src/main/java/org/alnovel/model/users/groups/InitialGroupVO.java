/*
 * A GroupVO that also carries a description string. It has a descriptor and accessors for it, plus
 * the same two constructors as its parent.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * A view of initial group
 */
public class InitialGroupVO extends GroupVO {

    private static final long serialVersionUID = -485937166L;

    public static final BasicProperty<String, InitialGroupVO> DESCRIPTION = new BasicProperty<>(InitialGroupVO.class, "description", String.class, InitialGroupVO::getDescription, InitialGroupVO::setDescription);

    private String description;

    /**
     * Declared explicitly because declaring the id constructor removes Java's implicit no-argument
     * one.
     */
    public InitialGroupVO() {
    }

    public InitialGroupVO(final Long id) {
        setId(id);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

}
