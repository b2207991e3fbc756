/*
 * Gives the detailed view of a scheduled payment: on top of the inherited payment fields it keeps
 * the amount still due, the full installments and the current status. Each field has an unchecked
 * getter and setter plus a static descriptor naming it, and all start null. Unlike the preview
 * class, its installments are InstallmentVO rather than InstallmentPreviewVO.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A detailed view of a scheduled payment
 */
public class ScheduledPaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = 1938459594L;

    public static final BasicProperty<CurrencyAmountDTO, ScheduledPaymentVO> DUE_AMOUNT = new BasicProperty<>(ScheduledPaymentVO.class, "dueAmount", CurrencyAmountDTO.class, ScheduledPaymentVO::getDueAmount, ScheduledPaymentVO::setDueAmount);
    public static final ListProperty<InstallmentVO, ScheduledPaymentVO> INSTALLMENTS = new ListProperty<>(ScheduledPaymentVO.class, "installments", InstallmentVO.class, ScheduledPaymentVO::getInstallments, ScheduledPaymentVO::setInstallments);
    public static final BasicProperty<ScheduledPaymentStatus, ScheduledPaymentVO> STATUS = new BasicProperty<>(ScheduledPaymentVO.class, "status", ScheduledPaymentStatus.class, ScheduledPaymentVO::getStatus, ScheduledPaymentVO::setStatus);

    private CurrencyAmountDTO dueAmount;
    private List<InstallmentVO> installments;
    private ScheduledPaymentStatus status;

    public CurrencyAmountDTO getDueAmount() {
        return dueAmount;
    }

    public List<InstallmentVO> getInstallments() {
        return installments;
    }

    public ScheduledPaymentStatus getStatus() {
        return status;
    }

    public void setDueAmount(final CurrencyAmountDTO dueAmount) {
        this.dueAmount = dueAmount;
    }

    /**
     * The list is stored as passed, not copied, so the caller and this object share it.
     */
    public void setInstallments(final List<InstallmentVO> installments) {
        this.installments = installments;
    }

    public void setStatus(final ScheduledPaymentStatus status) {
        this.status = status;
    }
}
