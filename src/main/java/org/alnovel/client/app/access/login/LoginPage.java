/*
 * Builds and runs the guest login screen. Initialization sends logged-in users away, may redirect
 * to an external login URL, and reloads the app when no guest data exists. Otherwise it places a
 * presentation or registration panel beside a LoginForm whose handlers call back into this page.
 * Password login validates the fields and then calls Alnovel.login with any identity provider
 * request id stored by identityProviderCallback. The result goes to onLoginSuccess, which reloads
 * at the decoded returnTo location, or to onLoginFailed, which chooses a message based on the
 * failure.
 */
package org.alnovel.client.app.access.login;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.IdentityProviderHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

public class LoginPage extends Page {

    /**
     * Set only by initializeComponents; it stays null when that method returns early, so every
     * later use must tolerate null or only run after the form exists.
     */
    private LoginForm form;
    /**
     * Set only when an identity provider login finds no matching user or no email, and then sent
     * along with the next password login attempt.
     */
    private String identityProviderRequestId;

    @Override
    public boolean isBreadcrumbHidden() {
        return true;
    }

    @Override
    public void onDisplay() {
        // Deferred so that focusing runs after the current event loop has attached the page; the
        // null check covers initialization paths that returned before building the form.
        Scheduler.get().scheduleDeferred(() -> {
            if (form != null) {
                form.focusFirstField();
            }
        });
    }

    @Override
    public void onRemove() {
        // Close push notifications when leaving the login page without having logged in
        if (!LoggedUser.isLoggedIn()) {
            PushNotifications.close();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.LOGIN;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {

        // trimToNull makes a blank returnTo parameter count as absent, so it falls back to the
        // home anchor below.
        String returnTo = StringHelper.trimToNull(parameters.getString("returnTo"));

        if (LoggedUser.isLoggedIn()) {
            // If already logged in, avoid to see this page
            if (returnTo == null) {
                Navigation.go(UsersPageAnchor.HOME);
            } else {
                // returnTo arrives URI-encoded and is decoded before it is used as a navigation
                // target.
                String location = EncodeHelper.decodeURIComponent(returnTo);
                Navigation.go(location);
            }
            return;
        }

        InitializationData initializationData = Alnovel.getInitializationData();
        // When the helper performs an external redirect, nothing else is built on this page.
        if (UIHelper.redirectToExternalLoginURL(initializationData, returnTo)) {
            return;
        }

        // A null initialization data object also yields null guest data and so leads to the reload
        // below.
        GuestInitializationData guestData = initializationData == null ? null : initializationData.getGuestData();
        if (guestData == null) {
            // No guest data available: reload the application
            Alnovel.reload();
            return;
        }

        if (guestData.getLoginData().getLoginPasswordInput() == null) {
            // Only a notification is shown here; the form is still built even without a usable
            // password input.
            Notification.errorFull(message(AccessKeys.Login.ERROR_NO_POSSIBLE_PASSWORD));
        }

        // Stays null when the forgot-password mode hides the link, and LoginForm then receives
        // null.
        HyperlinkPanel forgotUsernamePassword = null;
        if (guestData.getLoginData().getForgotPasswordMode().showForgotPassword()) {
            forgotUsernamePassword = new HyperlinkPanel(message(AccessKeys.Login.FORGOT_IDENTIFICATION_OR_PASSWORD));
            forgotUsernamePassword.setPage(LoginPageAnchor.FORGOT_PASSWORD);
        }

        form = new LoginForm(guestData, forgotUsernamePassword);
        // Method references let LoginForm trigger doLogin and loginWithIdentityProvider on this
        // page without knowing it.
        form.setLoginHandler(this::doLogin);
        form.setLoginWithIdentityProvider(this::loginWithIdentityProvider);

        List<InitialGroupVO> possibleInitialGroups = guestData.getPossibleInitialGroups();

        Widget presentation;
        // A null or empty group list shows the application presentation; any initial group
        // switches to a self-registration invitation instead.
        if (CollectionHelper.isEmpty(possibleInitialGroups)) {
            VerticalPanel presentationPanel = new VerticalPanel();

            // initializationData cannot be null here, because a non-null guestData was required
            // above.
            Label presentationTitle = new Label(message(AccessKeys.Login.PRESENTATION_TITLE, initializationData.getApplicationName()));
            presentationTitle.setStyleName("emphasis");
            presentationPanel.add(presentationTitle);

            presentationPanel.add(new Space());

            HTML presentationText = new ContentHTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.PRESENTATION_TEXT));
            presentationPanel.add(presentationText);

            presentation = presentationPanel;
        } else {
            VerticalPanel registerPanel = new VerticalPanel();

            Label registerTitle = new Label(message(AccessKeys.Login.REGISTER_TITLE));
            registerTitle.setStyleName("emphasis");
            registerPanel.add(registerTitle);

            registerPanel.add(new Space());

            HTML registerText = new HTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.REGISTER_TEXT));
            registerPanel.add(registerText);

