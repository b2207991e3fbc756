/*
 * Runs hourly to send each due payment's payer one feedback reminder. The base class receives the
 * payment type's reminder-days path, the payment's reminder-notified flag path and true, and hands
 * matching payments to process. process first flags the payment as reminded. It then sends the
 * payer a required or optional feedback notification about the payee, depending on the payment
 * type's feedback setting.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reminds payers to give feedback on payments whose type's feedback reminder days have passed, once per payment. Payers who
 * ignore the payee, or who may not give feedback, are not reminded.
 */
@Component
public class TransactionFeedbackReminderPollingTask extends AbstractTransactionFeedbackPollingTask {

    @Autowired
    private NotificationHandler notificationHandler;

    public TransactionFeedbackReminderPollingTask() {
        super(QPaymentTransferType.paymentTransferType.feedbackReminderDays, QBasePayment.basePayment.feedbackReminderNotified, true);
    }

    @Override
    public String getName() {
        return "Transaction feedback reminder";
    }

    @Override
    protected int getSleepSeconds() {
        // 3600 seconds, so the task polls once an hour.
        return 3600;
    }

    @Override
    protected void process(final BasePayment payment) throws Throwable {
        // Set before either notification is built, so both branches leave the payment marked as
        // reminded.
        payment.setFeedbackReminderNotified(true);
        final PaymentTransferType type = payment.getPaymentType();
        // Any setting other than REQUIRED leads to the optional feedback notification.
        if (type.getFeedbackSetting() == TransactionFeedbackSetting.REQUIRED) {
            notificationHandler.user(payment.getFromUser()).feedbackAndReference().feedbackRequired(payment, payment.getToUser());
        } else {
            notificationHandler.user(payment.getFromUser()).feedbackAndReference().feedbackOptional(payment, payment.getToUser());
        }
    }
}
