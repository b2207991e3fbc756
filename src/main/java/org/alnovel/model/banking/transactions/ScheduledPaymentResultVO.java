/*
 * Carries one scheduled payment as a row of search results. To the inherited result fields it adds
 * the first installment, the first installment still open, two installment counts and a status
 * from ScheduledPaymentStatus. Each field has a plain getter and setter with no checks, plus a
 * static descriptor that pairs its name and type with those accessors. Every field starts null.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * A scheduled payment in search results
 */
public class ScheduledPaymentResultVO extends TransactionResultVO {

    private static final long serialVersionUID = 157863992L;

    public static final BasicProperty<InstallmentVO, ScheduledPaymentResultVO> FIRST_INSTALLMENT = new BasicProperty<>(ScheduledPaymentResultVO.class, "firstInstallment", InstallmentVO.class, ScheduledPaymentResultVO::getFirstInstallment, ScheduledPaymentResultVO::setFirstInstallment);
    public static final BasicProperty<InstallmentVO, ScheduledPaymentResultVO> FIRST_OPEN_INSTALLMENT = new BasicProperty<>(ScheduledPaymentResultVO.class, "firstOpenInstallment", InstallmentVO.class, ScheduledPaymentResultVO::getFirstOpenInstallment, ScheduledPaymentResultVO::setFirstOpenInstallment);
    public static final BasicProperty<Integer, ScheduledPaymentResultVO> INSTALLMENT_COUNT = new BasicProperty<>(ScheduledPaymentResultVO.class, "installmentCount", Integer.class, ScheduledPaymentResultVO::getInstallmentCount, ScheduledPaymentResultVO::setInstallmentCount);
    public static final BasicProperty<Integer, ScheduledPaymentResultVO> PROCESSED_INSTALLMENTS = new BasicProperty<>(ScheduledPaymentResultVO.class, "processedInstallments", Integer.class, ScheduledPaymentResultVO::getProcessedInstallments, ScheduledPaymentResultVO::setProcessedInstallments);
    public static final BasicProperty<ScheduledPaymentStatus, ScheduledPaymentResultVO> STATUS = new BasicProperty<>(ScheduledPaymentResultVO.class, "status", ScheduledPaymentStatus.class, ScheduledPaymentResultVO::getStatus, ScheduledPaymentResultVO::setStatus);

    private InstallmentVO firstInstallment;
    /**
     * Kept apart from firstInstallment, so the two can hold different installments, and either can
     * be null.
     */
    private InstallmentVO firstOpenInstallment;
    /**
     * Both counts are boxed Integer, so null means not set. Arithmetic such as
     * getInstallmentCount() - getProcessedInstallments() unboxes both and throws
     * NullPointerException if either is null.
     */
    private Integer installmentCount;
    private Integer processedInstallments;
    /**
     * Holds OPEN, BLOCKED, CANCELED or CLOSED, or null when unset; the setter accepts any of them
     * with no transition checks.
     */
    private ScheduledPaymentStatus status;

    public InstallmentVO getFirstInstallment() {
        return firstInstallment;
    }

    public InstallmentVO getFirstOpenInstallment() {
        return firstOpenInstallment;
    }

    public Integer getInstallmentCount() {
        return installmentCount;
    }

    public Integer getProcessedInstallments() {
        return processedInstallments;
    }

    public ScheduledPaymentStatus getStatus() {
        return status;
    }

    public void setFirstInstallment(final InstallmentVO firstInstallment) {
        this.firstInstallment = firstInstallment;
    }

    public void setFirstOpenInstallment(final InstallmentVO firstOpenInstallment) {
        this.firstOpenInstallment = firstOpenInstallment;
    }

    public void setInstallmentCount(final Integer installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setProcessedInstallments(final Integer processedInstallments) {
        this.processedInstallments = processedInstallments;
    }

    public void setStatus(final ScheduledPaymentStatus status) {
        this.status = status;
    }
}
