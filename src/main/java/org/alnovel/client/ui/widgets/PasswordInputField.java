/*
 * Builds a password entry widget from a PasswordInputDTO, choosing at construction between a plain
 * text box and an on-screen virtual keyboard according to the DTO's input method, and optionally
 * adding one OTP send button per configured send medium. getValue reads the input method again, so
 * the value is taken from the same control the layout was built around. Each OTP button calls
 * whatever handler is in otpHandler at click time. That handler starts as a single lazily created
 * handler shared by every instance, which asks the shared PasswordRpcService for a new OTP and
 * reports the outcome through notifications.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * An input that allows the user to enter a password. It can also display OTP send buttons, if the data object has send mediums
 */
public class PasswordInputField extends Field<String> {
    /**
     * Represents a method that sends a new OTP using the medium parameter
     */
    public static class OTPRequestActionHandler implements Consumer<SendMedium> {
        /**
         * Set by execute and taken by the next accept call, which notifies it only for that
         * request.
         */
        private RpcCallback<Void> callback;

        /**
         * The pending callback is read and cleared before the request is sent, so an accept call
         * made without execute, such as a button click, never reuses a callback left by an earlier
         * request. EMAIL and SMS share one request path; any other medium falls through to the
         * exception.
         */
        @Override
        public void accept(SendMedium medium) {
            final RpcCallback<Void> requestCallback = callback;
            callback = null;
            switch (medium) {
                case EMAIL:
                case SMS:
                    // On success the user notification is shown before the caller's callback runs;
                    // on failure the caller's callback runs before the default failure action.
                    passwordService.requestNewOTP(medium, null, RpcCallback.callback(result -> {
                        onSuccessOTPRequest(medium, result);
                        if (requestCallback != null) {
                            requestCallback.onSuccess(null);
                        }
                    }, caught -> {
                        if (requestCallback != null) {
                            requestCallback.onFailure(caught);
                        }
                        onFailedOTPRequest(caught);
                    }));
                    return;
            }
            throw new IllegalArgumentException("Unknown OTP send medium: " + medium);
        }

        /**
         * Execute taking a callback into account
         */
        public void execute(SendMedium medium, RpcCallback<Void> callback) {
            // Stored before accept, which takes it for this request only, so the reply notifies
            // the callback given here even if another execute runs before it arrives.
            this.callback = callback;
            accept(medium);
        }
    }

    /**
     * Shared by all instances and by the static OTP handler.
     */
    private static PasswordRpcService passwordService = PasswordRpcService.get();
    /**
     * Created on first use by defaultOTPHandler and then shared by every field, so its pending
     * callback is shared across fields too.
     */
    private static OTPRequestActionHandler defaultOTPHandler;

    public static void onFailedOTPRequest(Throwable caught) {
        RpcCallback.defaultFailureAction(caught);
    }

    public static void onSuccessOTPRequest(SendMedium medium, List<String> result) {
        // Any medium other than EMAIL gets the SMS message. The returned strings are joined with
        // ", ", so a result of ["x", "y"] is inserted as "x, y".
        MessageKey key = medium == SendMedium.EMAIL ? GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL : GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS;
        Notification.information(Translation.message(key, CollectionHelper.join(result, ", ")));
    }

    /**
     * Its input method selects the layout in the constructor and the value source in getValue.
     */
    private PasswordInputDTO passwordInput;
    private PasswordField password;
    private VirtualKeyboard virtualKeyboard;
    private Consumer<String> confirmHandler;
    private Consumer<SendMedium> otpHandler;
    private Runnable cancelHandler;

    private Image clear;

    public PasswordInputField(PasswordInputDTO passwordInput) {
        this(passwordInput, true);
    }

