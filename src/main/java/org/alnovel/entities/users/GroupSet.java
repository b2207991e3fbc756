/*
 * Maps a BasicGroup row tagged GROUP_SET that gathers user groups, and reports the matching
 * GROUP_SET nature.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A set of user groups, which can share configuration and products
 */
@Entity
@DiscriminatorValue("GROUP_SET")
public class GroupSet extends BasicGroup {

    static final long serialVersionUID = 500033323440888022L;

    /**
     * Inverse side, read from each UserGroup's groupSet; set that field to move a group into or
     * out of this set.
     */
    @OneToMany(mappedBy = "groupSet")
    private Set<UserGroup> groups = new HashSet<>();

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.GROUP_SET;
    }

    public Set<UserGroup> getGroups() {
        return groups;
    }

    public void setGroups(final Set<UserGroup> groups) {
        this.groups = groups;
    }

}
