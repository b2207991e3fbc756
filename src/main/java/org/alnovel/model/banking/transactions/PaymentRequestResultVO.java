/*
 * Adds to TransactionResultVO the two fields a payment request search result shows: its expiration
 * date and its PaymentRequestStatus, each with a getter, a setter and a static BasicProperty
 * descriptor.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A payment request in search results
 */
public class PaymentRequestResultVO extends TransactionResultVO {

    private static final long serialVersionUID = 869481681L;

    public static final BasicProperty<DateTime, PaymentRequestResultVO> EXPIRATION_DATE = new BasicProperty<>(PaymentRequestResultVO.class, "expirationDate", DateTime.class, PaymentRequestResultVO::getExpirationDate, PaymentRequestResultVO::setExpirationDate);
    public static final BasicProperty<PaymentRequestStatus, PaymentRequestResultVO> STATUS = new BasicProperty<>(PaymentRequestResultVO.class, "status", PaymentRequestStatus.class, PaymentRequestResultVO::getStatus, PaymentRequestResultVO::setStatus);

    private DateTime expirationDate;
    /**
     * Both fields are object references with no default, so a result built without setting them
     * reports null rather than a status or a date.
     */
    private PaymentRequestStatus status;

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public PaymentRequestStatus getStatus() {
        return status;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setStatus(final PaymentRequestStatus status) {
        this.status = status;
    }
}
