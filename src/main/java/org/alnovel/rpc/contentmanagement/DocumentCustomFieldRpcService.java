package org.alnovel.rpc.contentmanagement;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.contentmanagement.DocumentCustomFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface DocumentCustomFieldRpcService extends BaseCustomFieldRpcService<DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO> {

    static DocumentCustomFieldRpcService get() {
        return GWT.create(DocumentCustomFieldRpcService.class);
    }

    void list(DocumentVO document, RpcCallback<List<CustomFieldVO>> callback);
}
