/*
 * Declares the asynchronous client calls for user addresses. On top of the CRUD calls inherited
 * for UserAddressDTO, UserAddressData and UserAddressDataParams, each method sends its arguments
 * and later hands its result to the given RpcCallback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserAddressService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface UserAddressRpcService extends CRUDRpcService<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    /**
     * Gets the implementation through GWT deferred binding, so client code never instantiates this
     * interface itself.
     */
    static UserAddressRpcService get() {
        return GWT.create(UserAddressRpcService.class);
    }

    void getAddressListData(UserLocatorVO locator, RpcCallback<UserAddressListData> callback);

    void getSearchByDistanceData(RpcCallback<SearchByDistanceData> callback);

    /**
     * The callback gets no value (Void); only the call's completion is reported.
     */
    void markAsDefault(Long id, RpcCallback<Void> callback);
}
