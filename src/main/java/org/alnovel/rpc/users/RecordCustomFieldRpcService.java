package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.RecordCustomFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface RecordCustomFieldRpcService extends BaseCustomFieldRpcService<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    static RecordCustomFieldRpcService get() {
        return GWT.create(RecordCustomFieldRpcService.class);
    }

    void list(RecordTypeVO type, RpcCallback<List<CustomFieldVO>> callback);
}
