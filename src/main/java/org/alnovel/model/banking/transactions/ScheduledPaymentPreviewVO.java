/*
 * Holds the preview of a scheduled payment before it is confirmed: the list of installment
 * previews alongside the scheduled-payment request they belong to, both null until set. The static
 * descriptors INSTALLMENTS and SCHEDULED_PAYMENT each bundle a property name, a value type and the
 * getter and setter references, so the two fields can be reached through a descriptor as well as
 * through the accessors.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * What a scheduled payment will be, shown before it is confirmed
 */
public class ScheduledPaymentPreviewVO extends BaseInternalPaymentPreviewVO {

    private static final long serialVersionUID = -1003318679L;

    public static final ListProperty<InstallmentPreviewVO, ScheduledPaymentPreviewVO> INSTALLMENTS = new ListProperty<>(ScheduledPaymentPreviewVO.class, "installments", InstallmentPreviewVO.class, ScheduledPaymentPreviewVO::getInstallments, ScheduledPaymentPreviewVO::setInstallments);
    public static final BasicProperty<PerformScheduledPaymentDTO, ScheduledPaymentPreviewVO> SCHEDULED_PAYMENT = new BasicProperty<>(ScheduledPaymentPreviewVO.class, "scheduledPayment", PerformScheduledPaymentDTO.class, ScheduledPaymentPreviewVO::getScheduledPayment, ScheduledPaymentPreviewVO::setScheduledPayment);

    private List<InstallmentPreviewVO> installments;
    private PerformScheduledPaymentDTO scheduledPayment;

    public List<InstallmentPreviewVO> getInstallments() {
        return installments;
    }

    public PerformScheduledPaymentDTO getScheduledPayment() {
        return scheduledPayment;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getInstallments.
     */
    public void setInstallments(final List<InstallmentPreviewVO> installments) {
        this.installments = installments;
    }

    public void setScheduledPayment(final PerformScheduledPaymentDTO scheduledPayment) {
        this.scheduledPayment = scheduledPayment;
    }
}
