/*
 * Shows the product assignment log of one user as a list page tab. onSearch fetches the entries
 * through the user products RPC service and hands them to the list page callback. Selecting the
 * tab runs update again, so the log is refetched on every selection.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.products.ProductAssignmentLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.ProductsUserRpcService;

public class UserProductLogTab extends ListPageTab<ProductAssignmentLogVO> {
	private ProductAssignmentLogResults results;
	private Long userId;
	private ProductsUserRpcService productsUserRpcService;

	public UserProductLogTab(final Long userId) {
		super("log");
		productsUserRpcService = ProductsUserRpcService.get();
		this.userId = userId;
	}

	@Override
	public void onTabSelected() {
		// The log is refetched on each selection instead of reusing the earlier list.
		update();
	}
	
	@Override
	protected void initialize() {
		results = new ProductAssignmentLogResults();
		// The results widget must be registered here, before any search result is rendered into
		// it.
		initResults(results);
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<ProductAssignmentLogVO>> callback) {
		UserLocatorVO user = new UserLocatorVO(userId);
		// The response is handed to the list page callback for rendering.
		productsUserRpcService.getLogs(user, asListCallback(callback));
	}

	@Override
	protected boolean shouldInitiallyUpdate() {
		return true;
	}

}
