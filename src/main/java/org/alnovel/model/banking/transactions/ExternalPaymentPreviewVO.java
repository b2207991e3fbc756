/*
 * Holds what an external payment would be before confirmation: the payment input as submitted, the
 * main amount and a list of fee previews. It extends BasePaymentPreviewVO with these three
 * properties. Each is exposed through a property constant and plain accessors that store whatever
 * is passed, including null.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What an external payment will be, shown before it is confirmed
 */
public class ExternalPaymentPreviewVO extends BasePaymentPreviewVO {

    private static final long serialVersionUID = 2050094441L;

    /**
     * FEES is a ListProperty rather than a BasicProperty because the value is a list, and
     * TransferFeePreviewVO is passed as the element type.
     */
    public static final ListProperty<TransferFeePreviewVO, ExternalPaymentPreviewVO> FEES = new ListProperty<>(ExternalPaymentPreviewVO.class, "fees", TransferFeePreviewVO.class, ExternalPaymentPreviewVO::getFees, ExternalPaymentPreviewVO::setFees);
    public static final BasicProperty<CurrencyAmountDTO, ExternalPaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<>(ExternalPaymentPreviewVO.class, "mainAmount", CurrencyAmountDTO.class, ExternalPaymentPreviewVO::getMainAmount, ExternalPaymentPreviewVO::setMainAmount);
    public static final BasicProperty<PerformExternalPaymentDTO, ExternalPaymentPreviewVO> PAYMENT = new BasicProperty<>(ExternalPaymentPreviewVO.class, "payment", PerformExternalPaymentDTO.class, ExternalPaymentPreviewVO::getPayment, ExternalPaymentPreviewVO::setPayment);

    private List<TransferFeePreviewVO> fees;
    private CurrencyAmountDTO mainAmount;
    /**
     * The input the preview was made for, held alongside the computed amounts so both travel in
     * one object.
     */
    private PerformExternalPaymentDTO payment;

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public CurrencyAmountDTO getMainAmount() {
        return mainAmount;
    }

    public PerformExternalPaymentDTO getPayment() {
        return payment;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setPayment(final PerformExternalPaymentDTO payment) {
        this.payment = payment;
    }
}
