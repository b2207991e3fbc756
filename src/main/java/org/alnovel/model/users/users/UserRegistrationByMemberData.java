/*
 * Adds a list of groups to the shared simple-registration data, with a ListProperty descriptor
 * naming it "groups" so it can be reached by property name.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * What is needed to show user registration by member
 */
public class UserRegistrationByMemberData extends AbstractSimpleRegistrationData {

    private static final long serialVersionUID = -576428907L;

    public static final ListProperty<GroupVO, UserRegistrationByMemberData> GROUPS = new ListProperty<>(UserRegistrationByMemberData.class, "groups", GroupVO.class, UserRegistrationByMemberData::getGroups, UserRegistrationByMemberData::setGroups);

    /**
     * Null until set; the getter returns the stored list itself, so changes made through it alter
     * this object.
     */
    private List<GroupVO> groups;

    public List<GroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<GroupVO> groups) {
        this.groups = groups;
    }

}
