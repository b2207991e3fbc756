/*
 * Declares asynchronous calls that assign and unassign products to a group, read its product data
 * and logs, and query active products. Every call identifies the group through a BasicGroupVO and
 * answers through a callback.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ProductsGroupService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface ProductsGroupRpcService extends RpcService {

    /**
     * Each call obtains a new implementation through GWT.create.
     */
    static ProductsGroupRpcService get() {
        return GWT.create(ProductsGroupRpcService.class);
    }

    /**
     * assign and unassign take the same two arguments, a product and a group, and both report a
     * Boolean.
     */
    void assign(ProductVO productVO, BasicGroupVO ownerVO, RpcCallback<Boolean> callback);

    /**
     * Beyond the group, the result is narrowed by a channel and a principal type, giving three
     * inputs in all.
     */
    void getActiveProducts(BasicGroupVO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO, RpcCallback<ActiveProductsData> callback);

    /**
     * Returns GroupProductsCollections for the group, a separate type from the ActiveProductsData
     * above.
     */
    void getData(BasicGroupVO ownerVO, RpcCallback<GroupProductsCollections> callback);

    /**
     * Returns the full list of assignment logs for the group, not a page.
     */
    void getLogs(BasicGroupVO ownerVO, RpcCallback<List<ProductAssignmentLogVO>> callback);

    void unassign(ProductVO productVO, BasicGroupVO ownerVO, RpcCallback<Boolean> callback);
}
