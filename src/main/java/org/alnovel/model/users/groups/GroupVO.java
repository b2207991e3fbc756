/*
 * A group view value that adds only a no-argument constructor and one that sets the id.
 */
package org.alnovel.model.users.groups;

/**
 * A view of group
 */
public class GroupVO extends BasicGroupVO {

    private static final long serialVersionUID = -1164113079L;

    public GroupVO() {
    }

    public GroupVO(final Long id) {
        setId(id);
    }
}
