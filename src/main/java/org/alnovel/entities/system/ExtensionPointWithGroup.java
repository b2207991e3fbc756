/*
 * Adds a many-to-many set of user groups to an extension point. The set is stored in the
 * extension_points_groups join table, keyed by extension_point_id and group_id.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.users.BasicGroup;

/**
 * An extension point that applies to the users of some groups
 */
@MappedSuperclass
public abstract class ExtensionPointWithGroup extends ExtensionPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty set rather than null, so callers can add groups at once. setGroups
     * replaces the whole set.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_groups", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groups = new HashSet<BasicGroup>();

    public Set<BasicGroup> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroup> groups) {
        this.groups = groups;
    }

}