    public PasswordInputField(PasswordInputDTO passwordInput, boolean isSetPlaceholder) {
        this.passwordInput = passwordInput;
        setLabel(passwordInput.getName());

        password = new PasswordField();
        // The label-taking constructor passes false here, so no placeholder is set when a custom
        // label is used.
        if (isSetPlaceholder) {
            password.setPlaceholder(passwordInput.getName());
        }
        password.addStyleName("authenticationInput");

        switch (passwordInput.getInputMethod()) {
            case TEXT_BOX:
                FlowPanel panel = new FlowPanel();
                panel.setStylePrimaryName("authentication");
                panel.add(password);
                // OTP buttons are added after the password box, so they follow it in the flow
                // panel.
                addOTPSendButtons(passwordInput, panel);
                initWidget(panel);
                // The handler fields are read when the key is released, so setConfirmHandler and
                // setCancelHandler may be called after construction. Enter passes the current
                // getValue text, and other keys are ignored. These key handlers are attached only
                // in text box mode.
                password.addKeyUpHandler(event -> {
                    switch (event.getNativeKeyCode()) {
                        case KeyCodes.KEY_ENTER:
                            if (confirmHandler != null) {
                                confirmHandler.accept(getValue());
                            }
                            break;
                        case KeyCodes.KEY_ESCAPE:
                            if (cancelHandler != null) {
                                cancelHandler.run();
                            }
                            break;
                    }
                });
                break;
            case VIRTUAL_KEYBOARD:
                TextBox textBox = password.getTextBox();
                // With the box disabled, text reaches it only through the virtual keyboard, which
                // is given this text box below.
                textBox.setEnabled(false);

                password.addStyleDependentName("clear");

                clear = ImageHelper.image(Icon.CLEAR_FIELD);
                clear.setVisible(false);
                // virtualKeyboard is assigned further down, but the click handler only uses it
                // when clicked, after construction has finished.
                clear.addClickHandler(event -> virtualKeyboard.clear());
                clear.addStyleName("authenticationClear");

                FlowPanel passwordAndClear = new FlowPanel();
                passwordAndClear.add(password);
                passwordAndClear.add(clear);

                addOTPSendButtons(passwordInput, passwordAndClear);
                virtualKeyboard = new VirtualKeyboard(passwordInput, textBox);

                // The clear icon is visible only while the text box holds non-blank text,
                // rechecked on every keyboard change.
                virtualKeyboard.addChangeHandler(event -> clear.setVisible(StringHelper.isNotBlank(textBox.getValue())));

                VerticalPanel container = new VerticalPanel();
                container.setStylePrimaryName("authentication");
                container.addStyleName("centerAligned");
                container.add(passwordAndClear);
                container.add(virtualKeyboard);

                initWidget(container);
                break;
        }
    }

    /**
     * Constructor for when the label is different from the name of the password
     */
    public PasswordInputField(String label, PasswordInputDTO passwordInput) {
        // Builds with no placeholder, then replaces the name-based label set by the main
        // constructor.
        this(passwordInput, false);
        setLabel(label);
    }

    @Override
    public void clear() {
        // Both are cleared because in keyboard mode the value is read from the keyboard, not from
        // the box.
        password.clear();
        if (virtualKeyboard != null) {
            virtualKeyboard.clear();
        }
    }

    /**
     * Returns the default OTP requesting handler
     */
    public OTPRequestActionHandler defaultOTPHandler() {
        // Creates the shared handler on the first call; later calls from any instance return the
        // same object.
        if (defaultOTPHandler == null) {
            defaultOTPHandler = new OTPRequestActionHandler();
        }
        return defaultOTPHandler;
    }

    public Runnable getCancelHandler() {
        return cancelHandler;
    }

    public Consumer<String> getConfirmHandler() {
        return confirmHandler;
    }

    @Override
    public FieldSize getSize() {
        return password.getSize();
    }

    @Override
    public String getValue() {
        String value = null;
        switch (passwordInput.getInputMethod()) {
            case TEXT_BOX:
                value = password.getValue();
                break;
            case VIRTUAL_KEYBOARD:
                // In keyboard mode the value comes from the keyboard rather than from the disabled
                // text box. An input method matching neither case yields null.
                value = virtualKeyboard.getValue();
                break;
        }
        return value;
    }

    /**
     * Sets a handler to run when escape is pressed on this field
     */
    public void setCancelHandler(Runnable cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    /**
     * Sets a handler to run when enter is pressed on this field
     */
    public void setConfirmHandler(Consumer<String> confirmHandler) {
        this.confirmHandler = confirmHandler;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        password.setName(name);
    }

    /**
     * Sets the OTP request action handler
     */
    public void setOTPHandler(Consumer<SendMedium> otpHandler) {
        // Null is rejected because the OTP buttons call this handler without a null check.
        if (otpHandler == null) {
            throw new IllegalArgumentException("Can't set a null OTP handler");
        }
        this.otpHandler = otpHandler;
    }

    @Override
    public void setSize(FieldSize size) {
        // Allow null values
        if (size != null) {
            password.setSize(size);
        }
    }

    @Override
    protected void doSetValue(String value) {
        // Nothing to do
    }

    @Override
    protected void onValidationChanged() {
        password.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return password;
    }

    private void addOTPSendButtons(PasswordInputDTO input, Panel panel) {
        // With no send mediums, no buttons are made and otpHandler stays null.
        if (CollectionHelper.isEmpty(input.getOtpSendMediums())) {
            return;
        }
        // Installs the shared default handler. A later setOTPHandler call takes effect for these
        // buttons, since each click reads otpHandler when it fires.
        setOTPHandler(defaultOTPHandler());
        for (SendMedium medium : input.getOtpSendMediums()) {
            ActionButton btn = new ActionButtonWithCountdown(Translation.message(medium.getMessageKey()), medium.getSentCountdownKey(), 30);
            btn.addClickHandler(e -> otpHandler.accept(medium));
            btn.addStyleName("otpActionButton");
            panel.add(btn);
        }
    }
}
