/*
 * Shows an operator's profile by fetching its view data for the operator's locator, then adding
 * the heading, a summary form with group, status and owning user, an optional edit link and the
 * management actions. The disconnect and reset security question handlers call reset afterwards,
 * as onActivate does, so the page is rebuilt from fresh data.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.ViewUserProfileHelper;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.Submodule;

/**
 * The profile of an operator, given by the "id" parameter, or of the logged operator (MY_PROFILE),
 * with its management actions
 */
public class OperatorProfilePage extends Page {

    private OperatorRpcService operatorService = OperatorRpcService.get();

    @Override
    public void onActivate() {
        // The profile is loaded again, as it may have been edited meanwhile
        super.onActivate();
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        final boolean myProfile = getPageAnchor() == OperatorsPageAnchor.MY_PROFILE;
        // MY_PROFILE ignores the "id" parameter and uses the logged user's basic user id.
        final Long id = myProfile ? LoggedUser.getBasicUserId() : parameters.getRequiredLong("id");
        // Everything below runs only once the profile data arrives.
        operatorService.getViewProfileData(UsersHelper.getLocator(id), data -> {
            setHeading(data.getDisplay());
            final SimpleForm form = new SimpleForm();
            form.addValue(UsersKeys.Users.GROUP, data.getGroup());
            form.addValue(UsersKeys.Users.STATUS, data.getStatus());
            form.addWidget(UsersKeys.Users.USER, new ProfileLink(data.getUser()));
            add(form);
            if (data.isCanEditProfile()) {
                // The logged operator edits itself, a user his own operators, an administrator those he manages
                final HyperlinkPanel edit = ViewUserProfileHelper.createEdit();
                // The edit link points to MY_EDIT on the own profile. Otherwise it points to
                // MY_DETAILS when the operator belongs to the logged user, or to EDIT when it does
                // not, both with the operator id.
                if (myProfile) {
                    edit.setPage(OperatorsPageAnchor.MY_EDIT);
                } else {
                    edit.setPage(data.isOwnOperator() ? OperatorsPageAnchor.MY_DETAILS : OperatorsPageAnchor.EDIT, "id", data.getId());
                }
                addHeadingWidget(edit);
            }
            final OperatorManagementActions actions = new OperatorManagementActions(data);
            // The handlers need only the operator's id, so the UserVO is built from it alone.
            final UserVO operator = new UserVO(data.getId());
            actions.setDisconnectUserHandler(ViewUserProfileHelper.disconnectHandler(operator, this::reset));
            actions.setResetSecurityQuestionHandler(ViewUserProfileHelper.resetSecurityQuestionHandler(operator, this::reset));
            add(actions);
        });
    }
}
