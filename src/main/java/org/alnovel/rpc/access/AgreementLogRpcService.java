/*
 * Declares the client's calls on agreement acceptance logs, each posted by the generated RpcProxy
 * with its arguments as a JSON array and its result read by the callback's type.
 */
package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.Set;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.AgreementLogService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AgreementLogRpcService extends RpcService {

    static AgreementLogRpcService get() {
        return GWT.create(AgreementLogRpcService.class);
    }

    /**
     * Void callbacks get null when the response body is empty; errors go to onFailure, or, when
     * the callback is null, to the configured error handler.
     */
    void acceptPending(Set<AgreementVO> agreements, RpcCallback<Void> callback);

    void getData(UserLocatorVO locator, RpcCallback<UserAgreementsData> callback);

    void load(Long id, RpcCallback<AgreementLogVO> callback);

    void saveOptional(UserOptionalAgreementsDTO params, RpcCallback<Void> callback);
}
