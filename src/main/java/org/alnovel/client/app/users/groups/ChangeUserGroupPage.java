/*
 * Loads the group-change data for the user named by the required userId parameter, choosing the
 * operator or user group service from the page anchor. It then shows a change form and a history
 * tab. Submitting asks for confirmation unless no group is chosen, then sends the change through
 * the matching service. Once the change succeeds, the page navigates to the operator or user
 * profile and shows an information message. The same anchor test picks the service both when
 * loading and when saving, so both calls target the same kind of group.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.rpc.users.UserGroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Lets a user, or an operator among the groups of its user, be moved to another group, and shows the group change history in
 * a second tab.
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
        // The locator is built from the userId parameter, and both branches use it.
        final UserLocatorVO locator = UsersHelper.getLocator(getUserId());
        if (isOperator()) {
            // Each branch passes the person named in its result, operator or user, on to the form.
            OperatorGroupRpcService.get().getChangeGroupData(locator, result -> show(result, result.getOperator()));
        } else {
            userGroupService.getChangeGroupData(locator, result -> show(result, result.getUser()));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.CHANGE_GROUP_PAGE_HEADING));
    }

    /**
     * An operator's group is saved as an operator group of its user
     */
    private void changeGroup(final ChangeGroupDTO dto, final RpcCallback<Long> callback) {
        if (isOperator()) {
            final ChangeOperatorGroupDTO change = new ChangeOperatorGroupDTO();
            // The cast holds because, in operator mode, the form's user was taken from the
            // operator in the loaded data.
            change.setOperator((OperatorVO) dto.getUser());
            // A null group stays null. Otherwise only the group's id is carried over into an
            // operator group value.
            change.setGroup(dto.getGroup() == null ? null : new OperatorGroupVO(dto.getGroup().getId()));
            change.setComment(dto.getComment());
            OperatorGroupRpcService.get().changeGroup(change, callback);
        } else {
            userGroupService.changeGroup(dto, callback);
        }
    }

    private ChangeUserGroupForm getForm(final BasicChangeGroupData data, final BasicUserVO user) {
        final ChangeGroupDTO dto = new ChangeGroupDTO();
        dto.setUser(user);

        ChangeUserGroupForm form = new ChangeUserGroupForm(dto, data);
        // The form is registered as the page's current form before read-only mode and actions are
        // applied to it.
        setCurrentForm(form);

        // A removed user can still open the form, but it is read-only and a warning is shown.
        if (data.getStatus().isRemoved()) {
            form.setReadOnly(true);
            Notification.warning(message(UsersKeys.Groups.CHANGE_GROUP_REMOVED_USER));
        }

        // When there are no groups to move to, no submit button is added and the form can only be
        // viewed.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            submit.addClickHandler(event -> {
                NotificationCallback callback = new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        // The save runs only after the confirmation succeeds. Its own success
                        // callback then navigates to the profile and shows the message.
                        changeGroup(dto, changed -> {
                            Navigation.go(isOperator() ? OperatorsPageAnchor.PROFILE : UsersPageAnchor.PROFILE, "id", getUserId());
                            Notification.information(message(UsersKeys.Groups.CHANGE_GROUP_SUCCESFULL));
                        });
                    }
                };
                // With no group selected, the change goes ahead without asking. With a group
                // selected, the confirmation text names both the user and the target group.
                if (dto.getGroup() == null) {
                    callback.onSuccess(null);
                } else {
                    Notification.confirm(UsersKeys.Groups.CHANGE_GROUP_CONFIRMATION, callback, user, dto.getGroup());
                }
            });
            form.addAction(submit);
        }
        return form;
    }

    private boolean isOperator() {
        // Operator mode is decided only by the anchor type. Any other anchor is treated as a user
        // page.
        return getPageAnchor() instanceof OperatorGroupsPageAnchor;
    }

    private void show(final BasicChangeGroupData data, final BasicUserVO user) {
        add(getForm(data, user));
        addTab(message(UsersKeys.Groups.GROUP_HISTORY_LOG), new ChangeUserGroupLogTab(data));
    }

    private Long getUserId() {
        // The id is read from the page parameters on each call, both when loading and when
        // navigating after a save.
        return parameters.getRequiredLong("userId");
    }

}
