/*
 * Extends the shared transaction view data with a payment preview. The inherited transaction
 * field, typed TransactionDetailedVO, can hold a TicketVO, while paymentPreview holds the preview;
 * the preview starts null.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * What is needed to view a ticket
 */
public class TicketData extends TransactionData {

    private static final long serialVersionUID = -2070406331L;

    public static final BasicProperty<PaymentPreviewVO, TicketData> PAYMENT_PREVIEW = new BasicProperty<>(TicketData.class, "paymentPreview", PaymentPreviewVO.class, TicketData::getPaymentPreview, TicketData::setPaymentPreview);

    private PaymentPreviewVO paymentPreview;

    public PaymentPreviewVO getPaymentPreview() {
        return paymentPreview;
    }

    public void setPaymentPreview(final PaymentPreviewVO paymentPreview) {
        this.paymentPreview = paymentPreview;
    }
}
