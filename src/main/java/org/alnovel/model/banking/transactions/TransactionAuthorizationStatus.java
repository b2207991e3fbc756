package org.alnovel.model.banking.transactions;

import java.util.ArrayList;
import java.util.List;

/**
 * The authorization status of a transaction.
 */
public enum TransactionAuthorizationStatus {
    NA,
    PENDING_AUTHORIZATION,
    AUTHORIZED,
    AUTHORIZATION_DENIED,
    AUTHORIZATION_CANCELED,
    AUTHORIZATION_EXPIRED;

    /**
     * The statuses offered in the authorization filters: every one but {@link #NA}, which marks
     * transactions that never needed an authorization.
     */
    public static List<TransactionAuthorizationStatus> visible() {
        List<TransactionAuthorizationStatus> result = new ArrayList<>();
        for (TransactionAuthorizationStatus status : values()) {
            if (status != NA) {
                result.add(status);
            }
        }
        return result;
    }
}
