package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.rpc.users.ConnectedUserRpcService;
import org.alnovel.rpc.users.ContactRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.rpc.users.UserValidationRpcService;
import org.alnovel.utils.StringHelper;

/**
 * The actions over a user that the profile page offers. Each one runs the given reset once done,
 * so the profile is shown again.
 */
public class ViewUserProfileHelper {

    /**
     * Returns the actions at the bottom of the profile, or null when there is none
     */
    public static ActionPanel actions(final Long userId, final ProfileActionsData actions, final boolean canPhysicallyRemove, final Runnable reset) {
        final ActionPanel panel = new ActionPanel();
        final UserRpcService userService = UserRpcService.get();
        if (actions != null && actions.isResendRegistrationValidationEmail()) {
            panel.addLeft(button(Translation.message(UsersKeys.Operators.REGISTRATION_EMAIL_VALIDATION),
                    () -> UserValidationRpcService.get().resendRegistrationValidationEmail(UsersHelper.getLocator(userId), result -> reset.run())));
        }
        if (actions != null && actions.isManuallyValidateRegistration()) {
            panel.addLeft(button(Translation.message(GeneralKeys.Ui.ACCEPT),
                    () -> UserValidationRpcService.get().manuallyValidateRegistration(UsersHelper.getLocator(userId), result -> reset.run())));
        }
        if (canPhysicallyRemove) {
            panel.addRight(button(Translation.message(GeneralKeys.Ui.REMOVE),
                    () -> UIHelper.remove((CRUDRpcService) userService, userId, null, result -> Navigation.backOrGo(UsersPageAnchor.SEARCH))));
        }
        return panel.getActions().isEmpty() ? null : panel;
    }

    /**
     * Adds the user to the contacts of the logged user
     */
    public static Runnable addToContactsHandler(final UserVO user, final Runnable reset) {
        return () -> UsersHelper.addContact(LoggedUser.getUserId(), user.getId(), reset);
    }

    /**
     * Returns the link to edit the profile, whose page the caller sets
     */
    public static HyperlinkPanel createEdit() {
        final HyperlinkPanel edit = new HyperlinkPanel();
        edit.add(ImageHelper.image(Icon.EDIT));
        edit.add(new Label(Translation.message(GeneralKeys.Ui.EDIT)));
        return edit;
    }

    /**
     * Ends the sessions of the user, after confirmation
     */
    public static Runnable disconnectHandler(final UserVO user, final Runnable reset) {
        return () -> confirm(() -> ConnectedUserRpcService.get().disconnect(UsersHelper.getLocator(user.getId()), result -> reset.run()));
    }

    /**
     * Returns the e-mail waiting to be validated, with the links to send the validation again and to
     * validate it at once, as far as the actions allow, or null without such e-mail
     */
    public static Widget getEmailPendingWidget(final String emailPendingValidation, final ProfileActionsData actions, final ClickHandler resend, final ClickHandler manuallyValidate) {
        if (StringHelper.isBlank(emailPendingValidation)) {
            return null;
        }
        final FlowPanel panel = new FlowPanel();
        panel.add(new InlineLabel(emailPendingValidation));
        if (actions != null && actions.isResendEmailChangeEmail()) {
            panel.add(link(Translation.message(GeneralKeys.Ui.SEND_BY_EMAIL), resend));
        }
        if (actions != null && actions.isManuallyValidateEmail()) {
            panel.add(link(Translation.message(GeneralKeys.Ui.CONFIRM), manuallyValidate));
        }
        return panel;
    }

    /**
     * Validates the pending e-mail of the user, after confirmation
     */
    public static Runnable manuallyValidateEmailChangeHandler(final UserVO user, final Runnable reset) {
        return () -> confirm(() -> UserValidationRpcService.get().manuallyValidateEmailChange(UsersHelper.getLocator(user.getId()), result -> reset.run()));
    }

    /**
     * Removes the user from the contacts of their owner, after confirmation
     */
    public static Runnable removeFromContactsHandler(final ContactData contact, final Runnable reset) {
        return () -> confirm(() -> ContactRpcService.get().removeByOwnerAndContact(UsersHelper.getLocator(contact.getOwner().getId()),
                UsersHelper.getLocator(contact.getDto().getContact().getId()), result -> reset.run()));
    }

    /**
     * Sends the validation of the pending e-mail of the user again
     */
    public static Runnable resendEmailChangeHandler(final UserVO user, final Runnable reset) {
        return () -> UserValidationRpcService.get().resendEmailChangeEmail(UsersHelper.getLocator(user.getId()), result -> {
            Notification.information(Translation.message(UsersKeys.Users.EMAIL_PENDING_VALIDATION));
            reset.run();
        });
    }

    /**
     * Makes the user choose a security question again, after confirmation
     */
    public static Runnable resetSecurityQuestionHandler(final UserVO user, final Runnable reset) {
        return () -> confirm(() -> PasswordRpcService.get().resetSecurityQuestion(UsersHelper.getLocator(user.getId()), result -> reset.run()));
    }

    private static ActionButton button(final String text, final Runnable action) {
        final ActionButton button = new ActionButton(text);
        button.addClickHandler(event -> action.run());
        return button;
    }

    private static void confirm(final Runnable action) {
        Notification.confirm(GeneralKeys.Ui.ACTION_CONFIRMATION, (NotificationCallback) result -> action.run());
    }

    private static HyperlinkPanel link(final String text, final ClickHandler handler) {
        final HyperlinkPanel link = new HyperlinkPanel(text);
        link.addStyleName("leftSpace");
        link.addClickHandler(handler);
        return link;
    }

    private ViewUserProfileHelper() {
    }
}