            registerPanel.add(new Space());

            HyperlinkPanel registerLink = new HyperlinkPanel(message(AccessKeys.Login.REGISTER_LINK));
            // With exactly one group the link goes straight to public registration with that
            // group's id as groupId; with two or more it opens group selection first.
            if (CollectionHelper.size(possibleInitialGroups) == 1) {
                InitialGroupVO group = possibleInitialGroups.get(0);
                registerLink.setPage(UsersPageAnchor.PUBLIC_REGISTRATION, "groupId", group.getId());
            } else {
                registerLink.setPage(UsersPageAnchor.PUBLIC_GROUP_SELECTION);
            }
            registerPanel.add(registerLink);

            presentation = registerPanel;
        }

        SimplePanel registerContainer = new SimplePanel(presentation);
        registerContainer.setStylePrimaryName("loginPresentationContainer");

        SimplePanel loginFormContainer = new SimplePanel(form);
        loginFormContainer.setStylePrimaryName("loginFormContainer");

        FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("loginPageContainer");
        container.add(registerContainer);
        container.add(loginFormContainer);

        add(container);

        // Focus is attempted immediately here, and onDisplay repeats it after a deferral.
        form.focusFirstField();
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Login.HEADING));
    }

    private void doLogin() {
        PrincipalField principal = form.getPrincipal();
        PasswordInputField password = form.getPassword();
        UserLocatorVO locator = principal.getValue();
        String pass = password.getValue();

        ValidationResult validation = new ValidationResult();
        // A missing principal means either no locator or a blank principal text; both checks run
        // before setValidationResult so that both fields can be flagged at once.
        if (locator == null || StringHelper.isBlank(locator.getPrincipal())) {
            validation.addPropertyError("principal", message(GeneralKeys.Errors.REQUIRED, principal.getPrincipalLabel()));
        }
        if (StringHelper.isBlank(pass)) {
            validation.addPropertyError("password", message(GeneralKeys.Errors.REQUIRED, password.getLabel()));
        }
        setValidationResult(validation);
        if (validation.hasErrors()) {
            return;
        }

        // locator is non-null here because validation returns early otherwise; success and failure
        // are handled asynchronously by the two callbacks.
        Alnovel.login(locator.getPrincipalType(), locator.getPrincipal(), pass, identityProviderRequestId, this::onLoginSuccess, this::onLoginFailed);
    }

    /**
     * A linked or email-matched login receives a session token directly. No match or no email
     * shows a warning and keeps the request id for the next password login, DENIED is ignored
     * silently, and any other status shows the server's error message or a generic error.
     */
    private void identityProviderCallback(IdentityProviderCallbackResult result) {
        switch (result.getStatus()) {
            case LOGIN_LINK:
            case LOGIN_EMAIL:
                Alnovel.assignSessionToken(result.getSessionToken());
                break;
            case LOGIN_NO_MATCH:
                Notification.warning(message(AccessKeys.Login.IDENTITY_PROVIDER_NO_MATCH, result.getEmail(),
                        result.getIdentityProvider()));
                identityProviderRequestId = result.getRequestId();
                break;
            case LOGIN_NO_EMAIL:
                Notification.warning(message(AccessKeys.Login.IDENTITY_PROVIDER_NO_EMAIL,
                        result.getIdentityProvider()));
                identityProviderRequestId = result.getRequestId();
                break;
            case DENIED:
                break;
            default:
                if (result.getErrorMessage() != null) {
                    Notification.error(result.getErrorMessage());
                } else {
                    // Without a message from the server, a bare Exception is passed to the generic
                    // error handler so the user still sees a failure.
                    ErrorHandler.handle(new Exception());
                }
        }
    }

    private void loginWithIdentityProvider(IdentityProviderVO provider) {
        // The popup result arrives asynchronously in identityProviderCallback.
        IdentityProviderHelper.requestAndOpenPopup(provider, IdentityProviderRequestType.LOGIN, null, null, this::identityProviderCallback);
    }

    private void onLoginFailed(Throwable caught) {
        // The password field is cleared and refocused for every failure; caught is then rethrown
        // so the catch clauses below, tried in order, can dispatch on its type, with Throwable as
        // the last fallback.
        try {
            PasswordInputField password = form.getPassword();
            password.clear();
            password.setFocus(true);
            throw caught;
        } catch (RemoteAddressBlockedException e) {
            Notification.errorFull(message(AccessKeys.Login.ERROR_BLOCKED_IP));
        } catch (LoginException e) {
            // The message depends on the missing secondary password / device, the password status or the user status

            PasswordStatus passwordStatus = e.getPasswordStatus();
            UserStatus userStatus = e.getUserStatus();
            PasswordTypeVO missingSecondaryPassword = e.getMissingSecondaryPasswordType();
            // A null secondary-device flag is treated as not allowed.
            final boolean isSecondaryDeviceAllowed = Boolean.TRUE.equals(e.getSecondaryDeviceAllowed());
            // Secondary password and device checks take precedence over password and user status;
            // for example, a missing password type with device allowed gives the "nor device"
            // message.
            if (missingSecondaryPassword != null && isSecondaryDeviceAllowed) {
                //  Missing the secondary password and secondary device allowed
                Notification.error(message(AccessKeys.Login.ERROR_MISSING_SECONDARY_PASSWORD_NOR_DEVICE, missingSecondaryPassword));
            } else if (missingSecondaryPassword != null && !isSecondaryDeviceAllowed) {
                //  Missing the secondary password and no possibility for secondary device
                Notification.error(message(AccessKeys.Login.ERROR_MISSING_SECONDARY_PASSWORD, missingSecondaryPassword));
            } else if (missingSecondaryPassword == null && isSecondaryDeviceAllowed) {
                //  Missing the secondary device
                Notification.error(message(AccessKeys.Login.ERROR_MISSING_SECONDARY_DEVICE));
            } else if (passwordStatus != null) {
                //  Invalid login
                MessageKey key;
                // Statuses without a dedicated case, including the normal active state, fall back
                // to the generic invalid-login message.
                switch (passwordStatus) {
                    case RESET:
                        key = AccessKeys.Login.ERROR_INVALID_RESET;
                        break;
                    case TEMPORARILY_BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_TEMPORARILY_BLOCKED;
                        break;
                    case INDEFINITELY_BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_INDEFINITELY_BLOCKED;
                        break;
                    case EXPIRED:
                        key = AccessKeys.Login.ERROR_INVALID_EXPIRED;
                        break;
                    default:
                        key = AccessKeys.Login.ERROR_INVALID;
                        break;
                }
                Notification.errorFull(message(key));
            } else if (userStatus != null) {
                // The user status is checked only when the exception carries no password status.
                MessageKey key;
                switch (userStatus) {
                    case PENDING:
                        key = AccessKeys.Login.ERROR_INVALID_PENDING;
                        break;
                    case BLOCKED:
                        key = AccessKeys.Login.ERROR_INVALID_BLOCKED;
                        break;
                    case DISABLED:
                        key = AccessKeys.Login.ERROR_INVALID_DISABLED;
                        break;
                    default:
                        key = AccessKeys.Login.ERROR_INVALID;
                        break;
                }
                Notification.errorFull(message(key));
            } else {
                // A LoginException with no details shows the generic message through error rather
                // than errorFull.
                Notification.error(message(AccessKeys.Login.ERROR_INVALID));
            }
        } catch (Throwable t) {
            RpcCallback.defaultFailureAction(t);
        }
    }

    /**
     * Reads returnTo again from the page parameters. For example, "#users%2Flist" becomes
     * "users%2Flist" and is then decoded to "users/list", while "#" or an empty value becomes
     * "home".
     */
    private void onLoginSuccess() {
        // Redirect to the given returnTo (default: same as home)
        String returnTo = StringHelper.trim(getParameters().getString("returnTo"));
        // Remove a leading #
        if (returnTo.startsWith("#")) {
            returnTo = returnTo.substring(1);
        }
        if (returnTo.isEmpty()) {
            returnTo = "home";
        }
        // returnTo is non-empty here, so trimToNull only removes whitespace left after the "#",
        // for example "# a" becomes "a".
        String location = EncodeHelper.decodeURIComponent(StringHelper.trimToNull(returnTo));
        Alnovel.reload(location);
    }
}
