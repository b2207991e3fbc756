/*
 * Builds the page where a user's passwords and, when permitted, PINs are listed and managed,
 * either for the logged user or for the user given by the userId page parameter.
 * initializeComponents loads the password data first; it then loads the pin list only if the pin
 * data allows viewing, and only after that calls initialize to render the tables. Each row action
 * opens a confirmation, form or popup and calls the matching PasswordRpcService method. On success
 * it shows a notification and calls reload, which clears the page and repeats the whole load.
 * Removing a pin refreshes only the pin table.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.EnumSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.layout.PageHeading;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.rpc.access.PinRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class ManagePasswordsPage extends Page {

    /**
     * RPC proxies obtained once per page instance; every server call on this page goes through
     * them with a callback that receives the result.
     */
    private PasswordRpcService passwordService = PasswordRpcService.get();
    private PinRpcService pinService = PinRpcService.get();

    /**
     * Last loaded password data, set in the getData callback and cleared by reload; generateNew,
     * resetAndSend and getBasicUserVO read it, so they only work after the first load has
     * completed.
     */
    private UserPasswordsData data;
    /**
     * Pin table, created in initializeComponents only when the pin data is present and viewable;
     * initialize renders the pin section only when this is non-null.
     */
    private PinsResults pins;

    @Override
    public boolean isHeadingLineVisible() {
        return false;
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.PASSWORDS, AccessSubmodule.PINS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        // No page-level form is returned; the only forms on this page are built inside popups by
        // changePassword and resetAndSend.
        return null;
    }

    @Override
    protected void initializeComponents() {
        // Resolved once before the first call so the password and pin requests both target the
        // same user.
        final UserLocatorVO user = UsersHelper.getLocator(getUserId());
        passwordService.getData(user, userData -> {
            this.data = userData;
            final UserPinsData pinData = userData.getPins();
            // The remove column and its listener exist only when managing is allowed too, since
            // the same isCanManage flag is passed to PinsResults as its editable argument.
            if (pinData != null && pinData.isCanView()) {
                pins = new PinsResults(pinData.isCanManage());
                pins.setNoResultsText(message(AccessKeys.Pins.NO_PINS));
                if (pinData.isCanManage()) {
                    pins.setRemoveListener(this::removePin);
                }
                // initialize runs inside this callback, so the page is built only once both the
                // password and the pin responses have arrived.
                pinService.list(user, pinsList -> {
                    pins.render(pinsList);
                    initialize();
                });
            } else {
                // Without viewable pins, the page can be built as soon as the password data
                // arrives.
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Passwords.HEADING_MANAGE));
    }

    /**
     * Drops the cached data and all widgets, then repeats the full load, so every successful
     * action shows fresh server state.
     */
    protected void reload() {
        data = null;
        clear();
        initializeComponents();
    }

    /**
     * Shows the activate popup for a password status, and performs activation after confirm
     */
    private void activate(final PasswordTypeVO type) {
        // Unlike the other status actions, activation sends only the type rather than a
        // PasswordActionDTO, and the service returns the new password, which is shown in the
        // notification.
        Notification.confirm(AccessKeys.Passwords.ACTION_ACTIVATE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.activate(type, password -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ACTIVATE_DONE, type.getName(), password));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * Confirm allowing activation for a password status, and then allows it
     */
    private void allowActivation(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_ALLOW_ACTIVATION_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.allowActivation(getPasswordAction(type), result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ALLOW_ACTIVATION_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    private void changePassword(final PasswordData data) {
        final Long userId = getUserId();
        // True when the page's user id equals the logged user's id, so the form can tell the
        // owner's own change from a change made for another user.
        final boolean byOwner = ObjectHelper.equalsOrBothNull(LoggedUser.getBasicUserId(), userId);
        final ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUser(new BasicUserVO(userId));
        final PasswordTypeVO type = data.getType();
        dto.setType(type);
        // The same dto is given to the form and later sent as is by the confirm action, so the
        // values entered in the form travel through this instance.
        final ChangePasswordForm form = new ChangePasswordForm(dto, data, byOwner, true, data.isRequireOldPasswordForChange());
        final ContainerPopup popup = new ContainerPopup(message(AccessKeys.Passwords.ACTION_CHANGE_HEADING, type.getName()));
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        // The registration description stays hidden until the popup is shown, because offsetWidth
        // is only meaningful once the form is attached and laid out; it is then sized to the
        // form's width and the popup is repositioned.
        final Label label = form.getDescriptionOnRegistration();
        if (label != null) {
            label.setVisible(false);
            popup.addPopupShownHandler(event -> {
                label.setWidth(form.getOffsetWidth() + "px");
                label.setVisible(true);
                popup.position();
            });
        }
        popup.add(form);
        popup.setModal(true);
        popup.setGlassStyle(Popup.GlassStyle.NONE);
        popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        // The popup is hidden and the page reloaded only inside the success callback, so it stays
        // open if the change call does not succeed.
        popup.addAction(message(GeneralKeys.Ui.CONFIRM), () ->
                passwordService.change(dto, result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_CHANGE_DONE, type.getName()));
                    popup.setVisible(false);
                    reload();
                }), ActionPanel.Position.RIGHT);
        popup.setVisible(true);
        // Focus is set after the popup is made visible, since the fields must be attached to the
        // document to receive focus.
        form.focusFirstField();
    }

    /**
     * Confirm deactivate for a password status, and performs the deactivation
     */
    private void disable(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_DISABLE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.disable(getPasswordAction(type), result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_DISABLE_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    /**
     * Sends the type and the confirmation password typed in the popup; the service returns the
     * generated password, which the notification displays.
     */
    private void doGenerateNew(final PasswordTypeVO type, final String confirmationPassword) {
        final ChangeGeneratedPasswordDTO params = new ChangeGeneratedPasswordDTO();
        params.setType(type);
        params.setConfirmationPassword(confirmationPassword);
        passwordService.generateNew(params, generatedPassword -> {
            Notification.information(message(AccessKeys.Passwords.ACTION_CHANGE_DONE_GENERATED, type.getName(), generatedPassword));
            reload();
        });
    }

    /**
     * Do remove a pin, for a given current password
     */
    private void doRemovePin(final PinVO pin, final String currentPasswsord) {
        final CurrentCredentialsForPinManage currentPasswordParam = new CurrentCredentialsForPinManage();
        currentPasswordParam.setCurrentPassword(currentPasswsord);
        // Only the pin table is refreshed after a removal, not the whole page.
        pinService.remove(new PinLocatorVO(pin.getId()), currentPasswordParam, result -> reloadPins());
    }

    /**
     * Confirm enable for a password status, and performs the enabling
     */
    private void enable(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_ENABLE_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.enable(getPasswordAction(type), result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_ENABLE_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    private void generateNew(final PasswordTypeVO type) {
        // The confirmation input comes from the loaded data; when it is null, a second line is
        // added to the plain-text message and the null input is passed to the popup as it is.
        final PasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
        String message = message(MessageFormat.PLAIN, AccessKeys.Passwords.ACTION_CHANGE_CONFIRM_GENERATED, type.getName());
        if (confirmationPasswordInput == null) {
            message += "\n" + message(MessageFormat.PLAIN, AccessKeys.Passwords.ACTION_CHANGE_CONFIRM_GENERATED_WITHOUT_PASSWORD, type.getName());
        }
        ConfirmationPasswordPopup.show(confirmationPasswordInput, message, confirmationPassword -> {
            doGenerateNew(type, confirmationPassword);
        }, GenerateNewPasswordConfirmationField.confirmation(type)
        );
    }

    private BasicUserVO getBasicUserVO() {
        // Takes the id from the loaded data rather than from getUserId, so data must already be
        // set.
        return new BasicUserVO(data.getUser().getId());
    }

    /**
     * Returns a PasswordActionDTO for a given type
     */
    private PasswordActionDTO getPasswordAction(final PasswordTypeVO type) {
        // disable, enable, reset, unblock and allowActivation all send this DTO, built from the
        // loaded user and the given type.
        final PasswordActionDTO action = new PasswordActionDTO();
        action.setUser(getBasicUserVO());
        action.setType(type);
        return action;
    }

    private Long getUserId() {
        final Long userId;
        // The MINE anchor targets the logged user; any other anchor requires a userId page
        // parameter, read with getRequiredLong.
        if (getPageAnchor() == PasswordsPageAnchor.MINE) {
            userId = LoggedUser.getBasicUserId();
        } else {
            userId = getParameters().getRequiredLong("userId");
        }
        return userId;
    }

    /**
     * Initializes the component after the data is filled
     */
    private void initialize() {
        // Each listener receives the PasswordData of the clicked row; most forward only its type.
        final ManagePasswordsResults results = new ManagePasswordsResults(data);
        // CHANGE depends on the password mode: GENERATED types get a new server-generated value
        // after confirmation, and every other mode opens the change form.
        results.setActionListener(PasswordAction.CHANGE, data -> {
            if (data.getType().getPasswordMode() == PasswordMode.GENERATED) {
                generateNew(data.getType());
            } else {
                changePassword(data);
            }
        });
        results.setActionListener(PasswordAction.ACTIVATE, data -> activate(data.getType()));
        results.setActionListener(PasswordAction.ALLOW_ACTIVATION, data -> allowActivation(data.getType()));
        results.setActionListener(PasswordAction.DISABLE, data -> disable(data.getType()));
        results.setActionListener(PasswordAction.ENABLE, data -> enable(data.getType()));
        results.setActionListener(PasswordAction.RESET, data -> reset(data.getType()));
        results.setActionListener(PasswordAction.RESET_AND_SEND, data -> resetAndSend(data.getType()));
        results.setActionListener(PasswordAction.UNBLOCK, data -> unblock(data.getType()));
        results.render(data.getPasswords());
        add(results);

        // The pin heading and table are appended below the passwords only when pins was created in
        // initializeComponents.
        if (pins != null) {
            add(new LineBreak());
            add(new LineBreak());

            final PageHeading heading = new PageHeading();
            heading.setText(message(AccessKeys.Pins.HEADING_LIST));
            heading.setHelpVisible(false);
            add(heading);
            add(new ResultsWrapper(pins));
        }
    }

    /**
     * Reloads the pins
     */
    private void reloadPins() {
        // Re-renders rows in the existing table instead of rebuilding the page.
        pinService.list(new UserLocatorVO(data.getUser().getId()), pinsList -> pins.render(pinsList));
    }

    /**
     * Shows the confirmation when removing a pin
     */
    private void removePin(final PinVO pin) {
        // The pin is located first because its detailed view carries the password input that the
        // removal confirmation asks for; the entered password is then passed to doRemovePin.
        pinService.locate(new PinLocatorVO(pin.getId()), pinDetailed -> UIHelper.confirmRemove(pinDetailed.getPasswordInput(), null, pwd -> doRemovePin(pin, pwd)));
    }

    private void reset(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_RESET_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.reset(getPasswordAction(type), result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_RESET_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

    private void resetAndSend(final PasswordTypeVO type) {
        final ResetAndSendPasswordDTO params = new ResetAndSendPasswordDTO();
        params.setUser(getBasicUserVO());
        params.setType(type);
        // Every allowed medium starts out selected; EnumSet.copyOf throws IllegalArgumentException
        // for an empty collection that is not itself an EnumSet.
        params.setSendMediums(EnumSet.copyOf(data.getSendMediums()));
        // Shared by both branches, so the call runs only after the user confirms, whichever dialog
        // is used.
        final Runnable doResetAndSend = () -> passwordService.resetAndSend(params, result -> {
            Notification.information(message(AccessKeys.Passwords.ACTION_RESET_AND_SEND_DONE, type.getName()));
            reload();
        });
        // For example, with two allowed mediums the user ticks checkboxes bound to params; with
        // exactly one, a plain confirmation names that medium.
        if (data.getSendMediums().size() > 1) {
            // When multiple send mediums are allowed, show the selection popup
            final ContainerPopup popup = new ContainerPopup();
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setModal(true);
            popup.setHeading(message(AccessKeys.Passwords.ACTION_RESET_AND_SEND));

            // Confirmation text
            popup.add(new HTML(message(MessageFormat.NEW_LINE_TO_BR, AccessKeys.Passwords.ACTION_RESET_AND_SEND_CONFIRM_MULTI, type)));
            popup.add(new LineBreak());

            // Send mediums
            final Form<ResetAndSendPasswordDTO> form = new Form<ResetAndSendPasswordDTO>(params);
            final CheckBoxGroupField<SendMedium> sendMediums = new CheckBoxGroupField<SendMedium>();
            sendMediums.setOptions(data.getSendMediums());
            // The checked mediums end up in params, the same object doResetAndSend sends, and the
            // confirm action below checks this set for emptiness.
            sendMediums.bind(params, ResetAndSendPasswordDTO.SEND_MEDIUMS);
            form.add(sendMediums);

            // Make the form at least 300 pixels wide
            form.getElement().getStyle().setPropertyPx("minWidth", 300);
            popup.add(form);

            popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
            popup.addAction(message(GeneralKeys.Ui.CONFIRM), () -> {
                // Make send mediums required
                if (CollectionHelper.isEmpty(params.getSendMediums())) {
                    // An empty selection reports a required-field validation error on sendMediums
                    // and leaves the popup open without sending anything.
                    ErrorHandler.handle(new ValidationException(ResetAndSendPasswordDTO.SEND_MEDIUMS.getName(),
                            message(GeneralKeys.Errors.REQUIRED, message(AccessKeys.Passwords.ACTION_RESET_AND_SEND_SEND_MEDIUMS))));
                } else {
                    popup.setVisible(false);
                    doResetAndSend.run();
                }
            }, ActionPanel.Position.RIGHT);
            popup.setVisible(true);
        } else {
            // Only one medium allowed
            Notification.confirm(AccessKeys.Passwords.ACTION_RESET_AND_SEND_CONFIRM_SINGLE, new NotificationCallback() {

                @Override
                public void onSuccess(Void arg) {
                    doResetAndSend.run();
                }
            }, type, CollectionHelper.first(data.getSendMediums()));
        }
    }

    /**
     * Confirm unblock a password status, and performs the action after confirmation
     */
    private void unblock(final PasswordTypeVO type) {
        Notification.confirm(AccessKeys.Passwords.ACTION_UNBLOCK_CONFIRM, new NotificationCallback() {
            @Override
            public void onSuccess(Void arg) {
                passwordService.unblock(getPasswordAction(type), result -> {
                    Notification.information(message(AccessKeys.Passwords.ACTION_UNBLOCK_DONE, type.getName()));
                    reload();
                });
            }
        }, type.getName());
    }

}
