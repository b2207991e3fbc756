/*
 * Clears the account rates of one currency for a rate parameters record whose id arrives as the
 * task context. The first transaction loads the record and, only when it is marked for resetting,
 * passes its currency to the handler matching its ARateParameters or DRateParameters subtype. A
 * second transaction then clears the mark. The task reports the handler's count, or zero when
 * nothing was reset.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Background task that resets account rates to null
 */
public class ResetRatesBackgroundTask extends AbstractBackgroundTask {
    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;

    @Override
    public String getName() {
        return "Reset account rates to null";
    }

    @Override
    protected long doExecute(final String context) {
        // The context must be the decimal id; any other text makes parseLong throw
        // NumberFormatException.
        final Long id = Long.parseLong(context);
        final Long result = invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            final RateParameters rateParameters = rawEntityManagerHandler.find(RateParameters.class, id);
            if (!rateParameters.isMarkedForResetting()) {
                // Null means the record was not marked; it turns into 0 at the end.
                return null;
            }
            if (rateParameters instanceof ARateParameters) {
                return aRateHandler.nullAllAccountRates(rateParameters.getCurrency());
            } else if (rateParameters instanceof DRateParameters) {
                return dRateHandler.nullAllAccountRates(rateParameters.getCurrency());
            }
            // A parameters subtype that neither handler covers resets nothing and counts as 0.
            return 0L;
        });
        // Finally, turn off the flag
        invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            // The flag is cleared in its own transaction, run after the first one has returned,
            // whether or not the record was marked.
            final RateParameters rateParameters = rawEntityManagerHandler.find(RateParameters.class, id);
            rateParameters.setMarkedForResetting(false);
            return null;
        });
        return result == null ? 0L : result;
    }
}
