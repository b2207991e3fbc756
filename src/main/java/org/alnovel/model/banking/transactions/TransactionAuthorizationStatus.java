/*
 * Lists the authorization states of a transaction, each bound to a fixed message key, and offers
 * visible() for the subset shown in filters.
 */
package org.alnovel.model.banking.transactions;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The authorization status of a transaction.
 */
public enum TransactionAuthorizationStatus implements HasMessageKey {

    NA(BankingKeys.Transactions.AUTHORIZATION_STATUS_NA),
    PENDING_AUTHORIZATION(BankingKeys.Transactions.AUTHORIZATION_STATUS_PENDING_AUTHORIZATION),
    AUTHORIZED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZED),
    AUTHORIZATION_DENIED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZATION_DENIED),
    AUTHORIZATION_CANCELED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZATION_CANCELED),
    AUTHORIZATION_EXPIRED(BankingKeys.Transactions.AUTHORIZATION_STATUS_AUTHORIZATION_EXPIRED);

    private final MessageKey messageKey;

    private TransactionAuthorizationStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * The statuses offered in the authorization filters: every one but {@link #NA}, which marks
     * transactions that never needed an authorization.
     */
    public static List<TransactionAuthorizationStatus> visible() {
        // Creates a fresh ArrayList on every call, so a caller may sort or change it without
        // affecting other callers or the enum.
        List<TransactionAuthorizationStatus> result = new ArrayList<>();
        // values() runs in declaration order, and the result keeps that order:
        // PENDING_AUTHORIZATION, AUTHORIZED, AUTHORIZATION_DENIED, AUTHORIZATION_CANCELED and
        // AUTHORIZATION_EXPIRED, five entries in all. Any new constant other than NA is included
        // automatically.
        for (TransactionAuthorizationStatus status : values()) {
            if (status != NA) {
                result.add(status);
            }
        }
        return result;
    }
}
