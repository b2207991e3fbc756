package org.alnovel.model.banking.transactions;

/**
 * Which of the payer and the payee of a transaction something applies to
 */
public enum TransactionSubjects {

    NONE,
    FROM,
    TO,
    BOTH;

    /**
     * Returns the subjects for whether the payer and the payee are included
     */
    public static TransactionSubjects of(final boolean from, final boolean to) {
        if (from && to) {
            return BOTH;
        } else if (from) {
            return FROM;
        } else if (to) {
            return TO;
        }
        return NONE;
    }

    /**
     * Whether the payer is included
     */
    public boolean isFrom() {
        return this == FROM || this == BOTH;
    }

    /**
     * Whether the payee is included
     */
    public boolean isTo() {
        return this == TO || this == BOTH;
    }
}
