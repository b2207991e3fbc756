/*
 * Adds recurring-payment fields to a transaction search result: the number of the last occurrence,
 * the date of the next one, the total occurrence count and the status. Each field is a nullable
 * wrapper or object, paired with a property constant that binds its name to its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A recurring payment in search results
 */
public class RecurringPaymentResultVO extends TransactionResultVO {

    private static final long serialVersionUID = -130342275L;

    public static final BasicProperty<Integer, RecurringPaymentResultVO> LAST_OCCURRENCE_NUMBER = new BasicProperty<>(RecurringPaymentResultVO.class, "lastOccurrenceNumber", Integer.class, RecurringPaymentResultVO::getLastOccurrenceNumber, RecurringPaymentResultVO::setLastOccurrenceNumber);
    public static final BasicProperty<DateTime, RecurringPaymentResultVO> NEXT_OCCURRENCE_DATE = new BasicProperty<>(RecurringPaymentResultVO.class, "nextOccurrenceDate", DateTime.class, RecurringPaymentResultVO::getNextOccurrenceDate, RecurringPaymentResultVO::setNextOccurrenceDate);
    public static final BasicProperty<Integer, RecurringPaymentResultVO> OCCURRENCES_COUNT = new BasicProperty<>(RecurringPaymentResultVO.class, "occurrencesCount", Integer.class, RecurringPaymentResultVO::getOccurrencesCount, RecurringPaymentResultVO::setOccurrencesCount);
    public static final BasicProperty<RecurringPaymentStatus, RecurringPaymentResultVO> STATUS = new BasicProperty<>(RecurringPaymentResultVO.class, "status", RecurringPaymentStatus.class, RecurringPaymentResultVO::getStatus, RecurringPaymentResultVO::setStatus);

    /**
     * Integer rather than int, so null can mean "not set"; unboxing a null value to int throws a
     * NullPointerException.
     */
    private Integer lastOccurrenceNumber;
    private DateTime nextOccurrenceDate;
    /**
     * Also nullable. No rule in this class ties it to lastOccurrenceNumber, so a result holding a
     * count of 12 and a last number of 3 is accepted as is; consistency is up to the code that
     * fills the result.
     */
    private Integer occurrencesCount;
    /**
     * Holds one of the RecurringPaymentStatus constants, OPEN or CANCELED, or null when unset.
     */
    private RecurringPaymentStatus status;

    public Integer getLastOccurrenceNumber() {
        return lastOccurrenceNumber;
    }

    public DateTime getNextOccurrenceDate() {
        return nextOccurrenceDate;
    }

    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public RecurringPaymentStatus getStatus() {
        return status;
    }

    public void setLastOccurrenceNumber(final Integer lastOccurrenceNumber) {
        this.lastOccurrenceNumber = lastOccurrenceNumber;
    }

    public void setNextOccurrenceDate(final DateTime nextOccurrenceDate) {
        this.nextOccurrenceDate = nextOccurrenceDate;
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    public void setStatus(final RecurringPaymentStatus status) {
        this.status = status;
    }
}
