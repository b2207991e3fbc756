package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Task that charges an account fee
 * 
 */
public class ChargeAccountFeeBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;

    @Override
    public String getName() {
        return "Charge account fee";
    }

    @Override
    protected long doExecute(final String context) {
        // The context holds the fee log id as a decimal number. A non-numeric value throws
        // NumberFormatException.
        final Long id = Long.parseLong(context);

        // Load in readonly to access the entity lazy property out of the transaction
        final AccountFeeLog log = invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_ONLY, status -> {
            // Touching the fee, account type and currency chain inside the transaction loads them,
            // so the returned log can be used after it ends.
            final AccountFeeLog accountFeeLog = rawEntityManagerHandler.find(AccountFeeLog.class, id);

            // Trigger the lazy fetch
            accountFeeLog.getAccountFee().getAccountType().getCurrency().getInternalName();
            return accountFeeLog;
        });
        // Make sure the updates are done in one transaction each, to not lose the count if some error occurs
        long result = 0;
        // chargeNext is called repeatedly until it returns false.
        while (true) {
            final boolean done = accountFeeLogService.chargeNext(log);
            if (done) {
                result++;
            }
            if (!done) {
                break;
            }
        }
        // Mark the process as totally finished
        invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            // The log is reloaded inside this read-write transaction instead of reusing the
            // instance loaded in read-only mode.
            final AccountFeeLog accountFeeLog = rawEntityManagerHandler.find(AccountFeeLog.class, id);
            accountFeeLogService.markFinished(accountFeeLog);
            return null;
        });
        return result;
    }
}
