/*
 * Holds the detailed state of a payment request on top of TransactionDetailedVO. This covers its
 * comments, expiration date and the comments on that date, status, process date, scheduling type
 * and count, whether the first scheduling is immediate, and the BasePaymentVO linked as its
 * transaction. Every field has a plain getter and setter with no checks and a static BasicProperty
 * descriptor. A constructor taking an id lets a request be referred to by id alone, with every
 * other field left unset.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A detailed view of a payment request
 */
public class PaymentRequestVO extends TransactionDetailedVO {

    private static final long serialVersionUID = -950663637L;

    public static final BasicProperty<String, PaymentRequestVO> COMMENTS = new BasicProperty<>(PaymentRequestVO.class, "comments", String.class, PaymentRequestVO::getComments, PaymentRequestVO::setComments);
    public static final BasicProperty<DateTime, PaymentRequestVO> EXPIRATION_DATE = new BasicProperty<>(PaymentRequestVO.class, "expirationDate", DateTime.class, PaymentRequestVO::getExpirationDate, PaymentRequestVO::setExpirationDate);
    public static final BasicProperty<String, PaymentRequestVO> EXPIRATION_DATE_COMMENTS = new BasicProperty<>(PaymentRequestVO.class, "expirationDateComments", String.class, PaymentRequestVO::getExpirationDateComments, PaymentRequestVO::setExpirationDateComments);
    public static final BasicProperty<Boolean, PaymentRequestVO> FIRST_SCHEDULING_IS_IMMEDIATE = new BasicProperty<>(PaymentRequestVO.class, "firstSchedulingIsImmediate", Boolean.class, PaymentRequestVO::isFirstSchedulingIsImmediate, PaymentRequestVO::setFirstSchedulingIsImmediate);
    public static final BasicProperty<DateTime, PaymentRequestVO> PROCESS_DATE = new BasicProperty<>(PaymentRequestVO.class, "processDate", DateTime.class, PaymentRequestVO::getProcessDate, PaymentRequestVO::setProcessDate);
    public static final BasicProperty<SchedulingType, PaymentRequestVO> SCHEDULING = new BasicProperty<>(PaymentRequestVO.class, "scheduling", SchedulingType.class, PaymentRequestVO::getScheduling, PaymentRequestVO::setScheduling);
    public static final BasicProperty<Integer, PaymentRequestVO> SCHEDULING_COUNT = new BasicProperty<>(PaymentRequestVO.class, "schedulingCount", Integer.class, PaymentRequestVO::getSchedulingCount, PaymentRequestVO::setSchedulingCount);
    public static final BasicProperty<PaymentRequestStatus, PaymentRequestVO> STATUS = new BasicProperty<>(PaymentRequestVO.class, "status", PaymentRequestStatus.class, PaymentRequestVO::getStatus, PaymentRequestVO::setStatus);
    /**
     * Typed with BasePaymentVO, so any BasePaymentVO subtype, such as PaymentVO, can be set as the
     * linked transaction.
     */
    public static final BasicProperty<BasePaymentVO, PaymentRequestVO> TRANSACTION = new BasicProperty<>(PaymentRequestVO.class, "transaction", BasePaymentVO.class, PaymentRequestVO::getTransaction, PaymentRequestVO::setTransaction);

    private String comments;
    private DateTime expirationDate;
    private String expirationDateComments;
    /**
     * Primitive, so it defaults to false and cannot be null; its getter uses the is prefix, and
     * FIRST_SCHEDULING_IS_IMMEDIATE refers to that method.
     */
    private boolean firstSchedulingIsImmediate;
    private DateTime processDate;
    private SchedulingType scheduling;
    /**
     * Boxed Integer: an unset count reads null, which is distinct from zero, and the
     * SCHEDULING_COUNT descriptor uses the same Integer type.
     */
    private Integer schedulingCount;
    private PaymentRequestStatus status;
    /**
     * Refers to the linked payment object; the setter keeps the reference it is given, without
     * copying.
     */
    private BasePaymentVO transaction;

    /**
     * Leaves every field at its default: null for the object fields and false for
     * firstSchedulingIsImmediate.
     */
    public PaymentRequestVO() {
    }

    public PaymentRequestVO(final Long id) {
        // Sets only the inherited id; e.g. new PaymentRequestVO(5L) passes 5 to setId and leaves
        // the status, dates and transaction null.
        setId(id);
    }

    public String getComments() {
        return comments;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public String getExpirationDateComments() {
        return expirationDateComments;
    }

    public DateTime getProcessDate() {
        return processDate;
    }

    public SchedulingType getScheduling() {
        return scheduling;
    }

    public Integer getSchedulingCount() {
        return schedulingCount;
    }

    public PaymentRequestStatus getStatus() {
        return status;
    }

    public BasePaymentVO getTransaction() {
        return transaction;
    }

    public boolean isFirstSchedulingIsImmediate() {
        return firstSchedulingIsImmediate;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        this.expirationDateComments = expirationDateComments;
    }

    public void setFirstSchedulingIsImmediate(final boolean firstSchedulingIsImmediate) {
        this.firstSchedulingIsImmediate = firstSchedulingIsImmediate;
    }

    public void setProcessDate(final DateTime processDate) {
        this.processDate = processDate;
    }

    public void setScheduling(final SchedulingType scheduling) {
        this.scheduling = scheduling;
    }

    public void setSchedulingCount(final Integer schedulingCount) {
        this.schedulingCount = schedulingCount;
    }

    public void setStatus(final PaymentRequestStatus status) {
        this.status = status;
    }

    public void setTransaction(final BasePaymentVO transaction) {
        this.transaction = transaction;
    }
}
