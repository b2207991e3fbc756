/*
 * Declares the asynchronous client calls for scheduled payments: calculating installments,
 * previewing and then performing or receiving a payment, and reading one. It also covers actions
 * on the whole payment (block, unblock, cancel, settle remaining) and on one installment (process,
 * settle). Every result arrives through the callback.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.ScheduledPaymentService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ScheduledPaymentRpcService extends RpcService {

    static ScheduledPaymentRpcService get() {
        return GWT.create(ScheduledPaymentRpcService.class);
    }

    /**
     * Whole-payment actions take ScheduledPaymentActionDTO, while installment actions take
     * InstallmentActionDTO.
     */
    void block(ScheduledPaymentActionDTO params, RpcCallback<Void> callback);

    /**
     * calculateInstallments and calculateInstallmentsReceive take the same
     * CalculateInstallmentsDTO and return a List of InstallmentDTO, not a Page.
     */
    void calculateInstallments(CalculateInstallmentsDTO dto, RpcCallback<List<InstallmentDTO>> callback);

    void calculateInstallmentsReceive(CalculateInstallmentsDTO dto, RpcCallback<List<InstallmentDTO>> callback);

    void cancel(ScheduledPaymentActionDTO params, RpcCallback<Void> callback);

    void getData(Long id, RpcCallback<ScheduledPaymentData> callback);

    void perform(PerformScheduledPaymentDTO parameters, RpcCallback<ScheduledPaymentVO> callback);

    /**
     * The ? super bound accepts a callback declared for ScheduledPaymentPreviewVO or any of its
     * supertypes.
     */
    void preview(PerformScheduledPaymentDTO parameters, RpcCallback<? super ScheduledPaymentPreviewVO> callback);

    void previewReceive(PerformScheduledPaymentDTO parameters, RpcCallback<? super ScheduledPaymentPreviewVO> callback);

    /**
     * Of the two installment actions, only processing returns a value, a TransferVO;
     * settleInstallment's Void callback brings none back.
     */
    void processInstallment(InstallmentActionDTO params, RpcCallback<TransferVO> callback);

    void receive(PerformScheduledPaymentDTO parameters, RpcCallback<ScheduledPaymentVO> callback);

    void settleInstallment(InstallmentActionDTO params, RpcCallback<Void> callback);

    void settleRemaining(ScheduledPaymentActionDTO params, RpcCallback<Void> callback);

    void unblock(ScheduledPaymentActionDTO params, RpcCallback<Void> callback);
}
