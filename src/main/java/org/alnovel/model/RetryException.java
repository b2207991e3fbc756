package org.alnovel.model;

import org.alnovel.model.utils.TransactionLevel;

/**
 * Thrown to have the current transaction run again, optionally with a higher transaction level
 */
public class RetryException extends AlnovelException {

    private static final long serialVersionUID = 1L;

    private TransactionLevel requiredLevel;

    public RetryException() {
    }

    public RetryException(final TransactionLevel requiredLevel) {
        super("Retry with transaction level " + requiredLevel);
        this.requiredLevel = requiredLevel;
    }

    /**
     * Returns the transaction level that the retry requires, or null to keep the current one
     */
    public TransactionLevel getRequiredLevel() {
        return requiredLevel;
    }

    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
