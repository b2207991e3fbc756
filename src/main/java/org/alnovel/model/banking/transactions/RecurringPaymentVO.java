/*
 * Extends the base payment view with a recurring payment's occurrence interval, occurrence count
 * and status, each with accessors and a named property constant. Two constructors let an instance
 * be built empty or from an id alone.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * A detailed view of a recurring payment
 */
public class RecurringPaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = -1763507196L;

    public static final BasicProperty<TimeIntervalDTO, RecurringPaymentVO> OCCURRENCE_INTERVAL = new BasicProperty<>(RecurringPaymentVO.class, "occurrenceInterval", TimeIntervalDTO.class, RecurringPaymentVO::getOccurrenceInterval, RecurringPaymentVO::setOccurrenceInterval);
    public static final BasicProperty<Integer, RecurringPaymentVO> OCCURRENCES_COUNT = new BasicProperty<>(RecurringPaymentVO.class, "occurrencesCount", Integer.class, RecurringPaymentVO::getOccurrencesCount, RecurringPaymentVO::setOccurrencesCount);
    public static final BasicProperty<RecurringPaymentStatus, RecurringPaymentVO> STATUS = new BasicProperty<>(RecurringPaymentVO.class, "status", RecurringPaymentStatus.class, RecurringPaymentVO::getStatus, RecurringPaymentVO::setStatus);

    private TimeIntervalDTO occurrenceInterval;
    /**
     * An Integer, so it may be null when no count is set; nothing here checks that it is positive.
     */
    private Integer occurrencesCount;
    private RecurringPaymentStatus status;

    /**
     * Kept alongside the id constructor, because declaring any constructor removes Java's default
     * no-argument one.
     */
    public RecurringPaymentVO() {
    }

    /**
     * Passes the id to the inherited setId and leaves occurrenceInterval, occurrencesCount and
     * status null.
     */
    public RecurringPaymentVO(final Long id) {
        setId(id);
    }

    public TimeIntervalDTO getOccurrenceInterval() {
        return occurrenceInterval;
    }

    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public RecurringPaymentStatus getStatus() {
        return status;
    }

    public void setOccurrenceInterval(final TimeIntervalDTO occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    public void setStatus(final RecurringPaymentStatus status) {
        this.status = status;
    }
}
