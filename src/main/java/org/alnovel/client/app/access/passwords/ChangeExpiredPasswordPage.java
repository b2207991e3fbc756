/*
 * Runs the forced change of an expired primary or secondary password; the page anchor picks which
 * one. initializeComponents asks the server for the change data, and only in that callback builds
 * the form, sets the heading and adds the container, so resolveCurrentForm returns null until the
 * reply arrives. A generated password type gets a two-click generate-then-accept form, and a
 * manual type gets a change form with a confirm button. Both paths end by reloading the app to the
 * "returnTo" parameter, and only after the server call succeeds.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys.Passwords;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Submodule;

public class ChangeExpiredPasswordPage extends Page {

    private PasswordRpcService passwordService = PasswordRpcService.get();
    /**
     * Assigned only in the getChangePasswordData callback.
     */
    private Form<ChangePasswordDTO> form;

    @Override
    public boolean isBreadcrumbHidden() {
        return true;
    }

    @Override
    public boolean isForceUseLeftSpace() {
        return true;
    }

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PASSWORDS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // Picks which password's data is fetched and which pair of headings is used.
        final boolean changeSecondaryPassword = getPageAnchor() == PasswordsPageAnchor.EXPIRED_SECONDARY_PASSWORD;
        passwordService.getChangePasswordData(changeSecondaryPassword, new RpcCallback<ChangePasswordData>() {
            @Override
            public void onSuccess(final ChangePasswordData changePasswordData) {
                form = getForm(changePasswordData);
                boolean isGenerated = changePasswordData.getChangePassword().getType().getPasswordMode() == PasswordMode.GENERATED;
                MessageKey key;
                // The two flags pick one of four keys, e.g. generated and secondary gives
                // GENERATE_SECONDARY_EXPIRED, while manual and primary gives CHANGE_EXPIRED.
                if (isGenerated) {
                    key = changeSecondaryPassword ? Passwords.GENERATE_SECONDARY_EXPIRED : Passwords.GENERATE_EXPIRED;
                } else {
                    key = changeSecondaryPassword ? Passwords.CHANGE_SECONDARY_EXPIRED : Passwords.CHANGE_EXPIRED;
                }
                // The heading is set here because it depends on the fetched password mode, so
                // initializeHeading stays empty.
                setHeading(message(key));
                add(new FormContainer(form));
            }
        });
    }

    @Override
    protected void initializeHeading() {

    }

    private Form<ChangePasswordDTO> getForm(final ChangePasswordData changePasswordData) {
        // Holds the generated flow's step; it is wrapped in a MutableObject because the anonymous
        // click handler can only capture a final local but must flip it.
        final MutableObject<Boolean> firstStep = new MutableObject<Boolean>(true);
        Form<ChangePasswordDTO> form;
        PasswordTypeVO type = changePasswordData.getChangePassword().getType();
        boolean isGenerated = type.getPasswordMode() == PasswordMode.GENERATED;
        final ChangePasswordDTO dto = changePasswordData.getChangePassword();

        if (isGenerated) {
            final GeneratePasswordForm genForm = new GeneratePasswordForm(dto);
            form = genForm;

            final ActionButton nextAction = new ActionButton(message(Ui.GENERATE));
            form.addAction(nextAction, ActionPanel.Position.RIGHT);
            nextAction.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // The first click has the server generate the password and shows it, and the
                    // button then reads ACCEPT. The step flips only in onSuccess, so a failed call
                    // leaves the next click retrying generation.
                    if (firstStep.get()) {
                        passwordService.activate(dto.getType(), new RpcCallback<String>() {
                            @Override
                            public void onSuccess(String generatedPassword) {
                                genForm.setNewGeneratedPassword(generatedPassword);
                                firstStep.set(false);
                                nextAction.setText(message(Ui.ACCEPT));
                            }
                        });
                    } else {
                        // The second click only reloads; the generated password was already
                        // applied by activate.
                        Alnovel.reload(parameters.getString("returnTo"));
                    }
                }
            });
        } else {
            // PasswordData is passed as null, so the form takes the type from the DTO. byOwner is
            // true, which stops the force-change check before it reads that null data. The server
            // decides whether the old password is required.
            form = new ChangePasswordForm(dto, null, true, false, changePasswordData.isRequireOldPassword());
            final ActionButton changePassword = new ActionButton(message(Ui.CONFIRM));
            form.addAction(changePassword, ActionPanel.Position.RIGHT);
            changePassword.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Sends the DTO the form fields are bound to, and reloads only on success.
                    passwordService.change(dto, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            Alnovel.reload(parameters.getString("returnTo"));
                        }
                    });

                }
            });
        }
        return form;
    }

}
