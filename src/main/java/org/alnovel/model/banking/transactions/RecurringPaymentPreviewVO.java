/*
 * Describes a recurring payment before it is confirmed, adding three things to the base internal
 * payment preview: a list of fee previews, a main amount with its currency, and a
 * PerformRecurringPaymentDTO holding the recurring payment. Fields are read and written through
 * plain accessors, and also by name through the static property constants.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What a recurring payment will be, shown before it is confirmed
 */
public class RecurringPaymentPreviewVO extends BaseInternalPaymentPreviewVO {

    private static final long serialVersionUID = -1032489852L;

    /**
     * A list of fee previews; this class keeps no ordering, no currency match and no total against
     * the main amount.
     */
    public static final ListProperty<TransferFeePreviewVO, RecurringPaymentPreviewVO> FEES = new ListProperty<>(RecurringPaymentPreviewVO.class, "fees", TransferFeePreviewVO.class, RecurringPaymentPreviewVO::getFees, RecurringPaymentPreviewVO::setFees);
    public static final BasicProperty<CurrencyAmountDTO, RecurringPaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<>(RecurringPaymentPreviewVO.class, "mainAmount", CurrencyAmountDTO.class, RecurringPaymentPreviewVO::getMainAmount, RecurringPaymentPreviewVO::setMainAmount);
    public static final BasicProperty<PerformRecurringPaymentDTO, RecurringPaymentPreviewVO> RECURRING_PAYMENT = new BasicProperty<>(RecurringPaymentPreviewVO.class, "recurringPayment", PerformRecurringPaymentDTO.class, RecurringPaymentPreviewVO::getRecurringPayment, RecurringPaymentPreviewVO::setRecurringPayment);

    private List<TransferFeePreviewVO> fees;
    private CurrencyAmountDTO mainAmount;
    /**
     * Stored by reference, so changes made to the DTO after it is set show through the getter.
     */
    private PerformRecurringPaymentDTO recurringPayment;

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public CurrencyAmountDTO getMainAmount() {
        return mainAmount;
    }

    public PerformRecurringPaymentDTO getRecurringPayment() {
        return recurringPayment;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setRecurringPayment(final PerformRecurringPaymentDTO recurringPayment) {
        this.recurringPayment = recurringPayment;
    }
}
