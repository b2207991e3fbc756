/*
 * Declares asynchronous client calls on vouchers: assigning, buying, cancelling, generating,
 * redeeming and searching. Each method ends with its RpcCallback, and the generated proxy sends
 * the other arguments as a JSON array to the path "banking/VoucherRpcService". Methods that only
 * change state declare Void results, so their callbacks carry no data.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.vouchers.AssignVoucherDTO;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CancelVoucherDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.VoucherService}: each method takes the service method's parameters and a callback for its result.
 */
public interface VoucherRpcService extends RpcService {

    /**
     * Deferred binding supplies the proxy; GWT.create returns a new instance each time.
     */
    static VoucherRpcService get() {
        return GWT.create(VoucherRpcService.class);
    }

    void assign(AssignVoucherDTO params, RpcCallback<Void> callback);

    /**
     * The callback receives a VoucherPackWithIdsVO read as a bean; generate declares the same
     * result type.
     */
    void buy(BuyVouchersDTO params, RpcCallback<VoucherPackWithIdsVO> callback);

    void cancel(CancelVoucherDTO params, RpcCallback<Void> callback);

    void changeExpirationDate(ChangeVoucherExpirationDateDTO params, RpcCallback<Void> callback);

    void generate(GenerateVouchersDTO params, RpcCallback<VoucherPackWithIdsVO> callback);

    void getBuyData(BuyVoucherDataParams params, RpcCallback<BuyVoucherData> callback);

    /**
     * A single Long scalar makes the array "[id]"-shaped, with one element.
     */
    void getData(Long id, RpcCallback<VoucherData> callback);

    void getGenerateData(VoucherTypeVO voucherTypeVO, RpcCallback<GenerateVouchersData> callback);

    void getRedeemData(RedeemVoucherDataParams params, RpcCallback<RedeemVoucherData> callback);

    void getRedeemInitialData(UserLocatorVO userVO, RpcCallback<InitialRedeemVoucherData> callback);

    /**
     * The context and the locator are written in this order, so their positions in the JSON array
     * are fixed by the declaration.
     */
    void getSearchData(VoucherSearchContext context, UserLocatorVO locator, RpcCallback<VouchersSearchData> callback);

    void listTypesForBuy(UserLocatorVO forUserVO, RpcCallback<List<VoucherTypeDetailedVO>> callback);

    void listTypesForGenerate(RpcCallback<List<VoucherTypeDetailedVO>> callback);

    void redeem(RedeemVoucherDTO params, RpcCallback<RedeemVoucherResult> callback);

    /**
     * search and searchWithSummary take the same query but differ in the result's declared type,
     * which alone decides how the reply is read.
     */
    void search(VoucherQuery params, RpcCallback<Page<VoucherVO>> callback);

    void searchWithSummary(VoucherQuery params, RpcCallback<VouchersResultsWithSummaryVO> callback);
}
