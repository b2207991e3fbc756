/*
 * Binds CRUDRpcService to ContactDTO, ContactData and ContactDataParams, so the inherited generic
 * calls are typed with these. It adds search and owner-scoped removal, and each call answers
 * through its callback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.ContactService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface ContactRpcService extends CRUDRpcService<ContactDTO, ContactData, ContactDataParams> {

    /**
     * Each call goes through GWT.create again, and no proxy is kept between calls.
     */
    static ContactRpcService get() {
        return GWT.create(ContactRpcService.class);
    }

    /**
     * The search data is requested per owner, so callers must supply the owner's locator even
     * before any query exists.
     */
    void getSearchData(UserLocatorVO ownerVO, RpcCallback<ContactSearchData> callback);

    /**
     * The removal is keyed by the owner and contact locators together rather than by an id. Its
     * outcome arrives as a Boolean in the callback.
     */
    void removeByOwnerAndContact(UserLocatorVO ownerVO, UserLocatorVO contactVO, RpcCallback<Boolean> callback);

    /**
     * A single call returns one Page of ContactVO for the given ContactQuery.
     */
    void search(ContactQuery params, RpcCallback<Page<ContactVO>> callback);
}
