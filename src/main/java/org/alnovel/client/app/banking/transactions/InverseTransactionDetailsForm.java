package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.IBasicTransData;
import org.alnovel.utils.MessageKey;

/**
 * Form used on details for transactions inverted related to the logged user. <br>
 * Instead of "from" the label is "to" and vice versa.
 * 
 */
public abstract class InverseTransactionDetailsForm
		extends
			TransDetailsForm {

	public InverseTransactionDetailsForm(IBasicTransData data) {
		super(data);
	}

	/**
	 * Flips the side so the account layout matches the swapped payer and receiver labels below.
	 */
	@Override
	protected void addAccount(boolean from) {
		super.addAccount(!from);
	}

	@Override
	protected MessageKey getPayerKey() {
		return BankingKeys.Transactions.RECEIVER;
	}

	@Override
	protected MessageKey getReceiverKey() {
		return BankingKeys.Transactions.SENDER;
	}

	@Override
	protected boolean showAccountNumbers() {
		return false;
	}
}
