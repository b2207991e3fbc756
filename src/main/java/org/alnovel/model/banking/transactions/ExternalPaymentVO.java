/*
 * Describes a single external payment in full, extending TransactionDetailedVO with comments, an
 * expiration date, a status and the receiver's principal value. Unlike ExternalPaymentResultVO, it
 * has no principal type field. It is the type carried by ExternalPaymentActionDTO when an action
 * is performed.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A detailed view of an external payment
 */
public class ExternalPaymentVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 748879137L;

    public static final BasicProperty<String, ExternalPaymentVO> COMMENTS = new BasicProperty<>(ExternalPaymentVO.class, "comments", String.class, ExternalPaymentVO::getComments, ExternalPaymentVO::setComments);
    public static final BasicProperty<DateTime, ExternalPaymentVO> EXPIRATION_DATE = new BasicProperty<>(ExternalPaymentVO.class, "expirationDate", DateTime.class, ExternalPaymentVO::getExpirationDate, ExternalPaymentVO::setExpirationDate);
    /**
     * Has the same ExternalPaymentStatus type as the search result's STATUS, so a value read from
     * one can be set on the other directly.
     */
    public static final BasicProperty<ExternalPaymentStatus, ExternalPaymentVO> STATUS = new BasicProperty<>(ExternalPaymentVO.class, "status", ExternalPaymentStatus.class, ExternalPaymentVO::getStatus, ExternalPaymentVO::setStatus);
    public static final BasicProperty<String, ExternalPaymentVO> TO_PRINCIPAL_VALUE = new BasicProperty<>(ExternalPaymentVO.class, "toPrincipalValue", String.class, ExternalPaymentVO::getToPrincipalValue, ExternalPaymentVO::setToPrincipalValue);

    /**
     * Comments on the payment itself; ExternalPaymentActionDTO has its own, separate comments
     * field for the action.
     */
    private String comments;
    private DateTime expirationDate;
    private ExternalPaymentStatus status;
    private String toPrincipalValue;

    public String getComments() {
        return comments;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public ExternalPaymentStatus getStatus() {
        return status;
    }

    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setStatus(final ExternalPaymentStatus status) {
        this.status = status;
    }

    public void setToPrincipalValue(final String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }
}
