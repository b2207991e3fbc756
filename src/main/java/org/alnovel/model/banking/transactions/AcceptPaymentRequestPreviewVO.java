/*
 * Adds to the transaction preview what is needed before a payment request is accepted: the request
 * itself, a preview of the internal payment that accepting it would make, and whether a process
 * date may be set, which pairs by name with AcceptPaymentRequestDTO.processDate. Each field is
 * stored and returned as given, with a static descriptor bound to its accessors.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * What accepting a payment request will do, shown before it is confirmed
 */
public class AcceptPaymentRequestPreviewVO extends TransactionPreviewVO {

    private static final long serialVersionUID = -294101254L;

    public static final BasicProperty<Boolean, AcceptPaymentRequestPreviewVO> CAN_SET_PROCESS_DATE = new BasicProperty<>(AcceptPaymentRequestPreviewVO.class, "canSetProcessDate", Boolean.class, AcceptPaymentRequestPreviewVO::isCanSetProcessDate, AcceptPaymentRequestPreviewVO::setCanSetProcessDate);
    /**
     * Typed as BaseInternalPaymentPreviewVO, so the preview also carries that class's toAccount
     * and pendingAuthorization values.
     */
    public static final BasicProperty<BaseInternalPaymentPreviewVO, AcceptPaymentRequestPreviewVO> PAYMENT_PREVIEW = new BasicProperty<>(AcceptPaymentRequestPreviewVO.class, "paymentPreview", BaseInternalPaymentPreviewVO.class, AcceptPaymentRequestPreviewVO::getPaymentPreview, AcceptPaymentRequestPreviewVO::setPaymentPreview);
    public static final BasicProperty<PaymentRequestVO, AcceptPaymentRequestPreviewVO> PAYMENT_REQUEST = new BasicProperty<>(AcceptPaymentRequestPreviewVO.class, "paymentRequest", PaymentRequestVO.class, AcceptPaymentRequestPreviewVO::getPaymentRequest, AcceptPaymentRequestPreviewVO::setPaymentRequest);

    /**
     * This is a primitive, so it reads false until set, and because the Boolean descriptor unboxes
     * whatever is set through it, null must not be passed.
     */
    private boolean canSetProcessDate;
    private BaseInternalPaymentPreviewVO paymentPreview;
    private PaymentRequestVO paymentRequest;

    public BaseInternalPaymentPreviewVO getPaymentPreview() {
        return paymentPreview;
    }

    public PaymentRequestVO getPaymentRequest() {
        return paymentRequest;
    }

    public boolean isCanSetProcessDate() {
        return canSetProcessDate;
    }

    public void setCanSetProcessDate(final boolean canSetProcessDate) {
        this.canSetProcessDate = canSetProcessDate;
    }

    public void setPaymentPreview(final BaseInternalPaymentPreviewVO paymentPreview) {
        this.paymentPreview = paymentPreview;
    }

    public void setPaymentRequest(final PaymentRequestVO paymentRequest) {
        this.paymentRequest = paymentRequest;
    }
}
