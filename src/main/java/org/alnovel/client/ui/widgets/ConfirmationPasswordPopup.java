/*
 * Offers static entry points that ask the user to confirm an action. Without a password input, a
 * plain confirm notification is shown. When the input allows no confirmation, only an alert with
 * the reason appears. Otherwise a modal popup wraps ConfirmationPasswordInput with Cancel and
 * Confirm buttons. The confirmation value, which is a typed password, a device value or null, goes
 * to the consumer, and cancelling runs the optional runnable.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.HTML;

import java.util.Collections;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.utils.StringHelper;

/**
 * Popup for a confirmation password input.
 * 
 */

public class ConfirmationPasswordPopup extends ContainerPopup {

	public static final String POPUP_WIDTH = "600px";

	/**
	 * Shows this popup with the specified password input, using the specified message.
	 */
	public static void show(IPasswordInputDTO input, final String message, final Consumer<String> confirmHandler, final Runnable cancelHandler, CreateDeviceConfirmationParams deviceConfirmationParams) {
		// This delegates with a null heading, so the default heading is used.
		show(input, null, message, confirmHandler, cancelHandler, deviceConfirmationParams);
	}

	/**
	 * Shows this popup with the specified password input, using the specified message.
	 */
	public static void show(IPasswordInputDTO input, String heading, String message, final Consumer<String> confirmHandler, final Runnable cancelHandler, CreateDeviceConfirmationParams deviceConfirmationParams) {
		// A null message falls back to the generic action-confirmation text.
		if (message == null) {
			message = Translation.message(GeneralKeys.Ui.ACTION_CONFIRMATION);
		}

		PasswordInputDTO passwordInput = (PasswordInputDTO) input;
		// With no password input, a failed or dismissed confirm counts as cancel, and a successful
		// one passes null as the confirmation value.
		if (passwordInput == null) {
			Notification.confirm(message, new NotificationCallback() {
				@Override
				public void onFailure(Throwable caught) {
					if (cancelHandler != null) {
						cancelHandler.run();
					}
				}

				@Override
				public void onSuccess(Void result) {
					confirmHandler.accept(null);
				}
			});
		} else {
			// When the helper, asked with no specific mode, reports that confirmation is
			// impossible, only an alert is shown and neither handler runs.
			if (!ActionConfirmationHelper.isCanConfirm(passwordInput, null)) {
				Notification.alert(ConfirmationPasswordInput.getMessage(passwordInput, null));
			} else {
				ConfirmationPasswordPopup popup = new ConfirmationPasswordPopup(passwordInput, deviceConfirmationParams);
				popup.setHeading(heading == null ? Translation.message(GeneralKeys.Ui.CONFIRM_HEADING) : heading);
				popup.setMessage(message);
				popup.setConfirmHandler(confirmHandler);
				popup.setVisible(true);
				// The cancel handler is set after showing, which still works because it is read
				// only when Cancel is clicked.
				popup.setCancelHandler(cancelHandler);
			}
		}
	}

	/**
	 * Shows this popup with the specified password input, using the specified message.
	 */
	public static void show(PasswordInputDTO input, final String message, final Consumer<String> confirmHandler, CreateDeviceConfirmationParams deviceConfirmationParams) {
		// This delegates with no cancel handler and a null heading.
		show(input, null, message, confirmHandler, null, deviceConfirmationParams);
	}

	/**
	 * Shows this popup with the specified password input, using the specified message.
	 */
	public static void show(PasswordInputDTO input, String heading, final String message, final Consumer<String> confirmHandler, CreateDeviceConfirmationParams deviceConfirmationParams) {
		show(input, heading, message, confirmHandler, null, deviceConfirmationParams);
	}

	private HTML message;

	private ConfirmationPasswordInput confirmationInput;
	private Consumer<String> confirmHandler;
	private Runnable cancelHandler;

	private ConfirmationPasswordPopup(PasswordInputDTO input, CreateDeviceConfirmationParams deviceConfirmationParams) {

		popup.addStyleDependentName("confirmationPassword");
		setWidth(POPUP_WIDTH);
		setAlignment(Popup.WidgetAlignment.CENTER);
		setGlassStyle(Popup.GlassStyle.LIGHT);
		setModal(true);

		message = new HTML();
		message.addStyleName("topSpace-medium");
		message.addStyleName("bottomSpace-medium");
		add(message);

		if (input != null) {
			// The handler starts as null and is replaced below, before the popup can be shown.
			confirmationInput = new ConfirmationPasswordInput(input, null);
			add(confirmationInput);
		}

		ActionButton cancelAction = addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> {
			setVisible(false);
			if (cancelHandler != null) {
				cancelHandler.run();
			}
		}, ActionPanel.Position.LEFT);
		// A blank value shows a "required" error and keeps the popup open. Otherwise the input is
		// cleared, the popup hides, and the value is passed on.
		final ActionButton confirmAction = addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
			if (confirmHandler == null) {
				return;
			}
			String passwordValue = null;
			if (confirmationInput != null) {
				passwordValue = confirmationInput.getConfirmationValue();
				if (StringHelper.isBlank(passwordValue)) {
					String error = Translation.message(GeneralKeys.Errors.REQUIRED, input.getName());
					confirmationInput.setValidationErrors(Collections.singletonList(error));
					confirmationInput.setFocus(true);
					return;
				}
				confirmationInput.clear();
			}
			setVisible(false);
			confirmHandler.accept(passwordValue);
		}, ActionPanel.Position.RIGHT);

		if (input != null) {
			// Device approval closes the popup and calls the consumer directly, without the
			// Confirm button, which stays disabled in device mode.
			confirmationInput.createConfirmationHandlerFor(confirmAction, value -> {
				setVisible(false);
				confirmHandler.accept(value);
			}, deviceConfirmationParams);

			// Confirm on ENTER
			confirmationInput.addKeyUpHandler(event -> {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					confirmAction.click();
				}
			});

			// Cancel on ESC
			confirmationInput.addKeyUpHandler(event -> {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ESCAPE) {
					cancelAction.click();
				}
			});
		}

		// The password field receives focus each time the popup is shown.
		addPopupShownHandler(event -> {
			if (confirmationInput != null) {
				confirmationInput.setFocus(true);
			}
		});

	}

	/**
	 * Defines the handler to be executed when the on the cancel button is clicked
	 */
	public void setCancelHandler(Runnable cancelHandler) {
		this.cancelHandler = cancelHandler;
	}

	/**
	 * Defines the handler to be executed when the user enters the password and clicks in "ok"
	 */
	public void setConfirmHandler(Consumer<String> confirmHandler) {
		this.confirmHandler = confirmHandler;
	}

	/**
	 * Sets the message to be shown
	 */
	public void setMessage(String messageText) {
		// Newlines become line breaks, and the popup is repositioned because the message may
		// change its height.
		message.setHTML(StringHelper.convertNewLineToBr(messageText));
		position();
	}
}
