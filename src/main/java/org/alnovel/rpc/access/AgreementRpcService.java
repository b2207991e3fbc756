package org.alnovel.rpc.access;

import com.google.gwt.core.client.GWT;
import java.util.List;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.access.AgreementService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AgreementRpcService extends CRUDRpcService<AgreementDTO, AgreementData, Void> {

    static AgreementRpcService get() {
        return GWT.create(AgreementRpcService.class);
    }

    void getContent(AgreementVO agreement, Integer version, Long groupId, RpcCallback<AgreementContentVO> callback);

    void list(RpcCallback<List<AgreementVO>> callback);
}
