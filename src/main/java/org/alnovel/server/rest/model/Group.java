/*
 * Extends InternalNamedEntity with the kind of group and the group set it belongs to, given as a
 * plain string rather than as a Group.
 */
package org.alnovel.server.rest.model;

/**
 * A group of users
 */
public class Group extends InternalNamedEntity implements RestModel {

    private GroupKind kind;
    private String groupSet;

    public GroupKind getKind() {
        return kind;
    }

    public void setKind(final GroupKind kind) {
        this.kind = kind;
    }

    public String getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final String groupSet) {
        this.groupSet = groupSet;
    }
}
