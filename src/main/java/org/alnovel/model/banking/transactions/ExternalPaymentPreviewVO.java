package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * What an external payment will be, shown before it is confirmed
 */
public class ExternalPaymentPreviewVO extends BasePaymentPreviewVO {

    private static final long serialVersionUID = 2050094441L;

    public static final ListProperty<TransferFeePreviewVO, ExternalPaymentPreviewVO> FEES = new ListProperty<>(ExternalPaymentPreviewVO.class, "fees", TransferFeePreviewVO.class, ExternalPaymentPreviewVO::getFees, ExternalPaymentPreviewVO::setFees);
    public static final BasicProperty<BigDecimal, ExternalPaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<>(ExternalPaymentPreviewVO.class, "mainAmount", BigDecimal.class, ExternalPaymentPreviewVO::getMainAmount, ExternalPaymentPreviewVO::setMainAmount);
    public static final BasicProperty<PerformExternalPaymentDTO, ExternalPaymentPreviewVO> PAYMENT = new BasicProperty<>(ExternalPaymentPreviewVO.class, "payment", PerformExternalPaymentDTO.class, ExternalPaymentPreviewVO::getPayment, ExternalPaymentPreviewVO::setPayment);

    private List<TransferFeePreviewVO> fees;
    private BigDecimal mainAmount;
    private PerformExternalPaymentDTO payment;

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public BigDecimal getMainAmount() {
        return mainAmount;
    }

    public PerformExternalPaymentDTO getPayment() {
        return payment;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final BigDecimal mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setPayment(final PerformExternalPaymentDTO payment) {
        this.payment = payment;
    }
}
