package org.alnovel.rpc.marketplace;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.marketplace.AdCustomFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface AdCustomFieldRpcService extends BaseCustomFieldRpcService<AdCustomFieldDTO, AdCustomFieldData, Void> {

    static AdCustomFieldRpcService get() {
        return GWT.create(AdCustomFieldRpcService.class);
    }

    void list(RpcCallback<List<CustomFieldVO>> callback);
}
