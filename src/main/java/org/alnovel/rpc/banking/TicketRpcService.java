package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TicketService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TicketRpcService extends RpcService {

    static TicketRpcService get() {
        return GWT.create(TicketRpcService.class);
    }

    void cancel(TicketVO ticketVO, RpcCallback<Void> callback);

    void getData(TicketVO vo, RpcCallback<TicketData> callback);
}
