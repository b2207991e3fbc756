/*
 * Pairs a ticket with the preview of the payment that approving it would make, both stored as
 * given and null until set. Unlike AcceptPaymentRequestPreviewVO, it extends Bean directly, and
 * its preview is a PaymentPreviewVO, not a BaseInternalPaymentPreviewVO.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * What approving a ticket will do, shown before it is confirmed
 */
public class ApproveTicketPreviewVO extends Bean {

    private static final long serialVersionUID = 763471806L;

    /**
     * Each descriptor names its field and binds it to the getter and setter below, which only read
     * or write the reference.
     */
    public static final BasicProperty<PaymentPreviewVO, ApproveTicketPreviewVO> PAYMENT_PREVIEW = new BasicProperty<>(ApproveTicketPreviewVO.class, "paymentPreview", PaymentPreviewVO.class, ApproveTicketPreviewVO::getPaymentPreview, ApproveTicketPreviewVO::setPaymentPreview);
    public static final BasicProperty<TicketVO, ApproveTicketPreviewVO> TICKET = new BasicProperty<>(ApproveTicketPreviewVO.class, "ticket", TicketVO.class, ApproveTicketPreviewVO::getTicket, ApproveTicketPreviewVO::setTicket);

    private PaymentPreviewVO paymentPreview;
    private TicketVO ticket;

    public PaymentPreviewVO getPaymentPreview() {
        return paymentPreview;
    }

    public TicketVO getTicket() {
        return ticket;
    }

    public void setPaymentPreview(final PaymentPreviewVO paymentPreview) {
        this.paymentPreview = paymentPreview;
    }

    public void setTicket(final TicketVO ticket) {
        this.ticket = ticket;
    }
}
