/*
 * Extends TransactionData with three flags saying whether a payment request can be accepted, have
 * its expiration date changed, or be rescheduled. It also narrows the transaction it carries to
 * PaymentRequestVO. The flags are primitive booleans and stay false until set. The typed
 * setTransaction hands its argument to the superclass, and getTransaction casts what the
 * superclass returns back to PaymentRequestVO.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * What is needed to view a payment request
 */
public class PaymentRequestData extends TransactionData {

    private static final long serialVersionUID = -403762121L;

    public static final BasicProperty<Boolean, PaymentRequestData> CAN_ACCEPT = new BasicProperty<>(PaymentRequestData.class, "canAccept", Boolean.class, PaymentRequestData::isCanAccept, PaymentRequestData::setCanAccept);
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_CHANGE_EXPIRATION_DATE = new BasicProperty<>(PaymentRequestData.class, "canChangeExpirationDate", Boolean.class, PaymentRequestData::isCanChangeExpirationDate, PaymentRequestData::setCanChangeExpirationDate);
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_RESCHEDULE = new BasicProperty<>(PaymentRequestData.class, "canReschedule", Boolean.class, PaymentRequestData::isCanReschedule, PaymentRequestData::setCanReschedule);

    private boolean canAccept;
    private boolean canChangeExpirationDate;
    private boolean canReschedule;

    public boolean isCanAccept() {
        return canAccept;
    }

    public boolean isCanChangeExpirationDate() {
        return canChangeExpirationDate;
    }

    public boolean isCanReschedule() {
        return canReschedule;
    }

    public void setCanAccept(final boolean canAccept) {
        this.canAccept = canAccept;
    }

    public void setCanChangeExpirationDate(final boolean canChangeExpirationDate) {
        this.canChangeExpirationDate = canChangeExpirationDate;
    }

    public void setCanReschedule(final boolean canReschedule) {
        this.canReschedule = canReschedule;
    }

    /**
     * The transaction of this data is the payment request
     */
    @Override
    public PaymentRequestVO getTransaction() {
        // Covariant override: the cast holds as long as the transaction was stored through the
        // typed setter below. A transaction of another type stored through the superclass would
        // make this throw ClassCastException, while null passes the cast and is returned as null.
        return (PaymentRequestVO) super.getTransaction();
    }

    public void setTransaction(final PaymentRequestVO transaction) {
        super.setTransaction(transaction);
    }
}
