package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Generates the transaction numbers of the currencies which have them, from a database sequence shared by all
 * currencies
 */
@Component
public class TransactionNumberHandler {

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    /**
     * Returns the next transaction number for the given currency, or null when the currency has no transaction numbers
     */
    public String generate(final Currency currency) {
        final NumberGeneration transactionNumber = currency == null ? null : currency.getTransactionNumber();
        if (transactionNumber == null) {
            return null;
        }
        return transactionNumber.generate(nativeQueryHandler.getNextTransactionNumber());
    }
}
