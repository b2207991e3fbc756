/*
 * A modal popup that edits a voucher's expiration date and its comments, starting from the
 * voucher's current values. It passes the resulting DTO to actionHandler. A confirmation password
 * input is added only when the data asks for one. With a password, both the Confirm button and the
 * input's own confirmation path copy the password into the DTO, hide the popup and call the
 * handler.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

public class ChangeExpirationDatePopup extends ContainerPopup {

	/**
	 * Stays null when no confirmation password is required. Every later use checks for this.
	 */
	private ConfirmationPasswordInput confirmationPassword;
	private ChangeVoucherExpirationDateDTO params;

	public ChangeExpirationDatePopup(VoucherData data, MessageKey actionKey, Consumer<ChangeVoucherExpirationDateDTO> actionHandler) {
		IPasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();
		params = new ChangeVoucherExpirationDateDTO();
		VoucherVO voucher = data.getVoucher();
		params.setVoucher(voucher);
		// Prefilling means fields the user leaves alone keep the voucher's current date and
		// comments.
		params.setNewExpirationDate(voucher.getExpirationDate());
		params.setExpirationDateComments(voucher.getExpirationDateComments());

		setHeading(Translation.message(actionKey));
		setAlignment(Popup.WidgetAlignment.CENTER);
		setGlassStyle(Popup.GlassStyle.LIGHT);
		setModal(true);

		FieldsPanel f = new FieldsPanel();
		add(f);

		DateField expiryDateField = new DateField(Translation.message(BankingKeys.Vouchers.EXPIRATION_DATE));
		// Binding writes each edit straight into params, so the handler receives the edited
		// values.
		expiryDateField.bind(params, ChangeVoucherExpirationDateDTO.NEW_EXPIRATION_DATE);
		f.add(expiryDateField);

		TextField comments = new TextField(Translation.message(BankingKeys.Vouchers.EXPIRATION_DATE_COMMENTS));
		comments.bind(params, ChangeVoucherExpirationDateDTO.EXPIRATION_DATE_COMMENTS);
		f.add(comments);

		if (confirmationPasswordInput != null) {
			confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput, null, f);
			add(confirmationPassword);
		}

		addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);

		// The password is copied before the popup hides and the handler runs. The input is cleared
		// only after the handler has taken params, which already holds the value.
		ActionButton confirmAction = addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
			if (confirmationPassword != null) {
				params.setConfirmationPassword(confirmationPassword.getValue());
			}
			setVisible(false);
			actionHandler.accept(params);
			if (confirmationPassword != null) {
				confirmationPassword.clear();
			}
		}, ActionPanel.Position.RIGHT);

		if (confirmationPassword != null) {
			// Also connects confirmAction to the password input's own confirmation handling. It
			// describes the action as a change of expiration date on this voucher, and its
			// callback receives the password value directly.
			confirmationPassword.createConfirmationHandlerFor(confirmAction, value -> {
				params.setConfirmationPassword(value);
				setVisible(false);
				actionHandler.accept(params);
			}, ManageVoucherConfirmationField.confirmation(voucher, VoucherAction.CHANGE_EXPIRATION_DATE));
		}

		// Each time the popup is shown, focus moves to the password input when there is one.
		addPopupShownHandler(event -> {
			if (confirmationPassword != null) {
				confirmationPassword.setFocus(true);
			}
		});
	}
}
