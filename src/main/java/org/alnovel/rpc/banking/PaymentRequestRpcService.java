/*
 * Declares the asynchronous client calls for payment requests: data for sending a request between
 * a payee and a payer, sending it, then accepting, rescheduling, denying or cancelling it or
 * changing its expiration date, plus reading one request. Results arrive only through each
 * callback.
 */
package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.PaymentRequestService}: each method takes the service method's parameters and a callback for its result.
 */
public interface PaymentRequestRpcService extends RpcService {

    static PaymentRequestRpcService get() {
        return GWT.create(PaymentRequestRpcService.class);
    }

    /**
     * accept and reschedule take the same AcceptPaymentRequestDTO, and both return the resulting
     * PaymentRequestVO.
     */
    void accept(AcceptPaymentRequestDTO params, RpcCallback<PaymentRequestVO> callback);

    /**
     * cancel and deny share PaymentRequestActionDTO and return no value.
     */
    void cancel(PaymentRequestActionDTO params, RpcCallback<Void> callback);

    void changeExpirationDate(ChangePaymentRequestExpirationDateDTO params, RpcCallback<Void> callback);

    void deny(PaymentRequestActionDTO params, RpcCallback<Void> callback);

    void getData(Long id, RpcCallback<PaymentRequestData> callback);

    /**
     * The three request data calls share the payee and payer owners; getRequestPaymentPayerData
     * takes only those two, while this call and getRequestPaymentTypeData also take a
     * TransferTypeVO.
     */
    void getRequestData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO paymentTypeVO, RpcCallback<RequestPaymentData> callback);

    void getRequestPaymentPayerData(InternalAccountOwner payee, InternalAccountOwner payer, RpcCallback<RequestPaymentPayerData> callback);

    void getRequestPaymentTypeData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO transferTypeVO, RpcCallback<RequestPaymentTypeData> callback);

    /**
     * Previewing an acceptance takes the PaymentRequestVO itself, not the AcceptPaymentRequestDTO
     * that accept uses.
     */
    void previewAccept(PaymentRequestVO paymentRequestVO, RpcCallback<AcceptPaymentRequestPreviewVO> callback);

    void reschedule(AcceptPaymentRequestDTO params, RpcCallback<PaymentRequestVO> callback);

    void send(SendPaymentRequestDTO parameters, RpcCallback<PaymentRequestVO> callback);
}
