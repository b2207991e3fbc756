/*
 * Declares the asynchronous client calls for external payments: data for performing a payment from
 * an owner and then for a chosen transfer type, previewing and performing a payment, reading one
 * payment and cancelling it. Every result arrives through the callback.
 */
package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.ExternalPaymentService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ExternalPaymentRpcService extends RpcService {

    static ExternalPaymentRpcService get() {
        return GWT.create(ExternalPaymentRpcService.class);
    }

    void cancel(ExternalPaymentActionDTO params, RpcCallback<Void> callback);

    void getData(Long id, RpcCallback<ExternalPaymentData> callback);

    void getExternalPaymentData(InternalAccountOwner from, RpcCallback<PerformExternalPaymentData> callback);

    /**
     * Takes the same owner as getExternalPaymentData plus a TransferTypeVO, returning
     * PerformExternalPaymentTypeData for that pair.
     */
    void getExternalPaymentTypeData(InternalAccountOwner from, TransferTypeVO transferTypeVO, RpcCallback<PerformExternalPaymentTypeData> callback);

    /**
     * preview and perform take the same PerformExternalPaymentDTO, so one DTO can be previewed and
     * then performed unchanged; perform returns the ExternalPaymentVO.
     */
    void perform(PerformExternalPaymentDTO parameters, RpcCallback<ExternalPaymentVO> callback);

    void preview(PerformExternalPaymentDTO parameters, RpcCallback<ExternalPaymentPreviewVO> callback);
}
