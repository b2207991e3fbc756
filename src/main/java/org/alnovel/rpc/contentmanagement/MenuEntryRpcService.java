package org.alnovel.rpc.contentmanagement;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.contentmanagement.MenuEntryService}: each method takes the service method's parameters and a callback for its result.
 */
public interface MenuEntryRpcService extends RpcService {

    static MenuEntryRpcService get() {
        return GWT.create(MenuEntryRpcService.class);
    }

    void getMenuItemDetails(MenuItemVO menuItem, RpcCallback<MenuItemVO> callback);
}
