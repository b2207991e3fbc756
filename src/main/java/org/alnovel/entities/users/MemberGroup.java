/*
 * Maps a UserGroup row tagged MEMBER_GROUP, reporting that nature so code that switches on group
 * nature treats it as a member group.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * A group of members
 */
@Entity
@DiscriminatorValue("MEMBER_GROUP")
public class MemberGroup extends UserGroup {

    static final long serialVersionUID = 3670945623597079930L;

    @Override
    public BasicGroupNature getNature() {
        return BasicGroupNature.MEMBER_GROUP;
    }
}
