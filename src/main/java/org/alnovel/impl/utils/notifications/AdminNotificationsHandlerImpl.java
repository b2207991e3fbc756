/*
 * Turns administrative events into admin notifications: ads awaiting authorization, application
 * errors, failed or expired external payments, voucher expiry, new networks, payments, system and
 * user alerts, user imports and registrations. Each method makes a single call to the injected
 * NotificationHandlerImpl. That call passes an AdminNotificationType, the related entity, a
 * NotificationURL built from a Location and an entity, a user or null, and the values the message
 * is built from. Only systemAlert uses notifyWithSkip, so that it can suppress delivery channels
 * by alert type. No state is kept beyond the injected handler.
 */
package org.alnovel.impl.utils.notifications;

import java.util.Date;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.UserImportedFile;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.formatting.FormattedDate;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdminNotificationsHandlerImpl extends BaseNetworkedHandlerImpl implements AdminNotificationsHandler {

    @Autowired
    private NotificationHandlerImpl notificationsHandler;

    @Override
    public void adPendingAuthorization(BasicAd ad) {
        // The ad owner is passed both as the attached user and as the message argument.
        notificationsHandler.notify(AdminNotificationType.AD_PENDING_AUTHORIZATION, ad,
                new NotificationURL(Location.ADVERTISEMENT, ad), ad.getOwner(), ad.getOwner());
    }

    @Override
    public void applicationError(ErrorLog errorLog) {
        // No user is tied to an application error, so null is attached; the failing method name is
        // the only message argument.
        notificationsHandler.notify(AdminNotificationType.APPLICATION_ERROR, errorLog,
                new NotificationURL(Location.ERROR_LOG, errorLog), null, errorLog.getMethod());
    }

    @Override
    public void externalPaymentExpired(ExternalPayment externalPayment, String payeeInformation) {
        // The URL uses the payment's own Location rather than a fixed one; payer, date, amount,
        // type and the caller-supplied payee text become message arguments.
        notificationsHandler.notify(AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED, externalPayment,
                new NotificationURL(externalPayment.getLocation(), externalPayment), externalPayment.getFromUser(),
                externalPayment.getDate(), externalPayment.getCurrencyAmount(), externalPayment.getType(), payeeInformation);
    }

    @Override
    public void externalPaymentPerformedFailed(ExternalPayment externalPayment, String payeeInformation) {
        // Same arguments as externalPaymentExpired; only the notification type differs.
        notificationsHandler.notify(AdminNotificationType.EXTERNAL_PAYMENT_PERFORMED_FAILED, externalPayment,
                new NotificationURL(externalPayment.getLocation(), externalPayment), externalPayment.getFromUser(),
                externalPayment.getDate(), externalPayment.getCurrencyAmount(), externalPayment.getType(), payeeInformation);
    }

    @Override
    public void generatedVouchersAboutToExpire(final Voucher voucher, final CurrencyAmount amount, final int count,
            final Date expirationDate, final Date generatedDate) {
        // The expiration date is formatted with DATE_DIFF and the generation date with DATE;
        // amount and count are passed on as given, with no user attached.
        notificationsHandler.notify(AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE, voucher,
                new NotificationURL(Location.VOUCHER, voucher), null, amount, count, voucher.getType(),
                new FormattedDate(expirationDate, NotificationDateFormat.DATE_DIFF),
                new FormattedDate(generatedDate, NotificationDateFormat.DATE));
    }

    @Override
    public void generatedVouchersExpired(final Voucher voucher, final CurrencyAmount amount, final int count) {
        // Same as the about-to-expire case but without any dates.
        notificationsHandler.notify(AdminNotificationType.GENERATED_VOUCHERS_EXPIRED, voucher,
                new NotificationURL(Location.VOUCHER, voucher), null, amount, count, voucher.getType());
    }

    @Override
    public void networkCreated(final Network network) {
        notificationsHandler.notify(AdminNotificationType.NETWORK_CREATED, network, new NotificationURL(Location.NETWORK,
                network), null, network.getName());
    }

    @Override
    public void paymentAwaitingAuthorization(final Transaction transaction) {
        // As in paymentPerformed, the location comes from the transaction itself and the paying
        // user is attached; amount and source owner are the message arguments.
        notificationsHandler.notify(AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION, transaction,
                new NotificationURL(transaction.getLocation(), transaction), transaction.getFromUser(),
                transaction.getCurrencyAmount(), transaction.getFromOwner());
    }

    @Override
    public void paymentPerformed(final Transaction transaction) {
        notificationsHandler.notify(AdminNotificationType.PAYMENT_PERFORMED, transaction,
                new NotificationURL(transaction.getLocation(), transaction), transaction.getFromUser(),
                transaction.getCurrencyAmount(), transaction.getFromOwner());
    }

    @Override
    public void systemAlert(final SystemAlert alert, final Object... arguments) {
        // An alert about failed e-mail sending is not delivered by e-mail, and one about failed
        // SMS sending is not delivered by SMS; for any other type neither flag is set.
        boolean skipEmail = alert.getType() == SystemAlertType.EMAIL_SENDING_FAILED;
        boolean skipSms = alert.getType() == SystemAlertType.SMS_SENDING_FAILED;
        // Two message specifications are built from the same arguments, one from the type's
        // message key and one from its text key.
        notificationsHandler.notifyWithSkip(AdminNotificationType.SYSTEM_ALERT, alert,
                new NotificationURL(Location.SYSTEM_ALERT, alert),
                null, skipEmail, skipSms,
                new TranslationMessageSpecification(alert.getType().getMessageKey(), arguments),
                new TranslationMessageSpecification(alert.getType().keyForText(), arguments));
    }

    @Override
    public void userAlert(final UserAlert alert, final Object... arguments) {
        // The alert's user is attached, and it is passed twice more after the two message
        // specifications.
        notificationsHandler.notify(AdminNotificationType.USER_ALERT, alert, new NotificationURL(Location.USER_ALERT, alert),
                alert.getUser(), new TranslationMessageSpecification(alert.getType().getMessageKey(), arguments),
                new TranslationMessageSpecification(alert.getType().keyForText(), arguments), alert.getUser(), alert.getUser());
    }

    @Override
    public void userImportRegistration(UserImportedFile importedFile, int importSuccesses, UserGroup group) {
        // The group, not the imported file, is the notification entity, while the URL points at
        // the imported file under IMPORTS.
        notificationsHandler.notify(AdminNotificationType.USER_IMPORT_REGISTRATION, group,
                new NotificationURL(Location.IMPORTS, importedFile), null, importSuccesses, group);
    }

    @Override
    public void userRegistration(final User user) {
        // The user's group is the notification entity; the user is attached and passed again along
        // with the group and username as message arguments.
        notificationsHandler.notify(AdminNotificationType.USER_REGISTRATION, user.getGroup(), new NotificationURL(Location.NEW_USER, user),
                user, user, user.getGroup(), user.getUsername());
    }

    @Override
    public void voucherBuyingAboutToExpire(final VoucherType voucherType, final Date expirationDate) {
        // The voucher type is both the entity and a message argument; the expiration date is
        // formatted with DATE_DIFF.
        notificationsHandler.notify(AdminNotificationType.VOUCHER_BUYING_ABOUT_TO_EXPIRE, voucherType,
                new NotificationURL(Location.VOUCHER_TYPE, voucherType), null, voucherType,
                new FormattedDate(expirationDate, NotificationDateFormat.DATE_DIFF));
    }

}
