/*
 * Shows one installment of a scheduled payment before it is confirmed: its number, due date, main
 * amount, fees and total amount. Amounts are CurrencyAmountDTO values and fees are a list of
 * TransferFeePreviewVO, the same shapes ExternalPaymentPreviewVO uses for a single payment. Each
 * field has a property constant and plain accessors.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * An installment of a scheduled payment being previewed
 */
public class InstallmentPreviewVO extends Bean {

    private static final long serialVersionUID = 1173423097L;

    public static final BasicProperty<DateTime, InstallmentPreviewVO> DUE_DATE = new BasicProperty<>(InstallmentPreviewVO.class, "dueDate", DateTime.class, InstallmentPreviewVO::getDueDate, InstallmentPreviewVO::setDueDate);
    public static final ListProperty<TransferFeePreviewVO, InstallmentPreviewVO> FEES = new ListProperty<>(InstallmentPreviewVO.class, "fees", TransferFeePreviewVO.class, InstallmentPreviewVO::getFees, InstallmentPreviewVO::setFees);
    public static final BasicProperty<CurrencyAmountDTO, InstallmentPreviewVO> MAIN_AMOUNT = new BasicProperty<>(InstallmentPreviewVO.class, "mainAmount", CurrencyAmountDTO.class, InstallmentPreviewVO::getMainAmount, InstallmentPreviewVO::setMainAmount);
    /**
     * Declared with Integer.class while the field and accessors use int, so the getter and setter
     * references box and unbox. Passing null to the setter reference through this property throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Integer, InstallmentPreviewVO> NUMBER = new BasicProperty<>(InstallmentPreviewVO.class, "number", Integer.class, InstallmentPreviewVO::getNumber, InstallmentPreviewVO::setNumber);
    public static final BasicProperty<CurrencyAmountDTO, InstallmentPreviewVO> TOTAL_AMOUNT = new BasicProperty<>(InstallmentPreviewVO.class, "totalAmount", CurrencyAmountDTO.class, InstallmentPreviewVO::getTotalAmount, InstallmentPreviewVO::setTotalAmount);

    private DateTime dueDate;
    private List<TransferFeePreviewVO> fees;
    private CurrencyAmountDTO mainAmount;
    /**
     * A primitive int, so an unset number reads as 0 rather than null.
     */
    private int number;
    /**
     * Kept apart from mainAmount and fees; this class does not compute it from them, it only
     * stores what is set.
     */
    private CurrencyAmountDTO totalAmount;

    public DateTime getDueDate() {
        return dueDate;
    }

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public CurrencyAmountDTO getMainAmount() {
        return mainAmount;
    }

    public int getNumber() {
        return number;
    }

    public CurrencyAmountDTO getTotalAmount() {
        return totalAmount;
    }

    public void setDueDate(final DateTime dueDate) {
        this.dueDate = dueDate;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        this.totalAmount = totalAmount;
    }
}
