package org.alnovel.impl.banking;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.services.banking.TransactionAuthorizationService;
import org.alnovel.utils.Pair;

/**
 * Adds to TransactionAuthorizationService operations that take entities such as BasePayment,
 * UserAccount and PaymentTransferType.
 */
public interface TransactionAuthorizationServiceLocal extends TransactionAuthorizationService {

    /**
     * Authorizes a payment by its first level, if it requires authorization.
     */
    void authorizeFirstLevelIfNeeded(BasePayment payment);

    /**
     * Cancels a pending payment, for the given motive.
     */
    void cancel(BasePayment payment, String motive);

    /**
     * Cancels all pending payments for the given user account
     */
    int cancelAll(UserAccount userAccount);

    /**
     * Expires a pending payment
     */
    void expire(BasePayment payment);


    /**
     * Returns the initial authorization type and level for payments of the given transfer type.
     *
     * @param transferType The payment transfer type
     * @return A pair containing an authorization type and an authorization level
     */
    Pair<TransactionAuthorizationType, AuthorizationLevel> initialAuthorization(PaymentTransferType transferType);

    /**
     * Returns the account types for which authorizations apply, for the given internal account owner.
     */
    List<AccountType> listAccountTypes(InternalAccountOwner accountOwner);

    /**
     * Notifies that the given payment has to be authorized
     */
    void notifyPendingAuthorization(BasePayment payment);

    /**
     * Register a payment handler for authorization handling
     */
    <T extends BasePayment> void registerHandler(AuthorizationAction action, Class<T> paymentType, Consumer<T> handler);

}
