/*
 * Persists one occurrence of a recurring payment as an installment row with the RECURRING_PAYMENT
 * discriminator, reaching its payment through the inherited transaction link.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * An occurrence of a recurring payment
 */
@Entity
@DiscriminatorValue("RECURRING_PAYMENT")
public class RecurringPaymentOccurrence extends Installment {

    private static final long serialVersionUID = -1520452917474133713L;

    public RecurringPayment getRecurringPayment() {
        // Throws ClassCastException if the link holds a transaction other than a RecurringPayment.
        return (RecurringPayment) getTransaction();
    }

    public void setRecurringPayment(final RecurringPayment recurringPayment) {
        setTransaction(recurringPayment);
    }
}
