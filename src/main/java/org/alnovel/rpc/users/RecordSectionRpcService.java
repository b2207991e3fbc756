package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.RecordSectionService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface RecordSectionRpcService extends CRUDRpcService<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    static RecordSectionRpcService get() {
        return GWT.create(RecordSectionRpcService.class);
    }

    void list(RecordTypeVO type, RpcCallback<List<RecordSectionVO>> callback);

    void move(Long id, boolean up, RpcCallback<Void> callback);
}
