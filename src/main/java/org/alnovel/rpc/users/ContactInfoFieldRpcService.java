package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ContactInfoFieldService}: each method takes the service method's
 * parameters and a callback for its result
 */
public interface ContactInfoFieldRpcService extends BaseCustomFieldRpcService<ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    static ContactInfoFieldRpcService get() {
        return GWT.create(ContactInfoFieldRpcService.class);
    }

    void list(RpcCallback<List<CustomFieldVO>> callback);
}
