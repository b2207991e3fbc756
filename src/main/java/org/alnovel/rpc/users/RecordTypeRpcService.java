package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.RecordTypeService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface RecordTypeRpcService extends CRUDRpcService<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    static RecordTypeRpcService get() {
        return GWT.create(RecordTypeRpcService.class);
    }

    void list(RpcCallback<List<RecordTypeVO>> callback);
}
