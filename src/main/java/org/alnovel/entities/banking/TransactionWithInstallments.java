package org.alnovel.entities.banking;

import java.util.List;

import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A transaction whose amount is transferred by installments
 */
public interface TransactionWithInstallments<I extends Installment> extends Trans {

    /**
     * The first installment that is not in a terminal status, or null if all are
     */
    I getFirstScheduledInstallment();

    List<I> getInstallments();

    /**
     * The total number of installments, or null when it is not bounded
     */
    default Integer getInstallmentsCount() {
        return CollectionHelper.size(getInstallments());
    }

    /**
     * The processed installment with the highest number, or null when none was processed yet
     */
    default I getLastProcessedInstallment() {
        I last = null;
        for (final I installment : CollectionHelper.orEmpty(getInstallments())) {
            if (installment.getStatus() == InstallmentStatus.PROCESSED && (last == null || installment.getNumber() > last.getNumber())) {
                last = installment;
            }
        }
        return last;
    }

    /**
     * The scheduling text, as the number of the last processed installment over the total, such as 3 / 10
     */
    default String getScheduling() {
        final I last = getLastProcessedInstallment();
        return getScheduling(last == null ? 0 : last.getNumber());
    }

    /**
     * The scheduling text of the installment with the given number, such as 3 / 10, or just 3 when the total is not bounded
     */
    default String getScheduling(final int number) {
        final Integer total = getInstallmentsCount();
        return total == null ? String.valueOf(number) : number + " / " + total;
    }
}
