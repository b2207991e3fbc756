/*
 * Carries the parameters of a recurring payment, adding scheduling fields to the common payment
 * parameters of BasePerformPaymentDTO. These fields hold the first occurrence, the interval
 * between occurrences and the number of occurrences. The start is given by the
 * firstOccurrenceIsNow flag or by firstOccurrenceDate, and the end by occurrencesCount or by the
 * untilCanceled flag. This class stores both members of each pair independently and does not check
 * that only one of them is set.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * The parameters to perform a recurring payment
 */
public class PerformRecurringPaymentDTO extends BasePerformPaymentDTO {

    /**
     * Java serialization version tag; changing it breaks deserialization of instances serialized
     * with the old value.
     */
    private static final long serialVersionUID = 1675619916L;

    public static final BasicProperty<DateTime, PerformRecurringPaymentDTO> FIRST_OCCURRENCE_DATE = new BasicProperty<>(PerformRecurringPaymentDTO.class, "firstOccurrenceDate", DateTime.class, PerformRecurringPaymentDTO::getFirstOccurrenceDate, PerformRecurringPaymentDTO::setFirstOccurrenceDate);
    /**
     * Typed Boolean over primitive accessors, so a null written through this property's setter
     * throws a NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, PerformRecurringPaymentDTO> FIRST_OCCURRENCE_IS_NOW = new BasicProperty<>(PerformRecurringPaymentDTO.class, "firstOccurrenceIsNow", Boolean.class, PerformRecurringPaymentDTO::isFirstOccurrenceIsNow, PerformRecurringPaymentDTO::setFirstOccurrenceIsNow);
    public static final BasicProperty<TimeIntervalDTO, PerformRecurringPaymentDTO> OCCURRENCE_INTERVAL = new BasicProperty<>(PerformRecurringPaymentDTO.class, "occurrenceInterval", TimeIntervalDTO.class, PerformRecurringPaymentDTO::getOccurrenceInterval, PerformRecurringPaymentDTO::setOccurrenceInterval);
    /**
     * Typed Integer to match the boxed field, so the count can be null, whereas the two flags
     * always hold true or false.
     */
    public static final BasicProperty<Integer, PerformRecurringPaymentDTO> OCCURRENCES_COUNT = new BasicProperty<>(PerformRecurringPaymentDTO.class, "occurrencesCount", Integer.class, PerformRecurringPaymentDTO::getOccurrencesCount, PerformRecurringPaymentDTO::setOccurrencesCount);
    public static final BasicProperty<Boolean, PerformRecurringPaymentDTO> UNTIL_CANCELED = new BasicProperty<>(PerformRecurringPaymentDTO.class, "untilCanceled", Boolean.class, PerformRecurringPaymentDTO::isUntilCanceled, PerformRecurringPaymentDTO::setUntilCanceled);

    private DateTime firstOccurrenceDate;
    /**
     * Defaults to false, so unless it is set the first occurrence depends on firstOccurrenceDate.
     */
    private boolean firstOccurrenceIsNow;
    private TimeIntervalDTO occurrenceInterval;
    /**
     * Boxed, so null means no count was given; nothing here rejects zero or negative values.
     */
    private Integer occurrencesCount;
    private boolean untilCanceled;

    public DateTime getFirstOccurrenceDate() {
        return firstOccurrenceDate;
    }

    /**
     * Returns the stored interval object itself, or null if it was never set.
     */
    public TimeIntervalDTO getOccurrenceInterval() {
        return occurrenceInterval;
    }

    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public boolean isFirstOccurrenceIsNow() {
        return firstOccurrenceIsNow;
    }

    public boolean isUntilCanceled() {
        return untilCanceled;
    }

    public void setFirstOccurrenceDate(final DateTime firstOccurrenceDate) {
        this.firstOccurrenceDate = firstOccurrenceDate;
    }

    public void setFirstOccurrenceIsNow(final boolean firstOccurrenceIsNow) {
        this.firstOccurrenceIsNow = firstOccurrenceIsNow;
    }

    public void setOccurrenceInterval(final TimeIntervalDTO occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * Stores the flag without clearing occurrencesCount; both may be set at once.
     */
    public void setUntilCanceled(final boolean untilCanceled) {
        this.untilCanceled = untilCanceled;
    }
}
