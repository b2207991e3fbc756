/*
 * Declares one callback per account notification event, and ties each method to its
 * AccountNotificationType constant through @AccountNotification. The parameters carry the data for
 * that event: the transaction, transfer, voucher, request, or scheduled or recurring record
 * involved, a CurrencyAmount, and often the AccountOwner context along with fromTo and from
 * strings. Some Date parameters carry @DateFormat, which chooses NotificationDateFormat.DATE or
 * DATE_DIFF; other Date parameters carry no format annotation.
 */
package org.alnovel.impl.utils.notifications;

import java.util.Date;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.utils.DateFormat;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.messaging.notifications.AccountNotificationType;

/**
 * Methods implemented by the handler of account notifications.
 */
public interface AccountNotificationsHandler {

    /**
     * Has exactly the same parameter list as smsPerformedPayment, which is bound to
     * SMS_PERFORMED_PAYMENT; both take fromTo and a separate from string.
     */
    @AccountNotification(AccountNotificationType.ALL_NON_SMS_PERFORMED_PAYMENTS)
    void allNonSmsPerformedPayments(Transaction transaction, CurrencyAmount currencyAmount, AccountOwner context, String fromTo, String from);

    /**
     * The canceled, denied and succeeded events take the same four arguments, including the
     * AccountOwner context.
     */
    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_CANCELED)
    void authorizedPaymentCanceled(Transaction transaction, CurrencyAmount currencyAmount, AccountOwner context, String fromTo);

    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_DENIED)
    void authorizedPaymentDenied(Transaction transaction, CurrencyAmount currencyAmount, AccountOwner context, String fromTo);

    /**
     * Unlike its canceled, denied and succeeded siblings, this event takes no AccountOwner
     * context.
     */
    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_EXPIRED)
    void authorizedPaymentExpired(Transaction transaction, CurrencyAmount currencyAmount, String fromTo);

    @AccountNotification(AccountNotificationType.AUTHORIZED_PAYMENT_SUCCEEDED)
    void authorizedPaymentSucceeded(Transaction transaction, CurrencyAmount currencyAmount, AccountOwner context, String fromTo);

    /**
     * Declares expirationDate with DATE and duration with DATE_DIFF; the next method takes these
     * two dates in the opposite order, so each call must follow its own signature.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED)
    void boughtVoucherExpirationDateChanged(
            Voucher sourceVoucher, CurrencyAmount currencyAmount, VoucherType voucherType,
            @DateFormat(NotificationDateFormat.DATE) Date expirationDate,
            @DateFormat(NotificationDateFormat.DATE_DIFF) Date duration);

    /**
     * The int amount is separate from the CurrencyAmount, and the DATE_DIFF duration comes before
     * the DATE expiration date here.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE)
    void boughtVouchersAboutToExpire(
            Voucher sourceVoucher, CurrencyAmount currencyAmount, int amount, VoucherType voucherType,
            @DateFormat(NotificationDateFormat.DATE_DIFF) Date duration,
            @DateFormat(NotificationDateFormat.DATE) Date expirationDate);

    /**
     * Takes the same voucher data as the about-to-expire event, but no dates.
     */
    @AccountNotification(AccountNotificationType.BOUGHT_VOUCHERS_EXPIRED)
    void boughtVouchersExpired(Voucher sourceVoucher, CurrencyAmount currencyAmount, int amount, VoucherType voucherType);

    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED)
    void externalPaymentExpired(Transaction transaction, Date date, CurrencyAmount currencyAmount, TransferType transferType, String fromTo);

    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED)
    void externalPaymentPerformedFailed(Transaction transaction, Date date, CurrencyAmount currencyAmount, TransferType transferType, String fromTo);

    /**
     * The received-failed variant adds an AccountOwner context placed before the amount, and drops
     * fromTo.
     */
    @AccountNotification(AccountNotificationType.EXTERNAL_PAYMENT_RECEIVED_FAILED)
    void externalPaymentReceivedFailed(Transaction transaction, Date date, AccountOwner context, CurrencyAmount currencyAmount, TransferType transferType);

    /**
     * The incoming recurring and scheduled events share one order: the record, the amount, the
     * transfer type, then the context.
     */
    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_CANCELED)
    void incomingRecurringPaymentCanceled(RecurringPayment recurringPayment, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    /**
     * occurenceCount is a boxed Integer, so the signature accepts a null count.
     */
    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_FAILED)
    void incomingRecurringPaymentFailed(RecurringPaymentOccurrence record, Integer occurenceCount, CurrencyAmount currencyAmount, TransferType transferType,
            AccountOwner context);

    @AccountNotification(AccountNotificationType.INCOMING_RECURRING_PAYMENT_RECEIVED)
    void incomingRecurringPaymentReceived(RecurringPayment recurringPayment, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_CANCELED)
    void incomingScheduledPaymentCanceled(ScheduledPayment scheduledPayment, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_FAILED)
    void incomingScheduledPaymentFailed(ScheduledPaymentInstallment installment, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    @AccountNotification(AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_RECEIVED)
    void incomingScheduledPaymentReceived(ScheduledPayment scheduledPayment, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    /**
     * Takes the new limit before the old one, both as CurrencyAmount; because the two share a
     * type, a call with the limits swapped still compiles.
     */
    @AccountNotification(AccountNotificationType.LIMIT_CHANGE)
    void limitChange(CurrencyAmount newLimit, CurrencyAmount oldLimit, AccountType type);

    /**
     * The operator events take the Operator and, except for the expiry event, the principal
     * BasicUser; here the amount comes after the operator.
     */
    @AccountNotification(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING)
    void operatorAuthorizedPaymentApprovedStillPending(Transaction authorizedPayment, Operator operator, CurrencyAmount amount, BasicUser principalUser,
            String fromTo);

    @AccountNotification(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_CANCELED)
    void operatorAuthorizedPaymentCanceled(Transaction authorizedPayment, Operator operator, CurrencyAmount amount, BasicUser principalUser, String fromTo);

    @AccountNotification(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_DENIED)
    void operatorAuthorizedPaymentDenied(Transaction authorizedPayment, Operator operator, CurrencyAmount amount, BasicUser principalUser, String fromTo);

    /**
     * Takes no principalUser, just as the non-operator expiry event takes no AccountOwner context.
     */
    @AccountNotification(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED)
    void operatorAuthorizedPaymentExpired(Transaction authorizedPayment, Operator operator, CurrencyAmount amount, String fromTo);

    @AccountNotification(AccountNotificationType.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED)
    void operatorAuthorizedPaymentSucceeded(Transaction authorizedPayment, Operator operator, CurrencyAmount amount, BasicUser principalUser, String fromTo);

    /**
     * The CurrencyAmount comes before the Operator here, the reverse of the other operator events.
     */
    @AccountNotification(AccountNotificationType.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION)
    void operatorPaymentAwaitingAuthorization(Transaction authorizedPayment, CurrencyAmount currencyAmount, Operator operator, String fromTo);

    /**
     * Same shape as the authorized payment events, with the awaiting payment passed as a
     * Transaction.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_AWAITING_AUTHORIZATION)
    void paymentAwaitingAuthorization(Transaction authorizedPayment, CurrencyAmount currencyAmount, AccountOwner context, String fromTo);

    /**
     * Takes a Transfer rather than a Transaction, plus both the fromTo and from strings.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_RECEIVED)
    void paymentReceived(Transfer transfer, CurrencyAmount currencyAmount, AccountOwner context, String fromTo, String from);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_CANCELED)
    void paymentRequestCanceled(PaymentRequest paymentRequest, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, String fromTo);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_DENIED)
    void paymentRequestDenied(PaymentRequest paymentRequest, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, String fromTo);

    /**
     * The expiration-date-changed and received request events share one seven-argument signature,
     * with an unformatted expirationDate placed before fromTo and from.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED)
    void paymentRequestExpirationDateChanged(
            PaymentRequest request, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, Date expirationDate, String fromTo,
            String from);

    /**
     * The canceled, denied, expired and processed request events share one five-argument
     * signature.
     */
    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_EXPIRED)
    void paymentRequestExpired(PaymentRequest paymentRequest, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, String fromTo);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_PROCESSED)
    void paymentRequestProcessed(PaymentRequest request, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, String fromTo);

    @AccountNotification(AccountNotificationType.PAYMENT_REQUEST_RECEIVED)
    void paymentRequestReceived(
            PaymentRequest request, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, Date expirationDate, String fromTo,
            String from);

    /**
     * Same signature as incomingRecurringPaymentFailed, but bound to RECURRING_PAYMENT_FAILED.
     */
    @AccountNotification(AccountNotificationType.RECURRING_PAYMENT_FAILED)
    void recurringPaymentFailed(RecurringPaymentOccurrence record, Integer occurenceCount, CurrencyAmount currencyAmount, TransferType transferType,
            AccountOwner context);

    /**
     * Takes an InstallmentTransfer instead of the occurrence record, plus the Integer occurrence
     * count.
     */
    @AccountNotification(AccountNotificationType.RECURRING_PAYMENT_OCCURRENCE_PROCESSED)
    void recurringPaymentOccurrenceProcessed(InstallmentTransfer transfer, Integer occurenceCount, CurrencyAmount currencyAmount, TransferType transferType,
            AccountOwner context);

    /**
     * The installment parameter is named transferIfSuccess; the processed variant below adds an
     * Integer installmentCount.
     */
    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_FAILED)
    void scheduledPaymentFailed(ScheduledPaymentInstallment transferIfSuccess, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED)
    void scheduledPaymentInstallmentProcessed(ScheduledPaymentInstallment installment, Integer installmentCount, CurrencyAmount currencyAmount,
            TransferType transferType, AccountOwner context);

    /**
     * The only payment request event here that takes no fromTo string.
     */
    @AccountNotification(AccountNotificationType.SCHEDULED_PAYMENT_REQUEST_FAILED)
    void scheduledPaymentRequestFailed(PaymentRequest request, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context);

    /**
     * Same signature as paymentRequestExpirationDateChanged, bound to its own type constant.
     */
    @AccountNotification(AccountNotificationType.SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED)
    void sentPaymentRequestExpirationDateChanged(
            PaymentRequest request, CurrencyAmount currencyAmount, TransferType transferType, AccountOwner context, Date expirationDate, String fromTo,
            String from);

    /**
     * Mirrors allNonSmsPerformedPayments argument for argument.
     */
    @AccountNotification(AccountNotificationType.SMS_PERFORMED_PAYMENT)
    void smsPerformedPayment(Transaction transaction, CurrencyAmount currencyAmount, AccountOwner context, String fromTo, String from);

    /**
     * Takes the ticket type as a plain String, and an InternalAccountOwner rather than an
     * AccountOwner.
     */
    @AccountNotification(AccountNotificationType.TICKET_WEBHOOK_FAILED)
    void ticketWebhookFailed(Ticket ticket, String ticketType, CurrencyAmount currencyAmount, InternalAccountOwner actualUser);
}
