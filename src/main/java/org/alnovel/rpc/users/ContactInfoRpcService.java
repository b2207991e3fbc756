package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ContactInfoService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface ContactInfoRpcService extends CRUDRpcService<ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    static ContactInfoRpcService get() {
        return GWT.create(ContactInfoRpcService.class);
    }

    void getContactInfoListData(UserLocatorVO locator, boolean view, RpcCallback<ContactInfoListData> callback);
}
