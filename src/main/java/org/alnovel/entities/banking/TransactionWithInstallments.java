package org.alnovel.entities.banking;

import java.util.List;

/**
 * A transaction whose amount is transferred by installments
 */
public interface TransactionWithInstallments<I extends Installment> extends Trans {

    /**
     * The first installment that is not in a terminal status, or null if all are
     */
    I getFirstScheduledInstallment();

    List<I> getInstallments();
}
