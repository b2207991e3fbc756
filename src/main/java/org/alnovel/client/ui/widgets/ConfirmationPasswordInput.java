/*
 * Builds a widget that asks the user to confirm an action, either by typing a password or by
 * approving it on a device through a QR code, depending on which modes the password input allows.
 * The constructor fixes the layout once. When both modes are allowed, a radio group toggles two
 * containers. When one is allowed, only its container is shown, and when neither is, a plain
 * message is shown. Attaching the widget creates a device confirmation on the server, shows its QR
 * code and subscribes to push notifications; a matching approval is passed to the
 * ConfirmationHandler. Detaching removes the pending confirmation and the subscription. A non-null
 * handler must be set before the widget is attached, because onLoad calls it without a null check.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.model.utils.ActionConfirmationMode;
import org.alnovel.model.utils.ActionConfirmationStatus;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.DeviceConfirmationRpcService;
import org.alnovel.utils.MessageKey;

/**
 * Shows some components to force password confirmation or some device
 * confirmation
 */
public class ConfirmationPasswordInput extends Composite implements Focusable {
	/**
	 * One static service client is shared by all instances to create and remove device
	 * confirmations.
	 */
	private static DeviceConfirmationRpcService deviceConfirmationService = DeviceConfirmationRpcService.get();

	/**
	 * Return a message for the given confirmation status
	 */
	public static String getMessage(ActionConfirmationStatus status, Object... args) {
		// The status is mapped to a message key by the action-confirmation resolver, and args fill
		// the key's placeholders.
		return Translation.message(ActionConfirmationStatus.resolverForActionConfirmation().resolveKey(status), args);
	}

	/**
	 * Return a message for the given password input and confirmation mode
	 */
	public static String getMessage(PasswordInputDTO input, ActionConfirmationMode mode) {
		// A null mode selects the "can not confirm" message used by the constructor and the popup.
		// The input name is lowercased, and a null name becomes an empty string.
		MessageKey key = ActionConfirmationHelper.getMessageKey(ActionConfirmationStatus.resolverForActionConfirmation(), input, mode);
		return Translation.message(key, input.getName() == null ? "" : input.getName().toLowerCase());
	}

	private PasswordInputDTO input;
	private RadioButtonGroupField<ActionConfirmationMode> confirmationMode;
	/**
	 * This is null only when the input allows neither mode.
	 */
	private ActionConfirmationMode currentConfirmationMode;
	private FlowPanel passwordContainer;
	private Label passwordMessage;
	private PasswordInputField passwordField;
	private FlowPanel deviceContainer;
	private QrConfirmationImage deviceQrCode;
	private Label deviceMessage;
	/**
	 * This is the server id of the pending device confirmation, or null when none is pending.
	 * Incoming push notifications are matched against it, and it builds the "confirmation:ID"
	 * value.
	 */
	private Long deviceConfirmationId;
	/**
	 * This registration is kept so that onUnload can stop listening for device confirmations.
	 */
	private HandlerRegistration deviceConfirmationSubscription;
	private boolean canConfirmWithPassword;
	private boolean canConfirmWithDevice;
	private ConfirmationHandler confirmationHandler;

	public ConfirmationPasswordInput(IPasswordInputDTO iinput, ConfirmationHandler handler) {
		this(iinput, handler, null);
	}

