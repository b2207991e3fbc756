/*
 * A centered modal popup for verifying a managed phone: the user asks for a code to be sent, types
 * it, then confirms. Sending and confirming are done by the two Runnables that the caller supplies
 * through the setters. The click handlers run those Runnables directly, so both need to be set
 * before the buttons are used. The popup itself only manages enabling. The send button disables
 * itself on click and comes back on when the popup is shown or when enableSendCodeAction is
 * called. Confirm is enabled only while the code field holds non-blank text.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.utils.StringHelper;

public class VerifyPhonePopup extends ContainerPopup {

    private TextField verificationCode;
    private ActionButton sendCodeButton;

    /**
     * Supplied by the caller through setSendCodeAction and run on each click of the send button.
     */
    private Runnable sendCodeAction;
    private Runnable confirmCodeAction;
    private ActionButton confirm;

    public VerifyPhonePopup(ManagedPhoneVO phone) {
        setAlignment(Popup.WidgetAlignment.CENTER);
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        setHeading(message(UsersKeys.Phones.VERIFY_HEADING, phone.getFormattedNumber()));

        sendCodeButton = new ActionButton(message(UsersKeys.Phones.VERIFY_SEND_CODE));
        sendCodeButton.addClickHandler(event -> {
            // Disabling before the action runs blocks repeated sends until the button is
            // re-enabled.
            sendCodeButton.setEnabled(false);
            Notification.hide();
            sendCodeAction.run();
        });

        verificationCode = new TextField(message(UsersKeys.Phones.VERIFY_CODE));
        verificationCode.setSize(FieldSize.SMALL);
        verificationCode.setDetailsWidget(sendCodeButton);
        // The handler reads the confirm field only when it fires, which is after the constructor
        // has created the button below; whitespace-only input counts as blank.
        verificationCode.addChangeHandler(event -> confirm.setEnabled(StringHelper.isNotBlank(verificationCode.getValue())));
        verificationCode.setRequired(true);

        add(new SimplePanel(new Space()));
        FieldsPanel form = new FieldsPanel(true);
        form.setWidth("500px");
        form.add(verificationCode);
        form.addFull(new SimplePanel(new Space()));
        form.addFull(new InlineLabel(message(UsersKeys.Phones.VERIFY_MESSAGE)));
        form.addFull(new SimplePanel(new Space()));
        add(form);

        confirm = new ActionButton(message(GeneralKeys.Ui.CONFIRM));
        confirm.addClickHandler(event -> confirmCodeAction.run());
        confirm.setEnabled(false);

        addAction(message(GeneralKeys.Ui.CANCEL), () -> {
            setVisible(false);
        }, ActionPanel.Position.LEFT);
        addAction(confirm, ActionPanel.Position.RIGHT);

        // Each time the popup is shown, the send button is enabled again, so a reopened popup
        // allows a fresh send.
        addPopupShownHandler(event -> sendCodeButton.setEnabled(true));
    }

    /**
     * Clears the typed code, disables confirm and allows another send.
     */
    public void enableSendCodeAction() {
        sendCodeButton.setEnabled(true);
        verificationCode.setValue(null);
        confirm.setEnabled(false);
    }

    public TextField getVerificationCode() {
        return verificationCode;
    }

    /**
     * Runs on confirm clicks; the caller reads the typed code through getVerificationCode.
     */
    public void setConfirmCodeAction(Runnable confirmCodeAction) {
        this.confirmCodeAction = confirmCodeAction;
    }
    
    public void setSendCodeAction(Runnable sendCodeAction) {
        this.sendCodeAction = sendCodeAction;
    }
}
