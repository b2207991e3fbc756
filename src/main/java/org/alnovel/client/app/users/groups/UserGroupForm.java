/*
 * Builds the editing form of a user group on top of the fields that BasicGroupForm adds, binding
 * each widget to a property of the group DTO through bind. Which fields appear depends on the
 * data: the group set selector appears only when group sets are offered, and the automatic move
 * fields appear only when there are groups to move users to. Read-only state follows the
 * permission flags carried by the data.
 */
package org.alnovel.client.app.users.groups;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * Form of a users group: its group set, the status of new users, how it is shown to those
 * registering, and whether its users move to another group after some time
 */
public class UserGroupForm extends BasicGroupForm {

    public UserGroupForm(final UserGroupData data) {
        super(data);
        final BooleanField enabled = bind(GroupDTO.ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED)));
        add(enabled);
        // The enabled checkbox is always shown; when the flag is off its bound value is displayed
        // but cannot be changed.
        setReadOnly(enabled, !data.isCanChangeEnable());

        // With a null or empty list of group sets, the group set property gets no widget at all.
        if (CollectionHelper.isNotEmpty(data.getGroupSets())) {
            final SingleSelectionField<GroupSetVO> groupSet = bind(UserGroupDTO.GROUP_SET, new SingleSelectionField<GroupSetVO>(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS)));
            groupSet.setOptions(data.getGroupSets());
            add(groupSet);
            setReadOnly(groupSet, !data.isCanChangeGroupset());
        }

        final SingleSelectionField<UserStatus> initialStatus = bind(GroupDTO.INITIAL_USER_STATUS, new SingleSelectionField<UserStatus>(message(UsersKeys.Groups.INITIAL_USER_STATUS), false));
        // The options are a fixed list of four statuses, shown in this order.
        initialStatus.setOptions(Arrays.asList(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED, UserStatus.PENDING));
        add(initialStatus);

        add(bind(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME, new TextField(message(UsersKeys.Groups.INITIAL_GROUP_DISPLAY_NAME))));
        add(bind(UserGroupDTO.INITIAL_GROUP_DESCRIPTION, new TextAreaField(message(UsersKeys.Groups.INITIAL_GROUP_DESCRIPTION))));

        if (CollectionHelper.isNotEmpty(data.getPossibleGroupsToMoveUsers())) {
            final BooleanField moveAutomatically = bind(UserGroupDTO.MOVE_USERS_AUTOMATICALLY, new BooleanField(message(UsersKeys.Groups.MOVE_USERS_TO_GROUP)));
            add(moveAutomatically);
            final TimeIntervalField after = bind(UserGroupDTO.MOVE_USERS_AFTER_PERIOD, new TimeIntervalField(message(UsersKeys.Groups.MOVE_USERS_AFTER_PERIOD)));
            add(after);
            final SingleSelectionField<GroupVO> toGroup = bind(UserGroupDTO.MOVE_USERS_TO_GROUP, new SingleSelectionField<GroupVO>(message(UsersKeys.Groups.MOVE_USERS_TO_GROUP)));
            toGroup.setOptions(data.getPossibleGroupsToMoveUsers());
            add(toGroup);
            // Shows the period and target group only while the move checkbox is ticked; both
            // widgets are added and bound whether they are hidden or not.
            final Runnable update = () -> {
                setVisible(after, moveAutomatically.isChecked());
                setVisible(toGroup, moveAutomatically.isChecked());
            };
            moveAutomatically.addChangeHandler(event -> update.run());
            // Runs once at construction so that the initial visibility matches the checkbox's
            // current state before any change event fires.
            update.run();
        }
    }
}
