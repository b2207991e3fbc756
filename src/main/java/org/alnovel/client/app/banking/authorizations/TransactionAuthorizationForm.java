/*
 * Form for entering comments when authorizing or denying a pending payment, with an optional
 * confirmation password input. Comments are bound to the model and required only when the caller
 * asks; the password input exists only when a password input description is passed, and clearing
 * and reading handle its absence.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;

/**
 * Form used to authorize/deny a pending payment
 */
public class TransactionAuthorizationForm extends Form<TransactionAuthorizationDTO> {
	/**
	 * Null when no confirmation password input was given; clearFields and getConfirmationPassword
	 * check for that.
	 */
	private ConfirmationPasswordInput confirmationPassword;

	public TransactionAuthorizationForm(final PasswordInputDTO confirmationPasswordInput, final ConfirmationPasswordInput.ConfirmationHandler confirmationHandler, boolean commentsRequired, TransactionAuthorizationDTO model) {
		super(model);
		final TextAreaField comments = bind(TransactionAuthorizationDTO.COMMENTS, new TextAreaField(message(BankingKeys.Transactions.ACTION_COMMENTS)));
		comments.setSize(FieldSize.FULL);
		comments.setRequired(commentsRequired);
		add(comments);
		if(confirmationPasswordInput != null) {
			// The form itself is handed to the input along with the confirmation handler.
			confirmationPassword = new ConfirmationPasswordInput(confirmationPasswordInput, confirmationHandler, this);
			addFull(confirmationPassword);
		}
	}

	@Override
	public void clearFields() {
		super.clearFields();
		if(confirmationPassword != null) {
			confirmationPassword.clear();
		}
	}
	
	public String getConfirmationPassword() {
		// Null when the form was built without a password input.
		return confirmationPassword == null ? null : confirmationPassword.getValue();
	}
}
