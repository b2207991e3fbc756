/*
 * Payment details page that loads PaymentData by the required id and builds the form plus
 * whichever authorize, deny and cancel-authorization buttons the data allows. While the payment is
 * pending authorization, it listens for a push event about it. The subscription handle is shared
 * state. It is removed when data is discarded, just before a cancel-authorization action runs, or
 * when the matching event arrives.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.web.bindery.event.shared.HandlerRegistration;

import org.alnovel.client.app.banking.transfers.AbstractTransDetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.banking.PaymentRpcService;

public class PaymentDetailsPage
		extends
			AbstractTransDetailsPage {

	private PaymentRpcService paymentService = PaymentRpcService.get();
	/**
	 * Non-null only while subscribed. removePaymentAuthSubscription nulls it, so a second removal
	 * does nothing.
	 */
	private HandlerRegistration paymentAuthSubscription = null;
	private PaymentData data;

	@Override
	public void onDiscardData() {
		super.onDiscardData();
		removePaymentAuthSubscription();
	}
	
	@Override
	protected void addActions(ActionPanel actionPanel) {
		// Passed to every action helper so the action can reload the page through reset.
		final Runnable resetHandler = new Runnable() {
			public void run() {
				reset();
			}
		};
		final TransactionDetailedVO payment = data.getTransaction();
		if (data.isCanAuthorize()) {
			TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.authorizeButton(this,
					payment, data.getConfirmationPasswordInput(), resetHandler);
			actionPanel.addLeft(authorizeWidgets.getButton());
		}
		if (data.isCanDeny()) {
			TransactionActionHelper.ActionWidgets denyWidgets = TransactionActionHelper.denyAuthorizationButton(this, payment,
					data.getConfirmationPasswordInput(), resetHandler);
			actionPanel.addLeft(denyWidgets.getButton());
		}
		if (data.isCanCancelAuthorization()) {
			TransactionActionHelper.ActionWidgets cancelWidgets = TransactionActionHelper.cancelAuthorizationButton(this,
					payment, data.getConfirmationPasswordInput(), resetHandler);
			final Runnable originalActionHandler = cancelWidgets
					.getActionHandler();
			// Wraps the helper's handler so that no push handler is still registered when the
			// cancel action runs.
			cancelWidgets.setActionHandler(new Runnable() {

				@Override
				public void run() {
					removePaymentAuthSubscription();
					originalActionHandler.run();
				}
			});
			actionPanel.addLeft(cancelWidgets.getButton());
		}
	}

	@Override
	protected TransDetailsForm createForm(ITransData data) {
		PaymentData paymentData = (PaymentData) data;
		return new PaymentDetailsForm(paymentData);
	}

	@Override
	protected void initialize(ITransData data) {
		super.initialize(data);
		// Only pending payments subscribe. The id check below ignores events of this type that
		// concern other payments.
		if (data.getTransaction().getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
			paymentAuthSubscription = PushNotifications.subscribe(
					PushNotificationEventType.PAYMENT_AUTHORIZATION,
					pushTransaction -> {
						if (pushTransaction.getId().equals(data.getTransaction().getId())) {
							// On a match, close open popups, stop listening, hide any notification
							// and reload so the new status is shown.
							Popup.closeAllOpenPopups();
							removePaymentAuthSubscription();
							Notification.hide(true);
							reset();
						}
					});
		}
	}

	@Override
	protected void initializeComponents() {
		Long id = getParameters().getRequiredLong("id");
		paymentService.getData(id, new RpcCallback<PaymentData>() {
			@Override
			public void onSuccess(PaymentData result) {
				// Stored before initialize(result) because addActions reads this field rather than
				// a parameter.
				data = result;
				initialize(result);
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Transactions.DETAILS_HEADING));
	}

	private void removePaymentAuthSubscription() {
		if (paymentAuthSubscription != null) {
			paymentAuthSubscription.removeHandler();
			paymentAuthSubscription = null;
		}
	}
}
