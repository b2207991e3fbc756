/*
 * Binds CRUDRpcService to OperatorDTO, OperatorData and OperatorDataParams. It adds per-locator
 * search and profile data, registration and paged search, each delivered to a callback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.OperatorService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface OperatorRpcService extends CRUDRpcService<OperatorDTO, OperatorData, OperatorDataParams> {

    /**
     * A fresh GWT.create call happens on each get().
     */
    static OperatorRpcService get() {
        return GWT.create(OperatorRpcService.class);
    }

    /**
     * Search data is requested for a specific UserLocatorVO, so it can differ between located
     * users.
     */
    void getSearchData(UserLocatorVO locator, RpcCallback<OperatorsSearchData> callback);

    /**
     * Returns profile data for viewing, typed as ViewOperatorProfileData, for the located
     * operator.
     */
    void getViewProfileData(UserLocatorVO locator, RpcCallback<ViewOperatorProfileData> callback);

    /**
     * Registration takes an OperatorRegistrationDTO and reports a UserRegistrationResult instead
     * of an id.
     */
    void register(OperatorRegistrationDTO dto, RpcCallback<UserRegistrationResult> callback);

    /**
     * Results are pages of OperatorWithFieldsVO, not the OperatorDTO type used by the inherited
     * calls.
     */
    void search(OperatorQuery params, RpcCallback<Page<OperatorWithFieldsVO>> callback);
}
