/*
 * Extends the base payment data with two items used to view a recurring payment: a flag named for
 * whether failed occurrences can be processed, and the occurrences as a list of InstallmentVO
 * objects.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * What is needed to view a recurring payment
 */
public class RecurringPaymentData extends BasePaymentData {

    private static final long serialVersionUID = 469572803L;

    /**
     * The constant is typed Boolean while the field is a primitive boolean, so values pass through
     * autoboxing; writing null through this constant would fail on unboxing with a
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, RecurringPaymentData> CAN_PROCESS_FAILED = new BasicProperty<>(RecurringPaymentData.class, "canProcessFailed", Boolean.class, RecurringPaymentData::isCanProcessFailed, RecurringPaymentData::setCanProcessFailed);
    public static final ListProperty<InstallmentVO, RecurringPaymentData> OCCURRENCES = new ListProperty<>(RecurringPaymentData.class, "occurrences", InstallmentVO.class, RecurringPaymentData::getOccurrences, RecurringPaymentData::setOccurrences);

    private boolean canProcessFailed;
    private List<InstallmentVO> occurrences;

    public List<InstallmentVO> getOccurrences() {
        return occurrences;
    }

    public boolean isCanProcessFailed() {
        return canProcessFailed;
    }

    public void setCanProcessFailed(final boolean canProcessFailed) {
        this.canProcessFailed = canProcessFailed;
    }

    public void setOccurrences(final List<InstallmentVO> occurrences) {
        this.occurrences = occurrences;
    }
}
