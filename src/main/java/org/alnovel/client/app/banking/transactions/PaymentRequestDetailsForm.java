/*
 * Details form for a payment request, shown with payer and receiver labels swapped by its parent.
 * It replaces the status label with the request's own status and adds comments and expiration
 * comments. Expiration and scheduling details are added unless the request is processed or denied.
 * When a generated payment exists, it is linked after the transaction number.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.SchedulingType;

public class PaymentRequestDetailsForm
		extends
			InverseTransactionDetailsForm {

	public PaymentRequestDetailsForm(PaymentRequestData data) {
		super(data);
	}

	@Override
	public void initialize() {
		super.initialize();
		// The cast through Object lets the inherited transaction field be treated as a
		// PaymentRequestVO. It throws ClassCastException at run time if the data holds another
		// type.
		PaymentRequestVO paymentRequest = (PaymentRequestVO) (Object) transaction;
		String statusValue = message(paymentRequest.getStatus().getMessageKey());
		setStatusLabelText(statusValue);

		addValue(BankingKeys.Transactions.COMMENTS, paymentRequest.getComments());
		addValue(BankingKeys.Transactions.EXPIRATION_DATE_COMMENTS, paymentRequest.getExpirationDateComments());
	}

	@Override
	protected void addDates() {
		super.addDates();
		PaymentRequestVO paymentRequest = (PaymentRequestVO) (Object) transaction;
		// Processed and denied requests stop here. Every other status goes on to show expiration
		// and scheduling.
		if (paymentRequest.getStatus() == PaymentRequestStatus.PROCESSED || paymentRequest.getStatus() == PaymentRequestStatus.DENIED) {
			// No more dates to show after processed
			return;
		}
		addValue(BankingKeys.Transactions.EXPIRATION_DATE, paymentRequest.getExpirationDate());

		// Installment scheduling shows the count and whether the first installment is immediate.
		// For recurring scheduling, a null count shows process-until-cancel, while a count of 12
		// shows the number label filled with 12.
		if (paymentRequest.getScheduling().useInstallments()) {
			addValue(BankingKeys.Transactions.INSTALLMENTS_COUNT, paymentRequest.getSchedulingCount());
			addValue(BankingKeys.Transactions.FIRST_INSTALLMENT_IS_IMMEDIATE, paymentRequest.isFirstSchedulingIsImmediate());
		}
		if (paymentRequest.getScheduling() == SchedulingType.RECURRING) {
			if (paymentRequest.getSchedulingCount() == null) {
				addValue(BankingKeys.Transactions.PROCESS_UNTIL, BankingKeys.Transactions.PROCESS_UNTIL_CANCEL);
			} else {
				addValue(BankingKeys.Transactions.PROCESS_UNTIL, message(BankingKeys.Transactions.PROCESS_UNTIL_NUMBER_LABEL, paymentRequest.getSchedulingCount()));
			}
			addValue(BankingKeys.Transactions.FIRST_OCCURRENCE_IS_IMMEDIATE, paymentRequest.isFirstSchedulingIsImmediate());
		}
	}
	
	@Override
	protected void addFieldsAfterTransactionNumber() {
		PaymentRequestVO paymentRequest = (PaymentRequestVO) (Object) data
							.getTransaction();
		BasePaymentVO paymentVO = paymentRequest.getTransaction();
		// Requests that have not generated a payment get no link.
		if (paymentVO != null) {
			addEntity(BankingKeys.Transactions.GENERATED_PAYMENT,
					TransactionsPageAnchor.details(paymentVO), paymentVO);
		}
	}
}
