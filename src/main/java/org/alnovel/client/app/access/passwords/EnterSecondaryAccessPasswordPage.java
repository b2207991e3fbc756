/*
 * Page that asks for the secondary access password before going on. It fetches a PasswordInputDTO,
 * then builds the form and a confirm button. A typed password goes through the button, which is
 * shown only in PASSWORD confirmation mode; a device confirmation arrives through the handler
 * instead. Both paths send the value to checkSecondaryPassword and reload to "returnTo" only on
 * success.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecondaryLoginConfirmationField;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.utils.ActionConfirmationMode;
import org.alnovel.rpc.access.LoginRpcService;
import org.alnovel.utils.Submodule;

public class EnterSecondaryAccessPasswordPage extends Page {

    private LoginRpcService loginService = LoginRpcService.get();
    /**
     * This and confirmAction stay null until getSecondaryPasswordInput returns.
     */
    private EnterSecondaryAccessPasswordForm form;
    private ActionButton confirmAction;

    @Override
    public boolean isBreadcrumbHidden() {
        return true;
    }

    @Override
    public void onDisplay() {
        // Deferred, and null-checked, because the page can be shown before the input data call has
        // built the form.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                if (form != null) {
                    form.focusFirstField();
                }
            }
        });
    }

    @Override
    public Submodule requiredTranslation() {
        // Loads both the password and password-type translations.
        return Submodules.aggregate(AccessSubmodule.PASSWORDS, AccessSubmodule.PASSWORD_TYPES);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        loginService.getSecondaryPasswordInput(new RpcCallback<PasswordInputDTO>() {
            @Override
            public void onSuccess(final PasswordInputDTO inputDto) {
                initialize(inputDto);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(Passwords.ENTER_SECONDARY_ACCESS_PASSWORD));
    }

    private void doConfirm(final String password) {
        loginService.checkSecondaryPassword(password, new RpcCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                Alnovel.reload(parameters.getString("returnTo"));
            }
        });
    }

    private void initialize(final PasswordInputDTO inputDto) {
        // The handler is made before confirmAction is set, so its confirmationMode reads the field
        // at call time.
        form = new EnterSecondaryAccessPasswordForm(inputDto, new MyConfirmationHandler());
        confirmAction = new ActionButton(message(Ui.CONFIRM));
        confirmAction.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                doConfirm(form.getPassword());
            }
        });
        form.addAction(confirmAction, ActionPanel.Position.RIGHT);
        add(form);
    }

    /**
     * Links the input's confirmation events to this page's button and check call.
     */
    private class MyConfirmationHandler implements ConfirmationPasswordInput.ConfirmationHandler {

        @Override
        public void confirmationMode(final ActionConfirmationMode mode) {
            // The button shows only for PASSWORD mode; in any other mode the value comes through
            // deviceConfirmation.
            confirmAction.setVisible(mode == ActionConfirmationMode.PASSWORD);
        }

        @Override
        public void deviceConfirmation(final String value) {
            // The device-supplied value goes through the same server check as a typed password.
            doConfirm(value);
        }

        @Override
        public CreateDeviceConfirmationParams getDeviceConfirmationParams() {
            return SecondaryLoginConfirmationField.confirmation();
        }
    }

}
