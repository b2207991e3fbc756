/*
 * Describes a direct payment as previewed before confirmation: the PerformPaymentDTO it comes
 * from, the main amount, the fee previews and four BigDecimal rate values. Each of these has a
 * getter, a setter and a static property descriptor. Beside them it keeps a name-to-object
 * attribute map that has no descriptor and is marked transient; setAttribute fills it and
 * getAttribute reads it. The map is created lazily, so a preview that never gets an attribute
 * carries no map at all.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What a direct payment will be, shown before it is confirmed
 */
public class PaymentPreviewVO extends BaseInternalPaymentPreviewVO {

    private static final long serialVersionUID = 941590519L;

    public static final BasicProperty<BigDecimal, PaymentPreviewVO> A_RATE = new BasicProperty<>(PaymentPreviewVO.class, "aRate", BigDecimal.class, PaymentPreviewVO::getARate, PaymentPreviewVO::setARate);
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> D_RATE = new BasicProperty<>(PaymentPreviewVO.class, "dRate", BigDecimal.class, PaymentPreviewVO::getDRate, PaymentPreviewVO::setDRate);
    public static final ListProperty<TransferFeePreviewVO, PaymentPreviewVO> FEES = new ListProperty<>(PaymentPreviewVO.class, "fees", TransferFeePreviewVO.class, PaymentPreviewVO::getFees, PaymentPreviewVO::setFees);
    public static final BasicProperty<CurrencyAmountDTO, PaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<>(PaymentPreviewVO.class, "mainAmount", CurrencyAmountDTO.class, PaymentPreviewVO::getMainAmount, PaymentPreviewVO::setMainAmount);
    public static final BasicProperty<PerformPaymentDTO, PaymentPreviewVO> PAYMENT = new BasicProperty<>(PaymentPreviewVO.class, "payment", PerformPaymentDTO.class, PaymentPreviewVO::getPayment, PaymentPreviewVO::setPayment);
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> PREVIOUS_D_RATE = new BasicProperty<>(PaymentPreviewVO.class, "previousDRate", BigDecimal.class, PaymentPreviewVO::getPreviousDRate, PaymentPreviewVO::setPreviousDRate);
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> TRANSFER_D_RATE = new BasicProperty<>(PaymentPreviewVO.class, "transferDRate", BigDecimal.class, PaymentPreviewVO::getTransferDRate, PaymentPreviewVO::setTransferDRate);

    private BigDecimal aRate;
    private BigDecimal dRate;
    /**
     * Held by reference, not copied; a null list is kept and returned as null.
     */
    private List<TransferFeePreviewVO> fees;
    private CurrencyAmountDTO mainAmount;
    private PerformPaymentDTO payment;
    private BigDecimal previousDRate;
    private BigDecimal transferDRate;
    /**
     * Transient, so default Java serialization skips it: after a round trip the field is null and
     * getAttribute answers null for every name until an attribute is set again.
     */
    private transient Map<String, Object> attributes;

    public BigDecimal getARate() {
        return aRate;
    }

    public BigDecimal getDRate() {
        return dRate;
    }

    public List<TransferFeePreviewVO> getFees() {
        return fees;
    }

    public CurrencyAmountDTO getMainAmount() {
        return mainAmount;
    }

    public PerformPaymentDTO getPayment() {
        return payment;
    }

    public BigDecimal getPreviousDRate() {
        return previousDRate;
    }

    public BigDecimal getTransferDRate() {
        return transferDRate;
    }

    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        this.fees = fees;
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setPayment(final PerformPaymentDTO payment) {
        this.payment = payment;
    }

    public void setPreviousDRate(final BigDecimal previousDRate) {
        this.previousDRate = previousDRate;
    }

    public void setTransferDRate(final BigDecimal transferDRate) {
        this.transferDRate = transferDRate;
    }

    /**
     * Returns an attribute set on the server, or null
     */
    public Object getAttribute(final String name) {
        // A missing map and a missing key both give null. Since HashMap accepts null values, a
        // stored null cannot be told apart from an absent name.
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute which goes along the preview on the server only, and is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        // Creates the map on the first call only and reuses it afterwards. Putting an existing
        // name replaces its earlier value; e.g. setting "x" to 1 and then to 2 leaves
        // getAttribute("x") returning 2.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }
}
