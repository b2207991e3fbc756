package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.rpc.users.UserGroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Lets a user be moved to another group, and shows the group change history in a second tab.
 */
public class ChangeUserGroupPage extends AbstractMutableFormPage {

    private UserGroupRpcService userGroupService = UserGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.GROUPS;
    }

    @Override
    protected String getDefaultTabHeading() {
        return message(UsersKeys.Groups.CHANGE_GROUP_HEADING);
    }

    @Override
    protected void initializeComponents() {
        // The form and the log tab are both built only after the change-group data arrives, since
        // both depend on it.
        userGroupService.getChangeGroupData(UsersHelper.getLocator(getUserId()), result -> {
            ChangeGroupData data = result;
            add(getForm(data));
            addTab(message(UsersKeys.Groups.GROUP_HISTORY_LOG), new ChangeUserGroupLogTab(data));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.CHANGE_GROUP_PAGE_HEADING));
    }

    private ChangeUserGroupForm getForm(final ChangeGroupData data) {
        final ChangeGroupDTO dto = new ChangeGroupDTO();
        // Only the user is preset; the form fills in the target group.
        dto.setUser(data.getUser());

        ChangeUserGroupForm form = new ChangeUserGroupForm(dto, data);
        setCurrentForm(form);

        // Removed users get a read-only form and a warning. The submit button below still depends
        // only on the possible groups.
        if (data.getStatus().isRemoved()) {
            form.setReadOnly(true);
            Notification.warning(message(UsersKeys.Groups.CHANGE_GROUP_REMOVED_USER));
        }

        // Without any group to move to, no submit action is offered.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            submit.addClickHandler(event -> {
                NotificationCallback callback = new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        userGroupService.changeGroup(dto, changed -> {
                            Navigation.go(UsersPageAnchor.PROFILE, "id", getUserId());
                            Notification.information(message(UsersKeys.Groups.CHANGE_GROUP_SUCCESFULL));
                        });
                    }
                };
                // With no group chosen, the request is sent without confirmation, because the
                // confirmation text takes the chosen group as an argument.
                if (dto.getGroup() == null) {
                    callback.onSuccess(null);
                } else {
                    Notification.confirm(UsersKeys.Groups.CHANGE_GROUP_CONFIRMATION, callback, data.getUser(), dto.getGroup());
                }
            });
            form.addAction(submit);
        }
        return form;
    }

    private Long getUserId() {
        // Fails if the page was opened without a userId parameter.
        return parameters.getRequiredLong("userId");
    }

}
