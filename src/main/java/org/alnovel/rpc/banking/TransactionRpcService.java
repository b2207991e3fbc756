/*
 * Declares asynchronous client calls on transactions, installments and payments. Each method ends
 * with an RpcCallback that receives its result, and the callback must stay the last parameter or
 * RpcServiceGenerator stops the build. The proxy generated for it extends RpcProxy with the path
 * "banking/TransactionRpcService". It sends each call under the method's name, with the other
 * arguments as one JSON array, and reads the reply by the callback's type argument.
 */
package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransactionService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TransactionRpcService extends RpcService {

    /**
     * GWT.create returns the implementation that deferred binding supplies for this interface and
     * makes a new instance on each call, so a caller may keep the one it gets.
     */
    static TransactionRpcService get() {
        return GWT.create(TransactionRpcService.class);
    }

    /**
     * The DTO is the only argument written, so the array sent holds one bean; the callback
     * receives the DeviceConfirmationVO read back by its class name.
     */
    void createDeviceConfirmationForReceive(PerformInternalTransactionDTO parameters, RpcCallback<DeviceConfirmationVO> callback);

    void getInstallmentsOverviewSearchData(RpcCallback<InstallmentOverviewSearchData> callback);

    void getInstallmentsSearchData(InternalAccountOwner owner, RpcCallback<InstallmentSearchData> callback);

    /**
     * The primitive boolean is written as a plain value, making a one-element array.
     */
    void getOverviewSearchData(boolean pendingMyAuthorization, RpcCallback<TransactionOverviewSearchData> callback);

    /**
     * The three arguments are written in declaration order, so the server sees from, to and type
     * at positions 0, 1 and 2.
     */
    void getPaymentData(InternalAccountOwner fromParam, InternalAccountOwner toParam, TransferTypeVO paymentTypeVO, RpcCallback<PerformPaymentData> callback);

    void getPaymentToOwnerData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferTypeVO, RpcCallback<PerformPaymentToOwnerData> callback);

    void getPaymentTypeData(InternalAccountOwner from, InternalAccountOwner to, TransferTypeVO transferTypeVO, RpcCallback<PerformPaymentTypeData> callback);

    /**
     * With only a callback, the proxy sends an empty array "[]".
     */
    void getReceivePaymentData(RpcCallback<ReceivePaymentData> callback);

    void getReceivePaymentFromUserData(UserLocatorVO locator, TransferTypeVO paymentTypeVO, RpcCallback<ReceivePaymentFromUserData> callback);

    void getReceivePaymentTypeData(UserLocatorVO locator, TransferTypeVO transferTypeVO, RpcCallback<PerformPaymentTypeData> callback);

    void getSearchData(InternalAccountOwner owner, RpcCallback<TransactionSearchData> callback);

    /**
     * Long is one of the generator's scalar types, so the id is written directly and not as a
     * bean.
     */
    void load(Long id, RpcCallback<TransactionVO> callback);

    /**
     * The primitive long comes first and the DTO second in the array. The Void result is read with
     * readAny, since java.lang.Void is neither scalar nor model.
     */
    void removeDeviceConfirmationForReceive(long deviceConfirmationId, PerformInternalTransactionDTO parameters, RpcCallback<Void> callback);

    void requestNewOTPForReceive(PerformInternalTransactionDTO parameters, SendMedium medium, RpcCallback<Void> callback);

    <VO extends TransactionResultVO> void search(TransactionQuery params, RpcCallback<? super Page<VO>> callback);

    /**
     * The reply is read as a Page bean whose fields, including its elements, are read by their
     * declared types.
     */
    void searchInstallments(InstallmentQuery params, RpcCallback<Page<InstallmentResultVO>> callback);

    void searchInstallmentsOverview(InstallmentOverviewQuery params, RpcCallback<Page<InstallmentResultVO>> callback);

    <VO extends TransactionResultVO> void searchOverview(TransactionOverviewQuery params, RpcCallback<? super Page<VO>> callback);
}