	/**
	 * When both modes are allowed and parentForm is given, the mode radio group goes into that
	 * form instead of a private FieldsPanel.
	 */
	public ConfirmationPasswordInput(IPasswordInputDTO iinput, ConfirmationHandler handler, FieldsPanel parentForm) {
		input = (PasswordInputDTO) iinput;
		// Both flags are computed once. The widgets of a mode that is not allowed are never built,
		// so their fields stay null, which is why the public methods check passwordField.
		canConfirmWithPassword = ActionConfirmationHelper.isCanConfirm(input, ActionConfirmationMode.PASSWORD);
		canConfirmWithDevice = ActionConfirmationHelper.isCanConfirm(input, ActionConfirmationMode.DEVICE);
		final FlowPanel mainContainer = new FlowPanel();
		if (canConfirmWithDevice && canConfirmWithPassword) {
			// Show both options
			confirmationMode = new RadioButtonGroupField<ActionConfirmationMode>(Translation.message(GeneralKeys.Ui.ACTION_CONFIRMATION_MODE));
			confirmationMode.addChangeHandler(e -> onConfirmationModeChanged(true));
			confirmationMode.setOptions(Arrays.asList(ActionConfirmationMode.values()));
			// DEVICE is the default, which matches the preference in getInitialMode.
			confirmationMode.setValue(ActionConfirmationMode.DEVICE);
			confirmationMode.getLabelWidget().addStyleName("no-wrap");

			if (parentForm == null) {
				FieldsPanel confirmationModePanel = new FieldsPanel();
				confirmationModePanel.setDefaultLabelWidth("30%");
				confirmationModePanel.add(confirmationMode);
				mainContainer.add(confirmationModePanel);
			} else {
				parentForm.add(confirmationMode);
			}

			passwordContainer = getPasswordContainer();
			mainContainer.add(passwordContainer);

			deviceContainer = getDeviceContainer();
			mainContainer.add(deviceContainer);
			// This reads the value just set, so only the device container starts visible. The
			// argument must be false because the handler is not assigned until later in this
			// constructor.
			onConfirmationModeChanged(false);
		} else if (canConfirmWithPassword) {
			// Show only password
			passwordContainer = getPasswordContainer();
			mainContainer.add(passwordContainer);
			currentConfirmationMode = ActionConfirmationMode.PASSWORD;
		} else if (canConfirmWithDevice) {
			// Show only device
			deviceContainer = getDeviceContainer();
			mainContainer.add(deviceContainer);
			currentConfirmationMode = ActionConfirmationMode.DEVICE;
		} else {
			// Can not confirm. Just notify
			Label message = new Label(getMessage(input, null));
			mainContainer.add(message);
			currentConfirmationMode = null;
		}
		// The handler may still be null here; the popup passes null and installs its own handler
		// with createConfirmationHandlerFor.
		setConfirmationHandler(handler);
		initWidget(mainContainer);
	}

	/**
	 * Adds the key up handler to the password field, if available
	 */
	public void addKeyUpHandler(KeyUpHandler handler) {
		if (passwordField != null) {
			passwordField.addKeyUpHandler(handler);
		}
	}

	/**
	 * Clears the component
	 */
	public void clear() {
		if (confirmationMode != null) {
			// This restores the initial mode, which is DEVICE whenever both modes are allowed. No
			// handler is notified.
			confirmationMode.setValue(getInitialMode());
		}
		onConfirmationModeChanged(false);
		clearPassword();
	}

