/*
 * Adds a remove icon column, backed by a CRUD RPC service, to the reorderable table. The protected
 * initializeRemove builds the column once, and it shows only on rows of the current network. The
 * public overloads build it if needed and then hand it the service and a callback that runs after
 * a removal.
 */
package org.alnovel.client.ui.widgets;

import java.util.function.Function;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityModel;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.rpc.CRUDRpcService;

public class ReOrderableDataTableWithRemove<T extends EntityModel> extends ReOrderableDataTable<T> {

	private CRUDRemoveIconColumn<T> removeColumn;

	public ReOrderableDataTableWithRemove() {
		super();
	}
	
	public void initializeRemove(CRUDRpcService<?, ?, ?> crudService, RpcCallback<T> afterRemoveCallback) {
		// Uses no confirmation-params function.
		initializeRemove(null, crudService, afterRemoveCallback);
	}
	
	public void initializeRemove(Function<T, CreateDeviceConfirmationParams> paramsFunc, CRUDRpcService<?, ?, ?> crudService, RpcCallback<T> afterRemoveCallback) {
		initializeRemove(paramsFunc);
		removeColumn.initialize(crudService, afterRemoveCallback);
	}
	
	protected CRUDRemoveIconColumn<T> getRemoveColumn() {
		return removeColumn;
	}

	protected void initializeRemove() {
		initializeRemove(null);
	}
	
	protected void initializeRemove(final Function<T, CreateDeviceConfirmationParams> paramsFunc) {
		// Repeated calls keep the first column and its params function. The public overloads still
		// re-initialize that column with the new service and callback.
		if (removeColumn == null) {
			removeColumn = new CRUDRemoveIconColumn<T>(paramsFunc) {
				@Override
				public boolean isWidgetVisible(T record, int index, boolean last) {
					return ReOrderableDataTableWithRemove.this.isRemoveVisible(record, index, last);
				}
			};
			addColumn(removeColumn);
		}
	}
	
	/**
	 * Uses the same rule as the order arrows: rows of the other network cannot be removed here.
	 */
	protected boolean isRemoveVisible(T record, int index, boolean last) {
		return !otherNetwork(record);
	}

}
