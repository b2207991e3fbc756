/*
 * Declares the asynchronous client calls for payments: preview and perform, previewReceive and
 * receive, and reading one payment. Every call that takes a payment uses PerformPaymentDTO, so one
 * DTO serves both the preview and the final call.
 */
package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.PaymentService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PaymentRpcService extends RpcService {

    static PaymentRpcService get() {
        return GWT.create(PaymentRpcService.class);
    }

    void getData(Long id, RpcCallback<PaymentData> callback);

    void perform(PerformPaymentDTO parameters, RpcCallback<PaymentVO> callback);

    /**
     * The wildcard ? super PaymentPreviewVO accepts a callback typed for PaymentPreviewVO or any
     * supertype of it, such as RpcCallback<Object>.
     */
    void preview(PerformPaymentDTO parameters, RpcCallback<? super PaymentPreviewVO> callback);

    void previewReceive(PerformPaymentDTO parameters, RpcCallback<? super PaymentPreviewVO> callback);

    void receive(PerformPaymentDTO parameters, RpcCallback<PaymentVO> callback);
}
