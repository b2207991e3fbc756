/*
 * Loads the profile data of the user named by the "userId" page parameter, through the operator or
 * the user RPC service as chosen by the page anchor, and builds the form only once that data
 * arrives. The form wraps a ChangeUserStatusParams model. It shows the current status as a label
 * and, when the profile allows changes, binds a new-status selection and a comment to those same
 * params. Submitting sends the params to the status RPC service; on success it navigates back to
 * the matching profile with the same id and shows a notification.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.rpc.users.UserStatusRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Changes the status of a user, or of an operator, given by the "userId" parameter: the current status, the new one among
 * those that the profile's actions offer, and a comment. Then the profile is shown again.
 */
public class ChangeUserStatusPage extends AbstractMutableFormPage {

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.USERS;
    }

    @Override
    protected void initializeComponents() {
        // Pages opened through an OperatorsPageAnchor load operator data and return to the
        // operator profile; any other anchor is treated as a regular user.
        if (getPageAnchor() instanceof OperatorsPageAnchor) {
            OperatorRpcService.get().getViewProfileData(UsersHelper.getLocator(getUserId()),
                    data -> add(getForm(data.getStatus(), data.getActions().getPossibleNewStatuses(), OperatorsPageAnchor.PROFILE)));
        } else {
            UserRpcService.get().getViewProfileData(UsersHelper.getLocator(getUserId()),
                    data -> add(getForm(data.getStatus(), data.getActions().getPossibleNewStatuses(), UsersPageAnchor.PROFILE)));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.CHANGE_STATUS_HEADING));
    }

    /**
     * The profile anchor is passed in so that the submit callback returns to the operator or user
     * profile matching the service that loaded the data.
     */
    private Form<ChangeUserStatusParams> getForm(final UserStatus status, final List<UserStatus> possibleNewStatuses, final PageAnchor<?> profile) {
        final ChangeUserStatusParams params = new ChangeUserStatusParams();
        // The user is set on the params up front, so the bound fields only need to fill in the
        // status and the comment.
        params.setUser(new BasicUserVO(getUserId()));
        final Form<ChangeUserStatusParams> form = new Form<>(params);
        setCurrentForm(form);
        form.add(new LabelField(message(UsersKeys.Users.STATUS), DefaultLabelResolver.getInstance().resolveLabelFor(status)));
        // Without any status to change to, the current one is only shown
        if (CollectionHelper.isNotEmpty(possibleNewStatuses)) {
            final SingleSelectionField<UserStatus> newStatus = form.bind(ChangeUserStatusParams.STATUS, new SingleSelectionField<UserStatus>(message(UsersKeys.Users.CHANGE_STATUS_NEW_STATUS)));
            // Options are labelled through the change-status key resolver of UserStatus, not
            // through the default label resolver used above for the current status.
            newStatus.setOptionResolver(new ValueOptionResolver<UserStatus>((LabelResolver<UserStatus>) s -> message(UserStatus.resolverForChangeStatus().resolveKey(s))));
            newStatus.setOptions(possibleNewStatuses);
            form.add(newStatus);
            form.add(form.bind(ChangeUserStatusParams.COMMENT, new TextAreaField(message(UsersKeys.Users.CHANGE_STATUS_COMMENT))));
            final ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            // The params sent are the instance bound to the form, so they carry the status and
            // comment picked by the user. Navigation and the success notice run only in the
            // success callback.
            submit.addClickHandler(event -> UserStatusRpcService.get().changeStatus(params, changed -> {
                Navigation.go(profile, "id", getUserId());
                Notification.information(message(UsersKeys.Users.CHANGE_STATUS_SUCCESSFUL));
            }));
            form.addAction(submit);
        }
        return form;
    }

    private Long getUserId() {
        // The id is read from the page parameters afresh on each call and is never cached.
        return parameters.getRequiredLong("userId");
    }
}
