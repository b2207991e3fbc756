package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.UserAccount;

/**
 * Local service for the executions of account fees, each charging the fee on the accounts of its type
 */
public interface AccountFeeLogServiceLocal {

    /**
     * Returns the amount which the fee would charge from the account for the current period so far
     */
    BigDecimal calculateReservedAmount(AccountFee accountFee, UserAccount account);

    /**
     * Charges the execution's next pending account, in a transaction of its own. Returns false when no account was pending.
     */
    boolean chargeNext(AccountFeeLog accountFeeLog);

    /**
     * Inserts the executions of the scheduled fees which are due and were not inserted yet, scheduling their charge.
     * Returns how many were inserted.
     */
    long insertMissingScheduledExecutions();

    /**
     * Marks the execution as finished
     */
    void markFinished(AccountFeeLog accountFeeLog);
}
