/*
 * Declares one callback per administration notification event: pending ad authorization,
 * application errors, failed or expired external payments, voucher expiry, network creation,
 * alerts, user imports and registrations. Unlike the account handler, these methods carry no
 * notification type annotation and take the entity itself.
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

/**
 * Methods implemented by the handler of administration notifications.
 */
public interface AdminNotificationsHandler {
    void adPendingAuthorization(BasicAd ad);

    void applicationError(ErrorLog error);

    void externalPaymentExpired(ExternalPayment payment, String fromTo);

    void externalPaymentPerformedFailed(ExternalPayment payment, String fromTo);

    void generatedVouchersAboutToExpire(Voucher sourceVoucher, CurrencyAmount currencyAmount, int amount, Date expirationDate, Date duration);

    void generatedVouchersExpired(Voucher sourceVoucher, CurrencyAmount currencyAmount, int amount);

    void networkCreated(Network network);

    void paymentAwaitingAuthorization(Transaction transaction);

    void paymentPerformed(Transaction payment);

    /**
     * The extra values are varargs; a call with none passes an empty array.
     */
    void systemAlert(SystemAlert alert, Object... params);

    void userAlert(UserAlert alert, Object... params);

    /**
     * Takes the registered count as an int along with the UserGroup.
     */
    void userImportRegistration(UserImportedFile file, int registeredCount, UserGroup group);

    void userRegistration(User user);

    void voucherBuyingAboutToExpire(VoucherType voucherType, Date expiration);
}
