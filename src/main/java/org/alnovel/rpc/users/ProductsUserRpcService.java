/*
 * Declares the same set of calls as the group variant, except that the owner is a UserLocatorVO
 * and getData yields UserProductsCollections. Every result arrives through a callback.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserProductsCollections;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.ProductsUserService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface ProductsUserRpcService extends RpcService {

    /**
     * No caching happens here, since GWT.create runs on each call.
     */
    static ProductsUserRpcService get() {
        return GWT.create(ProductsUserRpcService.class);
    }

    /**
     * The product and owner pair is the same shape used by unassign, and both return a Boolean.
     */
    void assign(ProductVO productVO, UserLocatorVO ownerVO, RpcCallback<Boolean> callback);

    /**
     * Filters by channel and principal type in addition to the owner locator.
     */
    void getActiveProducts(UserLocatorVO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO, RpcCallback<ActiveProductsData> callback);

    /**
     * The owner-scoped data comes back as UserProductsCollections.
     */
    void getData(UserLocatorVO ownerVO, RpcCallback<UserProductsCollections> callback);

    /**
     * Returns the owner's assignment logs as a plain List rather than a Page.
     */
    void getLogs(UserLocatorVO ownerVO, RpcCallback<List<ProductAssignmentLogVO>> callback);

    void unassign(ProductVO productVO, UserLocatorVO ownerVO, RpcCallback<Boolean> callback);
}
