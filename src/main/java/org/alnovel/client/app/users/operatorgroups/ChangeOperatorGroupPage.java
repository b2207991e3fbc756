package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.users.groups.ChangeUserGroupForm;
import org.alnovel.client.app.users.groups.ChangeUserGroupLogTab;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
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
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Moves an operator, given by the "userId" parameter, to another group of its user, with the form of a user's group change,
 * and shows the groups the operator has been in in a second tab.
 */
public class ChangeOperatorGroupPage extends AbstractMutableFormPage {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();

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
        operatorGroupService.getChangeGroupData(UsersHelper.getLocator(getUserId()), data -> {
            add(getForm(data));
            addTab(message(UsersKeys.Groups.GROUP_HISTORY_LOG), new ChangeUserGroupLogTab(data));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.CHANGE_GROUP_PAGE_HEADING));
    }

    private ChangeUserGroupForm getForm(final ChangeOperatorGroupData data) {
        // The form chooses among the groups of the operator's user, which are sent as an operator group
        final ChangeGroupDTO dto = new ChangeGroupDTO();
        final ChangeUserGroupForm form = new ChangeUserGroupForm(dto, data);
        setCurrentForm(form);

        if (data.getStatus().isRemoved()) {
            form.setReadOnly(true);
            Notification.warning(message(UsersKeys.Groups.CHANGE_GROUP_REMOVED_USER));
        }

        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            submit.addClickHandler(event -> {
                NotificationCallback callback = new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        final ChangeOperatorGroupDTO change = new ChangeOperatorGroupDTO();
                        change.setOperator(data.getOperator());
                        change.setGroup(dto.getGroup() == null ? null : new OperatorGroupVO(dto.getGroup().getId()));
                        change.setComment(dto.getComment());
                        operatorGroupService.changeGroup(change, changed -> {
                            Navigation.go(OperatorsPageAnchor.PROFILE, "id", getUserId());
                            Notification.information(message(UsersKeys.Groups.CHANGE_GROUP_SUCCESFULL));
                        });
                    }
                };
                // As for users, a request without a group is sent without the confirmation, which names the group
                if (dto.getGroup() == null) {
                    callback.onSuccess(null);
                } else {
                    Notification.confirm(UsersKeys.Groups.CHANGE_GROUP_CONFIRMATION, callback, data.getOperator(), dto.getGroup());
                }
            });
            form.addAction(submit);
        }
        return form;
    }

    private Long getUserId() {
        return parameters.getRequiredLong("userId");
    }
}
