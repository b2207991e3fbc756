/*
 * Edit form for transaction custom fields: the base custom field form supplies the common fields,
 * then a visibility section adds one boolean bound to the hide-in-form property.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;

/**
 * Custom fields for transaction
 */
public class TransactionCustomFieldForm extends BaseCustomFieldForm<TransactionCustomFieldDTO, TransactionCustomFieldData> {
	private BooleanField hideInForm;

	public TransactionCustomFieldForm(TransactionCustomFieldData data) {
		super(data, false);
		startSection(message(BankingKeys.TransactionFields.VISIBILITY_DETAILS));
		// The key itself, not a resolved message, is passed to the BooleanField here.
		hideInForm = bind(TransactionCustomFieldDTO.HIDE_IN_FORM, new BooleanField(BankingKeys.TransactionFields.HIDE_IN_FORM));
		add(hideInForm);
	}
}
