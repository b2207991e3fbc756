/*
 * Represents one external payment as a row of search results. It adds to TransactionResultVO the
 * expiration date, the status, and the receiver given as a principal type plus a value. Each of
 * the four fields has a property constant pairing its name with the getter and setter, and the
 * accessors hold values without validation.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.utils.DateTime;

/**
 * An external payment in search results
 */
public class ExternalPaymentResultVO extends TransactionResultVO {

    private static final long serialVersionUID = 18858058L;

    public static final BasicProperty<DateTime, ExternalPaymentResultVO> EXPIRATION_DATE = new BasicProperty<>(ExternalPaymentResultVO.class, "expirationDate", DateTime.class, ExternalPaymentResultVO::getExpirationDate, ExternalPaymentResultVO::setExpirationDate);
    public static final BasicProperty<ExternalPaymentStatus, ExternalPaymentResultVO> STATUS = new BasicProperty<>(ExternalPaymentResultVO.class, "status", ExternalPaymentStatus.class, ExternalPaymentResultVO::getStatus, ExternalPaymentResultVO::setStatus);
    /**
     * The receiver is described by two fields read together: TO_PRINCIPAL_TYPE gives the kind of
     * principal and TO_PRINCIPAL_VALUE holds a value of that kind.
     */
    public static final BasicProperty<PrincipalTypeVO, ExternalPaymentResultVO> TO_PRINCIPAL_TYPE = new BasicProperty<>(ExternalPaymentResultVO.class, "toPrincipalType", PrincipalTypeVO.class, ExternalPaymentResultVO::getToPrincipalType, ExternalPaymentResultVO::setToPrincipalType);
    public static final BasicProperty<String, ExternalPaymentResultVO> TO_PRINCIPAL_VALUE = new BasicProperty<>(ExternalPaymentResultVO.class, "toPrincipalValue", String.class, ExternalPaymentResultVO::getToPrincipalValue, ExternalPaymentResultVO::setToPrincipalValue);

    /**
     * Uses the project's own DateTime type, not a java.time class.
     */
    private DateTime expirationDate;
    /**
     * One of the ExternalPaymentStatus constants, or null while unset.
     */
    private ExternalPaymentStatus status;
    private PrincipalTypeVO toPrincipalType;
    private String toPrincipalValue;

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public ExternalPaymentStatus getStatus() {
        return status;
    }

    public PrincipalTypeVO getToPrincipalType() {
        return toPrincipalType;
    }

    public String getToPrincipalValue() {
        return toPrincipalValue;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setStatus(final ExternalPaymentStatus status) {
        this.status = status;
    }

    public void setToPrincipalType(final PrincipalTypeVO toPrincipalType) {
        this.toPrincipalType = toPrincipalType;
    }

    public void setToPrincipalValue(final String toPrincipalValue) {
        this.toPrincipalValue = toPrincipalValue;
    }
}
