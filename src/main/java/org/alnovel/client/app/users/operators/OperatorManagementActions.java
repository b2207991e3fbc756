/*
 * Builds the action sections shown on an operator's profile from the permission flags in the
 * profile data. Without management capability it returns a single information section holding only
 * token types. Otherwise it returns a single user management section, with one entry per allowed
 * action followed by token types. ownOperator chooses between the "my" and "user" variants of each
 * page anchor. The constructor must assign its fields before calling initialize, because
 * createActionSections reads them.
 */
package org.alnovel.client.app.users.operators;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.access.devices.DevicesPageAnchor;
import org.alnovel.client.app.access.oidcauthorizations.OidcAuthorizationsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.useridentityproviders.UserIdentityProvidersPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.users.AbstractManagementActions;
import org.alnovel.client.app.users.users.ActionsSection;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorProfileActionsData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.utils.ProfileManagementSection;

public class OperatorManagementActions extends AbstractManagementActions {

    private OperatorProfileActionsData actions;
    private boolean ownOperator;
    private boolean canManage;

    public OperatorManagementActions(ViewOperatorProfileData data) {
        super(data.getId());
        actions = data.getActions();

        canManage = data.isCanManage();
        ownOperator = data.isOwnOperator();

        // Called last, since the section building reads actions, canManage and ownOperator.
        initialize();
    }

    @Override
    protected List<ActionsSection> createActionSections() {
        List<ActionsSection> sections = new ArrayList<ActionsSection>();
        // Both branches add exactly one section.
        if (!canManage) {
            // Without user or operator management capabilities, let's show the information section with token information, still
            ActionsSection information = newSection(ProfileManagementSection.INFORMATION, Icon.USER);
            addTokenTypes(actions, information);
            sections.add(information);
        } else {
            ActionsSection userManagement = newSection(ProfileManagementSection.USER_MANAGEMENT, Icon.USER_MANAGEMENT);
            if (actions.isManagePasswords()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_PASSWORDS,
                        ownOperator ? PasswordsPageAnchor.MY_OPERATOR : PasswordsPageAnchor.USER_OPERATOR);
            }
            if (actions.isViewTrustedDevices()) {
                // Trusted devices use the same LIST anchor whether or not the operator is the
                // user's own.
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_TRUSTED_DEVICES, DevicesPageAnchor.LIST);
            }
            if (actions.isViewOidcAuthorizations()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OIDC_AUTHORIZATIONS,
                        ownOperator ? OidcAuthorizationsPageAnchor.MY_OPERATOR : OidcAuthorizationsPageAnchor.USER_OPERATOR);
            }
            if (actions.isViewIdentityProviders()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_IDENTITY_PROVIDERS,
                        ownOperator ? UserIdentityProvidersPageAnchor.MY_OPERATOR : UserIdentityProvidersPageAnchor.USER_OPERATOR);
            }
            if (actions.isResetSecurityQuestion()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION, event -> {
                    // When no handler has been set, clicking this entry does nothing.
                    if (resetSecurityQuestionHandler != null) {
                        resetSecurityQuestionHandler.run();
                    }
                });
            }
            if (actions.isViewGroupHistory()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_GROUP,
                        ownOperator ? OperatorGroupsPageAnchor.CHANGE_MY_OPERATOR_GROUP : OperatorGroupsPageAnchor.CHANGE_USER_OPERATOR_GROUP);
            }
            if (actions.isViewStatusHistory()) {
                // The label is built from the statuses the operator could be changed to.
                String label = getChangeStatusLabel(actions.getPossibleNewStatuses());
                userManagement.add(label, ownOperator ? OperatorsPageAnchor.CHANGE_MY_OPERATOR_STATUS : OperatorsPageAnchor.CHANGE_USER_OPERATOR_STATUS);
            }
            if (actions.isDisconnect()) {
                userManagement.add(UsersKeys.Users.DISCONNECT_USER, event -> disconnectUserHandler.run());
            }
            if (actions.isViewNotificationSettings()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_NOTIFICATION_SETTINGS, ownOperator ? NotificationSettingsPageAnchor.MY_OPERATOR_SETTINGS
                        : NotificationSettingsPageAnchor.USER_OPERATOR_SETTINGS);
            }

            // Token types come after all the management entries.
            addTokenTypes(actions, userManagement);
            sections.add(userManagement);
        }
        return sections;
    }
}
