/*
 * Declares the asynchronous client calls for recurring payments. Like the payment calls, it offers
 * preview, perform, previewReceive and receive on a PerformRecurringPaymentDTO, and it adds
 * cancelling, reading one payment and processing a failure. Results arrive through the callbacks.
 */
package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.RecurringPaymentService}: each method takes the service method's parameters and a callback for its result.
 */
public interface RecurringPaymentRpcService extends RpcService {

    static RecurringPaymentRpcService get() {
        return GWT.create(RecurringPaymentRpcService.class);
    }

    void cancel(RecurringPaymentActionDTO params, RpcCallback<Void> callback);

    void getData(Long id, RpcCallback<RecurringPaymentData> callback);

    void perform(PerformRecurringPaymentDTO parameters, RpcCallback<RecurringPaymentVO> callback);

    /**
     * As with the other previews, ? super lets a callback declared for any supertype of
     * RecurringPaymentPreviewVO receive the result.
     */
    void preview(PerformRecurringPaymentDTO parameters, RpcCallback<? super RecurringPaymentPreviewVO> callback);

    void previewReceive(PerformRecurringPaymentDTO parameters, RpcCallback<? super RecurringPaymentPreviewVO> callback);

    /**
     * Works on an installment through InstallmentActionDTO rather than on the whole recurring
     * payment, and returns a TransferVO.
     */
    void processFailure(InstallmentActionDTO params, RpcCallback<TransferVO> callback);

    void receive(PerformRecurringPaymentDTO parameters, RpcCallback<RecurringPaymentVO> callback);
}