	/**
	 * This does nothing unless the current mode is DEVICE. It asks the handler for parameters,
	 * creates the confirmation on the server, and on success stores the id and points the QR image
	 * at the content URL for that id. On failure it hides the image and shows an error.
	 */
	public void createConfirmation() {
		if (currentConfirmationMode == ActionConfirmationMode.DEVICE) {
			// Create a device confirmation
			Runnable runConfirmation = () ->{
				CreateDeviceConfirmationParams params = confirmationHandler.getDeviceConfirmationParams();
				deviceConfirmationService.create(params, RpcCallback.callback(
					confirmation -> {
						deviceMessage.setText(getMessage(input, ActionConfirmationMode.DEVICE));
						deviceConfirmationId = confirmation.getId();
						deviceQrCode.setVisible(true);
						// This turns off the reload state that is set after a rejected
						// confirmation.
						deviceQrCode.setReload(false);
						deviceQrCode.setUrl(ContentHelper.contentUrl(true,
								"/device-confirmations/qrcode/" + deviceConfirmationId));
					},
					caught -> {
						deviceQrCode.setVisible(false);
						deviceMessage.setText(Translation.message(GeneralKeys.Errors.CAN_NOT_CREATE_DEVICE_CONFIRMATION));
					}));
			};

			if (deviceConfirmationId == null) {
				runConfirmation.run();
			} else {
				// Remove the pending confirmation, then create a new one
				deviceConfirmationService.remove(deviceConfirmationId, RpcCallback.callback(s -> runConfirmation.run(), e -> runConfirmation.run()));
				deviceConfirmationId = null;
			}
		}
	}
	/**
	 * Configures the confirmation for the given {@link ActionButton}
	 */
	public void createConfirmationHandlerFor(final ActionButton confirmActionButton, final Consumer<String> deviceConfirmHandler, final CreateDeviceConfirmationParams deviceConfirmationParams) {
		// This replaces the current handler. The confirm button is enabled only in PASSWORD mode,
		// because device approval arrives by push notification rather than by a click; DEVICE or
		// null mode disables it. On approval, the typed password is cleared before the value is
		// handed on.
		setConfirmationHandler(new ConfirmationHandler() {
			@Override
			public void confirmationMode(ActionConfirmationMode mode) {
				confirmActionButton.setEnabled(mode == ActionConfirmationMode.PASSWORD);
			}
			@Override
			public void deviceConfirmation(String value) {
				clearPassword();
				deviceConfirmHandler.accept(value);
			}
			@Override
			public CreateDeviceConfirmationParams getDeviceConfirmationParams() {
				return deviceConfirmationParams;
			}
		});
	}

	/**
	 * Returns the current confirmation mode (password or device QR code), or
	 * null if not can confirm
	 */
	public ActionConfirmationMode getConfirmationMode() {
		return currentConfirmationMode;
	}

	/**
	 * Returns the field for the confirmation mode, or null if only one option
	 * is available (and no selection is needed)
	 */
	public RadioButtonGroupField<ActionConfirmationMode> getConfirmationModeField() {
		return confirmationMode;
	}

	/**
	 * @see com.google.gwt.user.client.ui.Focusable#getTabIndex()
	 */
	@Override
	public int getTabIndex() {
		// This returns 0 when password confirmation is not available.
		return passwordField != null ? passwordField.getTabIndex() : 0;
	}

	/**
	 * Returns the confirmation value, according to the given mode. If device
	 * confirmation is chosen, will be "confirmation:ID" where ID is the
	 * confirmation id.
	 */
	public String getConfirmationValue() {
		if (currentConfirmationMode == ActionConfirmationMode.DEVICE) {
			// For example, a pending id of 42 gives "confirmation:42".
			return "confirmation:" + deviceConfirmationId;
		} else {
			// This returns null when the password field was never built.
			return passwordField != null ? passwordField.getValue() : null;
		}
	}

	public String getValue() {
		return getConfirmationValue();
	}

	public void onFailedOTPRequest(Throwable caught) {
		PasswordInputField.onFailedOTPRequest(caught);
	}

	public void onSuccessOTPRequest(SendMedium medium, List<String> result) {
		// The shared static handling runs first, and then this widget's message is switched to the
		// renewable-password text.
		PasswordInputField.onSuccessOTPRequest(medium, result);
		onSuccessOTPRequest();
	}

	/**
	 * @see com.google.gwt.user.client.ui.Focusable#setAccessKey(char)
	 */
	@Override
	public void setAccessKey(char key) {
		if (passwordField != null) {
			passwordField.setAccessKey(key);
		}
	}

	/**
	 * @see com.google.gwt.user.client.ui.Focusable#setFocus(boolean)
	 */
	@Override
	public void setFocus(boolean focused) {
		if (passwordField != null) {
			passwordField.setFocus(focused);
		}
	}

	public void setOTPHandler(Consumer<SendMedium> otpHandler) {
		if (passwordField != null) {
			passwordField.setOTPHandler(otpHandler);
		}
	}

