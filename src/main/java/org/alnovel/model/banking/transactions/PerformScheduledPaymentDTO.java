/*
 * Carries the parameters of a payment split into installments, adding four fields to
 * BasePerformPaymentDTO: a first installment date, a flag for starting now, an installment count
 * and an explicit list of InstallmentDTO entries. All four fields are stored independently.
 * Nothing here checks that installmentsCount matches the size of installments, or that a date is
 * present when the now flag is false.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.utils.DateTime;

/**
 * The parameters to perform a scheduled payment
 */
public class PerformScheduledPaymentDTO extends BasePerformPaymentDTO {

    /**
     * Java serialization version tag; changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 535193716L;

    public static final BasicProperty<DateTime, PerformScheduledPaymentDTO> FIRST_INSTALLMENT_DATE = new BasicProperty<>(PerformScheduledPaymentDTO.class, "firstInstallmentDate", DateTime.class, PerformScheduledPaymentDTO::getFirstInstallmentDate, PerformScheduledPaymentDTO::setFirstInstallmentDate);
    /**
     * Typed Boolean over primitive accessors, so writing null through this property throws a
     * NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, PerformScheduledPaymentDTO> FIRST_INSTALLMENT_IS_NOW = new BasicProperty<>(PerformScheduledPaymentDTO.class, "firstInstallmentIsNow", Boolean.class, PerformScheduledPaymentDTO::isFirstInstallmentIsNow, PerformScheduledPaymentDTO::setFirstInstallmentIsNow);
    public static final ListProperty<InstallmentDTO, PerformScheduledPaymentDTO> INSTALLMENTS = new ListProperty<>(PerformScheduledPaymentDTO.class, "installments", InstallmentDTO.class, PerformScheduledPaymentDTO::getInstallments, PerformScheduledPaymentDTO::setInstallments);
    public static final BasicProperty<Integer, PerformScheduledPaymentDTO> INSTALLMENTS_COUNT = new BasicProperty<>(PerformScheduledPaymentDTO.class, "installmentsCount", Integer.class, PerformScheduledPaymentDTO::getInstallmentsCount, PerformScheduledPaymentDTO::setInstallmentsCount);

    private DateTime firstInstallmentDate;
    private boolean firstInstallmentIsNow;
    /**
     * The caller's list is kept by reference, so later changes to that list appear here too.
     */
    private List<InstallmentDTO> installments;
    /**
     * Boxed, so null means no count; zero or negative values are not rejected here.
     */
    private Integer installmentsCount;

    public DateTime getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public List<InstallmentDTO> getInstallments() {
        return installments;
    }

    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public boolean isFirstInstallmentIsNow() {
        return firstInstallmentIsNow;
    }

    public void setFirstInstallmentDate(final DateTime firstInstallmentDate) {
        this.firstInstallmentDate = firstInstallmentDate;
    }

    public void setFirstInstallmentIsNow(final boolean firstInstallmentIsNow) {
        this.firstInstallmentIsNow = firstInstallmentIsNow;
    }

    /**
     * Stores the list reference without copying or checking its size against installmentsCount.
     */
    public void setInstallments(final List<InstallmentDTO> installments) {
        this.installments = installments;
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }
}
