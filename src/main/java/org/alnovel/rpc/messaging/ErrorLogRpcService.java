package org.alnovel.rpc.messaging;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.messaging.ErrorLogService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ErrorLogRpcService extends RpcService {

    static ErrorLogRpcService get() {
        return GWT.create(ErrorLogRpcService.class);
    }

    void getSearchData(RpcCallback<ErrorLogSearchData> callback);

    void load(Long id, RpcCallback<ErrorLogDetailedVO> callback);

    void remove(Long id, RpcCallback<Void> callback);

    void search(ErrorLogQuery query, RpcCallback<Page<ErrorLogVO>> callback);
}