	/**
	 * @see com.google.gwt.user.client.ui.Focusable#setTabIndex(int)
	 */
	@Override
	public void setTabIndex(int index) {
		if (passwordField != null) {
			passwordField.setTabIndex(index);
		}
	}

	public void setValidationErrors(List<String> errors) {
		if (passwordField != null) {
			passwordField.setValidationErrors(errors);
		}
	}

	/**
	 * This requires that password mode is allowed, because passwordMessage is created only with
	 * the password container.
	 */
	public void updatePasswordText(String text) {
		passwordMessage.setVisible(true);
		passwordMessage.setText(text);
	}

	/**
	 * @see com.google.gwt.user.client.ui.Widget#onLoad()
	 */
	@Override
	protected void onLoad() {
		// The order matters. The confirmation request is sent, the subscription is registered, and
		// then the handler learns the initial mode so that, for example, the confirm button state
		// matches it. The id arrives asynchronously and is matched by handleDeviceConfirmation.
		createConfirmation();
		deviceConfirmationSubscription = PushNotifications.subscribe(PushNotificationEventType.DEVICE_CONFIRMATION, this::handleDeviceConfirmation);
		confirmationHandler.confirmationMode(currentConfirmationMode);
	}

	/**
	 * @see com.google.gwt.user.client.ui.Widget#onUnload()
	 */
	@Override
	protected void onUnload() {
		if (deviceConfirmationId != null) {
			// The server result is ignored, and the id is cleared so a later attach starts without
			// a stale confirmation.
			deviceConfirmationService.remove(deviceConfirmationId, RpcCallback.noOpCallback());
			deviceConfirmationId = null;
		}
		if (deviceConfirmationSubscription != null) {
			deviceConfirmationSubscription.removeHandler();
		}
		// This resets the mode, errors and password, so a reattached widget starts fresh.
		clear();
	}

	/**
	 * Used to blur the field before calling the onSuccess callback. This
	 * prevents that the message for setting the password is shown before clear
	 * the field by the action success event.
	 */
	private native void blur() /*-{
		var doc = $doc;
		if (doc.activeElement != null) {
			doc.activeElement.blur();
		}
	}-*/;

	private void clearPassword() {
		if (passwordField != null) {
			passwordField.clear();
		}
	}

	/**
	 * Return the container to show the device QR code
	 */
	private FlowPanel getDeviceContainer() {
		// This assigns deviceMessage and deviceQrCode, which stay null when device mode is not
		// allowed.
		final FlowPanel deviceContainer = new FlowPanel();
		deviceContainer.addStyleName("centerAligned");
		FlowPanel innerPanel = new FlowPanel();
		innerPanel.addStyleName("topSpace-full");
		innerPanel.addStyleName("bottomSpace-medium");
		deviceMessage = new Label();
		deviceMessage.addStyleName("emphasis");
		innerPanel.add(deviceMessage);
		deviceQrCode = new QrConfirmationImage();
		// Reloading the image, for example after a rejection, requests a new confirmation.
		deviceQrCode.setReloadHandler(e -> createConfirmation());
		innerPanel.add(deviceQrCode);
		deviceContainer.add(innerPanel);
		return deviceContainer;
	}

	/**
	 * Returns the initial confirmation mode
	 */
	private ActionConfirmationMode getInitialMode() {
		// Prefer device confirmation
		if (canConfirmWithDevice) {
			return ActionConfirmationMode.DEVICE;
		} else if (canConfirmWithPassword) {
			return ActionConfirmationMode.PASSWORD;
		}
		return null;
	}

