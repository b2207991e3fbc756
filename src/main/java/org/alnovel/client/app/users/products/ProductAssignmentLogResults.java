/*
 * Shows product assignment log entries as a table with four columns: the action date, the product,
 * the action, and who performed it. Each column is bound to a property of the log value object and
 * titled by a translation key, in the order they are added.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductAssignmentLogVO;

public class ProductAssignmentLogResults extends DataTable<ProductAssignmentLogVO> {

	public ProductAssignmentLogResults() {
		addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION_DATE, ProductAssignmentLogVO.DATE));
		addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_PRODUCT, ProductAssignmentLogVO.PRODUCT));
		addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION, ProductAssignmentLogVO.ACTION));
		addColumn(new PropertyColumn<>(UsersKeys.Products.USER_PRODUCT_ACTION_BY, ProductAssignmentLogVO.BY));
	}
}
