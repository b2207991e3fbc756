/*
 * Loads and shows a user's profile. initializeComponents picks the user id, which is the logged
 * user's own id on the MY_PROFILE anchor and otherwise the required "id" parameter, then fetches
 * ViewProfileData asynchronously. On success the id returned by the server replaces the requested
 * one, and initialize builds the page: heading, profile form, an optional edit link, the form's
 * action handlers and an optional action panel. A permission denial shows a heading and an
 * explanatory label instead, and every other failure goes to the default RPC failure handling.
 * Each action handler gets a callback that calls reset, and onActivate also calls reset.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Label;

import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Shows a user profile
 * 
 */
public class ViewUserProfilePage extends Page {

    private UserRpcService userService = UserRpcService.get();
    /**
     * Set from the page anchor or parameters before the fetch, then overwritten with the id the
     * server returns.
     */
    private Long userId;
    private ViewProfileData data;
    private ViewUserProfileForm form;

    @Override
    public void onActivate() {
        super.onActivate();
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        // Every viewer needs these translations; admins also load the group and product ones.
        Set<Submodule> submodules = CollectionHelper.asSet(new Submodule[] { UsersSubmodule.USERS,
                UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES, UsersSubmodule.CONTACTS, UsersSubmodule.CONTACT_INFOS });
        if (LoggedUser.isAdmin()) {
            submodules.add(UsersSubmodule.GROUPS);
            submodules.add(UsersSubmodule.PRODUCTS);
        }
        return Submodules.aggregate(submodules);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Parameters parameters = getParameters();
        // Resolve the id param
        if (getPageAnchor() == UsersPageAnchor.MY_PROFILE) {
            userId = LoggedUser.getUserId();
        } else {
            // The required variant is used because every anchor other than MY_PROFILE must carry
            // an explicit id.
            userId = parameters.getRequiredLong("id");
        }
        // Fetch the data
        userService.getViewProfileData(UsersHelper.getLocator(userId), RpcCallback.callback(
                result -> {
                    data = result;
                    // Use the user id returned by the server
                    userId = data.getId();
                    initialize();
                },
                caught -> {
                    // Rethrowing the failure lets the catch clauses branch on its type.
                    try {
                        throw caught;
                    } catch (PermissionDeniedException pde) {
                        // Hides the heading line so the permission message page shows only the
                        // heading and the label.
                        Alnovel.getLayout().getPageHeading().setLineVisible(false);
                        setHeading(message(UsersKeys.Users.HEADING_PROFILE));
                        Label information = new Label(message(UsersKeys.Users.ERROR_PERMISSION_FOR_VIEW_PROFILE));
                        information.setStyleName("topSpace-medium formInformation");
                        add(information);
                    } catch (Throwable t) {
                        RpcCallback.defaultFailureAction(caught);
                    }
                }));
    }

    @Override
    protected void initializeHeading() {
        // The heading is set once the profile data is loaded
    }

    private void initialize() {
        // Removes earlier content first, so the profile is not added on top of widgets that are
        // already there.
        clear();
        // The error appears only when the page was opened with autoLocateError and the user has at
        // least one address; with a null address list or an empty one, nothing is shown.
        if (getParameters().getBoolean("autoLocateError") && data.getAddressListData() != null
                && CollectionHelper.isNotEmpty(data.getAddressListData().getAddresses())) {
            Notification.error(message(UsersKeys.Addresses.AUTO_LOCATE_DEFAULT_ADDRESS_FAILED));
        }
        // Same value as the field, since the success callback has already copied the server id
        // into it.
        Long userId = data.getId();
        setHeading(data.getDisplay());
        // Add the base form
        form = new ViewUserProfileForm(data);
        add(form);
        // Add permissions buttons - edit
        if (data.isCanEditProfile()) {
            HyperlinkPanel edit = ViewUserProfileHelper.createEdit();
            // Another user's profile links to the edit-user page with its id. Your own profile,
            // whether opened through MY_PROFILE or by an id equal to the logged user's, links to
            // edit-my-profile.
            if (getPageAnchor() != UsersPageAnchor.MY_PROFILE && !LoggedUser.getUserId().equals(userId)) {
                edit.setPage(UsersPageAnchor.EDIT_USER_PROFILE, "id", userId);
            } else {
                edit.setPage(UsersPageAnchor.EDIT_MY_PROFILE);
            }
            addHeadingWidget(edit);
        }
        // Passed to every helper below so each action can reset the page when it finishes.
        Runnable resetHandler = () -> reset();
        ProfileActionsData profileActions = data.getActions();
        // A minimal user carrying only the id and display from the profile data, shared by the
        // contact, disconnect, security-question and email handlers.
        UserVO user = new UserVO(data.getId());
        user.setDisplay(data.getDisplay());
        form.setAddToContactsHandler(ViewUserProfileHelper.addToContactsHandler(user, resetHandler));
        form.setRemoveFromContactsHandler(ViewUserProfileHelper.removeFromContactsHandler(data.getContactData(), resetHandler));
        form.setDisconnectHandler(ViewUserProfileHelper.disconnectHandler(user, resetHandler));
        form.setResetSecurityQuestionHandler(ViewUserProfileHelper.resetSecurityQuestionHandler(user, resetHandler));
        form.setResendEmailChangeHandler(ViewUserProfileHelper.resendEmailChangeHandler(user, resetHandler));
        form.setManuallyValidateEmailHandler(ViewUserProfileHelper.manuallyValidateEmailChangeHandler(user, resetHandler));
        ActionPanel actions = ViewUserProfileHelper.actions(userId, profileActions, data.isCanPhysicallyRemove(), resetHandler);
        // only add when there is at least one action present
        if(actions != null) {
            add(actions);
        }
    }

}
