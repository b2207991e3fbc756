/*
 * A view value for a group set that adds only two constructors: one with no arguments and one that
 * sets the id.
 */
package org.alnovel.model.users.groups;

/**
 * A view of group set
 */
public class GroupSetVO extends BasicGroupVO {

    private static final long serialVersionUID = 861273888L;

    public GroupSetVO() {
    }

    public GroupSetVO(final Long id) {
        setId(id);
    }
}
