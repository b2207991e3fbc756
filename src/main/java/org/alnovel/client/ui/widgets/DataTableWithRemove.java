/*
 * Adds a remove-icon column to DataTable, created once and appended after any columns already
 * added. Its icon is shown per row as isRemoveVisible decides, and the public initializeRemove
 * methods also give the column the CRUD service and the callback run after a removal, with an
 * optional function building confirmation parameters per record.
 */
package org.alnovel.client.ui.widgets;

import java.util.function.Function;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityModel;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.rpc.CRUDRpcService;

public class DataTableWithRemove<T extends EntityModel> extends DataTable<T> {

    /**
     * Null until initializeRemove is called; setRemoveColumnVisible does nothing before then.
     */
    private CRUDRemoveIconColumn<T> removeColumn;

    public void initializeRemove(final CRUDRpcService<?, ?, ?> crudService,
                                 final RpcCallback<T> afterRemoveCallback) {
        initializeRemove(null, crudService, afterRemoveCallback);
    }

    public void initializeRemove(final Function<T, CreateDeviceConfirmationParams> paramsFunc,
                                 final CRUDRpcService<?, ?, ?> crudService,
                                 final RpcCallback<T> afterRemoveCallback) {
        initializeRemove(paramsFunc);
        // A second call reuses the first column, so its paramsFunc is ignored, but initialize runs
        // again with the new service and callback.
        removeColumn.initialize(crudService, afterRemoveCallback);
    }

    public void setRemoveColumnVisible(final boolean visible) {
        if (removeColumn != null) {
            removeColumn.setVisible(visible);
        }
    }

    protected CRUDRemoveIconColumn<T> getRemoveColumn() {
        return removeColumn;
    }

    protected void initializeRemove() {
        initializeRemove(null);
    }

    protected void initializeRemove(final Function<T, CreateDeviceConfirmationParams> paramsFunc) {
        if (removeColumn == null) {
            // The visibility check is overridden so that isRemoveVisible, which subclasses can
            // override, decides per record whether the icon shows.
            removeColumn = new CRUDRemoveIconColumn<T>(paramsFunc) {
                @Override
                public boolean isWidgetVisible(final T record, final int index, final boolean last) {
                    return DataTableWithRemove.this.isRemoveVisible(record, index, last);
                };
            };
            addColumn(removeColumn);
        }
    }

    protected boolean isRemoveVisible(final T record, final int index, final boolean last) {
        return true;
    }

}
