/*
 * Lays out the login screen as a GWT form: a title, a principal field, a password field, a submit
 * button, one button per identity provider and a problems section with an optional forgot link. It
 * does not log in itself. The owner must call setLoginHandler and setLoginWithIdentityProvider
 * before the user acts, because the submit button, password confirmation and provider buttons
 * invoke those callbacks without null checks. The native form submit is always cancelled, so every
 * login goes through these handlers.
 */
package org.alnovel.client.app.access.login;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.IdentityProviderButton;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

public class LoginForm extends Composite implements IsForm {
    private Panel container;
    private PrincipalField principal;
    private PasswordInputField password;
    private Runnable loginHandler;
    private Consumer<IdentityProviderVO> loginWithIdentityProvider;

    public LoginForm(final GuestInitializationData data, final HyperlinkPanel forgotUsernamePassword) {
        final LoginData loginData = data.getLoginData();

        container = new FlowPanel();
        container.setStylePrimaryName("loginForm");

        final Label title = new Label(Translation.message(AccessKeys.Login.LOGIN_TITLE, Alnovel.getInitializationData().getApplicationName()));
        title.setStyleName("loginTitle");
        container.add(title);

        principal = new PrincipalField(loginData.getPrincipalTypes(), loginData.getDefaultPrincipalType(), Translation.message(AccessKeys.Login.PRINCIPAL), true);
        principal.setSize(FieldSize.MEDIUM);
        principal.setName("principal");
        // Enter in a non-blank principal moves focus to the password instead of submitting; with a
        // blank principal, Enter does nothing.
        principal.addKeyDownHandler(event -> {
            final int keyCode = event.getNativeKeyCode();
            switch (keyCode) {
                case KeyCodes.KEY_ENTER:
                    if (StringHelper.isNotBlank(principal.getValue())) {
                        password.setFocus(true);
                    }
                    break;
                default:
                    // Do nothing
                    break;
            }
        });
        container.add(principal.getLabelWidget());

        // When the principal field has a details widget, both are wrapped in one styled container;
        // otherwise the field is added on its own.
        final Widget info = principal.getDetailsWidget();
        if (info == null) {
            container.add(principal);

        } else {
            final FlowPanel principalFieldContainer = new FlowPanel();
            principalFieldContainer.setStylePrimaryName("principalFieldContainer");
            principalFieldContainer.add(principal);
            principalFieldContainer.add(info);
            container.add(principalFieldContainer);
        }

        final PasswordInputDTO passwordInput = loginData.getLoginPasswordInput();

        final String passwordLabel;
        // A blank configured name falls back to the translated default password label.
        if (StringHelper.isBlank(passwordInput.getName())) {
            passwordLabel = Translation.message(AccessKeys.Login.PASSWORD);
        } else {
            passwordLabel = passwordInput.getName();
        }

        password = new PasswordInputField(passwordLabel, passwordInput);
        password.setName("password");
        password.setSize(FieldSize.MEDIUM);
        // Confirming a non-blank password triggers login, while a blank one is ignored.
        password.setConfirmHandler(password -> {
            if (StringHelper.isNotBlank(password)) {
                loginHandler.run();
            }
        });

        container.add(password.getLabelWidget());
        container.add(password);

        final FlowPanel buttonsContainer = new FlowPanel();
        buttonsContainer.setStyleName("buttonsContainer");
        container.add(buttonsContainer);

        final ActionButton submit = new ActionButton(Translation.message(AccessKeys.Login.LOGIN));
        // The submit button calls the login handler whatever the fields contain, unlike the
        // confirm path, which skips a blank password.
        submit.addClickHandler(event -> loginHandler.run());
        buttonsContainer.add(submit);

        if (CollectionHelper.isNotEmpty(loginData.getIdentityProviders())) {
            for (final IdentityProviderVO provider : loginData.getIdentityProviders()) {
                final IdentityProviderButton button = new IdentityProviderButton(provider);
                // Each button captures its own provider, so the callback receives the one that was
                // clicked.
                button.addClickHandler(e -> {
                    loginWithIdentityProvider.accept(provider);
                });
                buttonsContainer.add(button);
            }
        }

        final FlowPanel problemsContainer = new FlowPanel();
        problemsContainer.add(new LineBreak());
        problemsContainer.add(new HTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.PROBLEMS_LOGGING_IN)));

        if (forgotUsernamePassword != null) {
            problemsContainer.add(new LineBreak());
            problemsContainer.add(forgotUsernamePassword);
        }
        container.add(problemsContainer);

        final FormPanel form = new FormPanel();
        // Autocomplete is turned off for every password input method except a plain text box.
        if (passwordInput.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
            UIHelper.setAutoComplete(form, false);
        }
        // Cancelling the native submit keeps the browser from posting the form, so login happens
        // only through the handlers.
        form.addSubmitHandler(e -> {
            e.cancel();
        });
        form.setWidget(container);
        initWidget(form);
    }

    @Override
    public void focusFirstField() {
        principal.setFocus(true);
    }

    public PasswordInputField getPassword() {
        return password;
    }

    public PrincipalField getPrincipal() {
        return principal;
    }

    /**
     * Always reports unmodified, whatever has been typed.
     */
    @Override
    public boolean isModified() {
        return false;
    }

    public void setLoginHandler(final Runnable loginHandler) {
        this.loginHandler = loginHandler;
    }

    public void setLoginWithIdentityProvider(final Consumer<IdentityProviderVO> loginWithIdentityProvider) {
        this.loginWithIdentityProvider = loginWithIdentityProvider;
    }

    /**
     * Applies the validation to both fields and returns true if either reports an error. Focus
     * goes to the principal when it has an error, and otherwise to the password. For example,
     * errors on both fields leave focus on the principal.
     */
    @Override
    public boolean setValidationResult(final ValidationResult validation) {
        boolean hasError = false;
        if (principal.setValidationResult(validation)) {
            hasError = true;
            principal.setFocus(true);
        }
        if (password.setValidationResult(validation)) {
            if (!hasError) {
                // Only set focus to the password if principal had not set it
                password.setFocus(true);
            }
            hasError = true;
        }
        return hasError;
    }

}
