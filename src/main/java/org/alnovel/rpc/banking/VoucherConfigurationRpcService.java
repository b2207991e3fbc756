/*
 * Declares asynchronous client calls for voucher configurations: the generic CRUDRpcService calls
 * with these DTO, data and CurrencyVO type arguments, plus two list calls. The generated proxy
 * uses the path "banking/VoucherConfigurationRpcService".
 */
package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.VoucherConfigurationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface VoucherConfigurationRpcService extends CRUDRpcService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

    /**
     * Each GWT.create call yields a new instance of the generated proxy.
     */
    static VoucherConfigurationRpcService get() {
        return GWT.create(VoucherConfigurationRpcService.class);
    }

    void getListData(RpcCallback<VoucherConfigurationListData> callback);

    /**
     * The list arrives as a JSON array and is read into an ArrayList, the generator's default for
     * List.
     */
    void list(RpcCallback<List<VoucherConfigurationDetailedVO>> callback);
}
