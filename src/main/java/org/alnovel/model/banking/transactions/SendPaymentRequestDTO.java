/*
 * Collects the input for sending a payment request. It extends the internal-transaction parameters
 * with an expiration date, the sender and recipient names, how the payment is scheduled and how
 * many times, and whether the first scheduling happens at once. Each field has a plain getter and
 * setter and a static descriptor pairing its name and type with those accessors. Nothing here
 * checks that the fields agree with one another.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The parameters to send a payment request
 */
public class SendPaymentRequestDTO extends PerformInternalTransactionDTO {

    private static final long serialVersionUID = 995759654L;

    public static final BasicProperty<DateTime, SendPaymentRequestDTO> EXPIRATION_DATE = new BasicProperty<>(SendPaymentRequestDTO.class, "expirationDate", DateTime.class, SendPaymentRequestDTO::getExpirationDate, SendPaymentRequestDTO::setExpirationDate);
    /**
     * The descriptor is typed Boolean, but the field and setter use a primitive boolean, so a null
     * written through the setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, SendPaymentRequestDTO> FIRST_SCHEDULING_IS_IMMEDIATE = new BasicProperty<>(SendPaymentRequestDTO.class, "firstSchedulingIsImmediate", Boolean.class, SendPaymentRequestDTO::isFirstSchedulingIsImmediate, SendPaymentRequestDTO::setFirstSchedulingIsImmediate);
    public static final BasicProperty<String, SendPaymentRequestDTO> FROM_NAME = new BasicProperty<>(SendPaymentRequestDTO.class, "fromName", String.class, SendPaymentRequestDTO::getFromName, SendPaymentRequestDTO::setFromName);
    public static final BasicProperty<SchedulingType, SendPaymentRequestDTO> SCHEDULING = new BasicProperty<>(SendPaymentRequestDTO.class, "scheduling", SchedulingType.class, SendPaymentRequestDTO::getScheduling, SendPaymentRequestDTO::setScheduling);
    public static final BasicProperty<Integer, SendPaymentRequestDTO> SCHEDULING_COUNT = new BasicProperty<>(SendPaymentRequestDTO.class, "schedulingCount", Integer.class, SendPaymentRequestDTO::getSchedulingCount, SendPaymentRequestDTO::setSchedulingCount);
    public static final BasicProperty<String, SendPaymentRequestDTO> TO_NAME = new BasicProperty<>(SendPaymentRequestDTO.class, "toName", String.class, SendPaymentRequestDTO::getToName, SendPaymentRequestDTO::setToName);

    private DateTime expirationDate;
    /**
     * This is a primitive, so it defaults to false, and a fresh request never has the first
     * scheduling marked immediate until the setter is called.
     */
    private boolean firstSchedulingIsImmediate;
    private String fromName;
    /**
     * For FUTURE_DATE or MULTIPLE_INSTALLMENTS, SchedulingType.useInstallments returns true; for
     * NOT_SCHEDULED and RECURRING it returns false. The field is null until set.
     */
    private SchedulingType scheduling;
    /**
     * This is a boxed Integer, so null means no count was given; unboxing it to int while it is
     * null throws NullPointerException.
     */
    private Integer schedulingCount;
    private String toName;

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public String getFromName() {
        return fromName;
    }

    public SchedulingType getScheduling() {
        return scheduling;
    }

    public Integer getSchedulingCount() {
        return schedulingCount;
    }

    public String getToName() {
        return toName;
    }

    public boolean isFirstSchedulingIsImmediate() {
        return firstSchedulingIsImmediate;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFirstSchedulingIsImmediate(final boolean firstSchedulingIsImmediate) {
        this.firstSchedulingIsImmediate = firstSchedulingIsImmediate;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setScheduling(final SchedulingType scheduling) {
        this.scheduling = scheduling;
    }

    public void setSchedulingCount(final Integer schedulingCount) {
        this.schedulingCount = schedulingCount;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }
}
