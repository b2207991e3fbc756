/*
 * Abstract saved data for a user group; MemberGroupDTO and BrokerGroupDTO extend it. On top of
 * GroupDTO it adds the owning group set and a flag for inheriting configuration. It also adds a
 * rule for moving users automatically, made up of a switch, a waiting period and a target group.
 * Finally it carries a display name and a description for an initial group. Every field is a plain
 * value kept until a caller reads it back, and no method here checks how the fields relate to each
 * other.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The data of user group that is saved
 */
public abstract class UserGroupDTO extends GroupDTO {

    private static final long serialVersionUID = -533691666L;

    /**
     * GROUP_SET is typed GroupSetVO, the same type that UserGroupVO.GROUP_SET uses.
     */
    public static final BasicProperty<GroupSetVO, UserGroupDTO> GROUP_SET = new BasicProperty<>(UserGroupDTO.class, "groupSet", GroupSetVO.class, UserGroupDTO::getGroupSet, UserGroupDTO::setGroupSet);
    public static final BasicProperty<Boolean, UserGroupDTO> INHERITS_CONFIGURATION = new BasicProperty<>(UserGroupDTO.class, "inheritsConfiguration", Boolean.class, UserGroupDTO::isInheritsConfiguration, UserGroupDTO::setInheritsConfiguration);
    /**
     * The move rule is spread over three independent properties: MOVE_USERS_AUTOMATICALLY as the
     * switch, MOVE_USERS_AFTER_PERIOD as a TimeIntervalDTO and MOVE_USERS_TO_GROUP as a GroupVO.
     * Each is set on its own, so the switch can be true while the period or the target is still
     * null.
     */
    public static final BasicProperty<Boolean, UserGroupDTO> MOVE_USERS_AUTOMATICALLY = new BasicProperty<>(UserGroupDTO.class, "moveUsersAutomatically", Boolean.class, UserGroupDTO::isMoveUsersAutomatically, UserGroupDTO::setMoveUsersAutomatically);
    public static final BasicProperty<TimeIntervalDTO, UserGroupDTO> MOVE_USERS_AFTER_PERIOD = new BasicProperty<>(UserGroupDTO.class, "moveUsersAfterPeriod", TimeIntervalDTO.class, UserGroupDTO::getMoveUsersAfterPeriod, UserGroupDTO::setMoveUsersAfterPeriod);
    public static final BasicProperty<GroupVO, UserGroupDTO> MOVE_USERS_TO_GROUP = new BasicProperty<>(UserGroupDTO.class, "moveUsersToGroup", GroupVO.class, UserGroupDTO::getMoveUsersToGroup, UserGroupDTO::setMoveUsersToGroup);
    /**
     * The two initial-group strings are held here only as text; this class links them to no
     * InitialGroupVO object.
     */
    public static final BasicProperty<String, UserGroupDTO> INITIAL_GROUP_DISPLAY_NAME = new BasicProperty<>(UserGroupDTO.class, "initialGroupDisplayName", String.class, UserGroupDTO::getInitialGroupDisplayName, UserGroupDTO::setInitialGroupDisplayName);
    public static final BasicProperty<String, UserGroupDTO> INITIAL_GROUP_DESCRIPTION = new BasicProperty<>(UserGroupDTO.class, "initialGroupDescription", String.class, UserGroupDTO::getInitialGroupDescription, UserGroupDTO::setInitialGroupDescription);

    private GroupSetVO groupSet;
    /**
     * Both flags are primitive, so each reads false on a new instance, and their Boolean
     * descriptors can never yield null.
     */
    private boolean inheritsConfiguration;
    private boolean moveUsersAutomatically;
    /**
     * Null until set; this class checks neither the period's amount nor its unit.
     */
    private TimeIntervalDTO moveUsersAfterPeriod;
    /**
     * A GroupVO, the same type offered in UserGroupData.possibleGroupsToMoveUsers; nothing here
     * checks that the chosen group is in that list.
     */
    private GroupVO moveUsersToGroup;
    private String initialGroupDisplayName;
    private String initialGroupDescription;

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public boolean isInheritsConfiguration() {
        return inheritsConfiguration;
    }

    public void setInheritsConfiguration(final boolean inheritsConfiguration) {
        this.inheritsConfiguration = inheritsConfiguration;
    }

    public String getInitialGroupDescription() {
        return initialGroupDescription;
    }

    public void setInitialGroupDescription(final String initialGroupDescription) {
        this.initialGroupDescription = initialGroupDescription;
    }

    public String getInitialGroupDisplayName() {
        return initialGroupDisplayName;
    }

    public void setInitialGroupDisplayName(final String initialGroupDisplayName) {
        this.initialGroupDisplayName = initialGroupDisplayName;
    }

    public TimeIntervalDTO getMoveUsersAfterPeriod() {
        return moveUsersAfterPeriod;
    }

    public void setMoveUsersAfterPeriod(final TimeIntervalDTO moveUsersAfterPeriod) {
        this.moveUsersAfterPeriod = moveUsersAfterPeriod;
    }

    public boolean isMoveUsersAutomatically() {
        return moveUsersAutomatically;
    }

    public void setMoveUsersAutomatically(final boolean moveUsersAutomatically) {
        this.moveUsersAutomatically = moveUsersAutomatically;
    }

    public GroupVO getMoveUsersToGroup() {
        return moveUsersToGroup;
    }

    public void setMoveUsersToGroup(final GroupVO moveUsersToGroup) {
        this.moveUsersToGroup = moveUsersToGroup;
    }

}