	/**
	 * Returns the container for the password input
	 */
	private FlowPanel getPasswordContainer() {
		FlowPanel passwordContainer = new FlowPanel();
		passwordContainer.setStylePrimaryName("confirmationPassword");
		passwordContainer.addStyleName("topSpace-full");
		passwordContainer.addStyleName("bottomSpace-medium");

		passwordMessage = new Label();
		passwordMessage.setStyleName("confirmationPasswordMessage");
		passwordMessage.setVisible(false);
		passwordContainer.add(passwordMessage);

		// An extra notice is shown when one password confirmation covers the whole session.
		if (input.isConfirmationPasswordOncePerSession()) {
			Label oncePerSessionMessage = new Label(Translation.message(GeneralKeys.Ui.CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION));
			oncePerSessionMessage.setStyleName("confirmationPasswordMessage");
			passwordContainer.add(oncePerSessionMessage);
		}
		passwordField = new PasswordInputField(input);
		passwordField.setSize(FieldSize.MEDIUM);
		// The field's default OTP request runs, and on success the prompt changes to the
		// renewable-password message. setOTPHandler can replace this.
		passwordField.setOTPHandler(medium -> passwordField.defaultOTPHandler().execute(medium, result -> onSuccessOTPRequest()));
		updatePasswordText(getMessage(input, ActionConfirmationMode.PASSWORD));
		passwordContainer.add(passwordField);
		return passwordContainer;
	}

	/**
	 * Handles a device confirmation
	 */
	private void handleDeviceConfirmation(DeviceConfirmationVO confirmation) {
		// Notifications for other confirmations are ignored. When no confirmation is pending,
		// equals(null) is false, so nothing happens.
		if (confirmation.getId().equals(deviceConfirmationId)) {
			// The pending confirmation was answered. Notify the confirmation handler
			deviceConfirmationId = null;
			if (!confirmation.getApproved()) {
				deviceMessage.setText(Translation.message(GeneralKeys.Ui.DEVICE_CONFIRMATION_REJECTED));
				// On rejection, the reload state lets the user request a new QR code.
				deviceQrCode.setReload(true);
			} else {
				// The focus is dropped before the handler runs, as the blur method's comment
				// explains.
				blur();
				confirmationHandler.deviceConfirmation("confirmation:" + confirmation.getId());
			}
		}
	}

	/**
	 * Called when the confirmation mode changes. Updates the containers
	 * visibility
	 */
	private void onConfirmationModeChanged(boolean notifyChange) {
		// Without a radio group the mode comes from getInitialMode; otherwise it is the selected
		// option. Errors and the typed password are then reset, and the password field is focused
		// if one exists.
		currentConfirmationMode = confirmationMode == null ? getInitialMode() : confirmationMode.getValue();
		if (passwordContainer != null) {
			passwordContainer.setVisible(currentConfirmationMode == ActionConfirmationMode.PASSWORD);
		}
		if (deviceContainer != null) {
			deviceContainer.setVisible(currentConfirmationMode == ActionConfirmationMode.DEVICE);
		}
		setValidationErrors(null);
		clearPassword();
		setFocus(true);
		// This is false during construction and clear, so the handler is notified only of
		// user-driven changes.
		if (notifyChange) {
			confirmationHandler.confirmationMode(currentConfirmationMode);
		}
	}

	private void onSuccessOTPRequest() {
		// The name is lowercased, and a null name becomes an empty string, as in getMessage.
		updatePasswordText(getMessage(ActionConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input.getName() == null ? "" : input.getName().toLowerCase()));
	}

	private void setConfirmationHandler(ConfirmationHandler handler) {
		this.confirmationHandler = handler;
	}

	/**
	 * Handles certain confirmation events
	 */
	public static interface ConfirmationHandler {
		/**
		 * Called after creating the ui to load or each time confirmation mode is changed
		 */
		void confirmationMode(ActionConfirmationMode mode);

		/**
		 * Called in case of sucessfull device confirmation
		 */
		void deviceConfirmation(String value);

		/**
		 * Called when a device confirmation is needed to build the {@link CreateDeviceConfirmationParams} parameter
		 */
		CreateDeviceConfirmationParams getDeviceConfirmationParams();
	}
}
