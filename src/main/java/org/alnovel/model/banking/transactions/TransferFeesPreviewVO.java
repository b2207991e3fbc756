/*
 * Holds a payment's fee preview as three values: a list of per-fee previews and two currency
 * amounts, a main one and a total one. Each field has a plain getter and setter. Each is also
 * exposed as a static property constant built from the class, the field name, the value type and
 * method references to that getter and setter. Nothing here computes the total from the fees or
 * checks it against them, so whatever fills the bean sets all three independently.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * The fees which a payment will charge
 */
public class TransferFeesPreviewVO extends Bean {

    private static final long serialVersionUID = -573638284L;

    public static final ListProperty<TransferFeePreviewVO, TransferFeesPreviewVO> FEES = new ListProperty<>(TransferFeesPreviewVO.class, "fees", TransferFeePreviewVO.class, TransferFeesPreviewVO::getFees, TransferFeesPreviewVO::setFees);
    public static final BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO> MAIN_AMOUNT = new BasicProperty<>(TransferFeesPreviewVO.class, "mainAmount", CurrencyAmountDTO.class, TransferFeesPreviewVO::getMainAmount, TransferFeesPreviewVO::setMainAmount);
    public static final BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO> TOTAL_AMOUNT = new BasicProperty<>(TransferFeesPreviewVO.class, "totalAmount", CurrencyAmountDTO.class, TransferFeesPreviewVO::getTotalAmount, TransferFeesPreviewVO::setTotalAmount);

    /**
     * Stored as passed to setFees, not copied, and null until set.
     */
    private List<TransferFeePreviewVO> fees;
    private CurrencyAmountDTO mainAmount;
    private CurrencyAmountDTO totalAmount;

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public CurrencyAmountDTO getMainAmount() {
        return mainAmount;
    }

    public CurrencyAmountDTO getTotalAmount() {
        return totalAmount;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        this.totalAmount = totalAmount;
    }
}
