/*
 * A remove-icon column whose record-selected listener deletes the chosen entity through a CRUD RPC
 * service using UIHelper.remove and then hands over to a callback. initialize must supply the
 * service and callback before the first selection, or the listener throws IllegalStateException.
 * An optional function builds per-entity confirmation parameters for the call.
 */
package org.alnovel.client.ui.widgets;

import java.util.function.Function;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.EntityModel;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Specialized RemoveIconColumm for CRUD services
 */
public class CRUDRemoveIconColumn<T extends EntityModel> extends RemoveIconColumn<T> {

    private CRUDRpcService<?, ?, ?> crudService;
    private RpcCallback<T> afterRemoveCallback;

    /**
     * paramsFunc may be null, in which case null parameters are passed to the remove call.
     */
    public CRUDRemoveIconColumn(final Function<T, CreateDeviceConfirmationParams> paramsFunc) {
        // Disable confirmations by default
        setConfirmationMessage(null);
        addRecordSelectedListener(entity -> {
            // Both values are read at selection time, so initialize may run any time after
            // construction.
            if (crudService != null && afterRemoveCallback != null) {
                UIHelper.remove(crudService, entity, paramsFunc == null ? null : paramsFunc.apply(entity), afterRemoveCallback);
            } else {
                throw new IllegalStateException("Missing parameters");
            }
        });
    }

    /**
     * Initialize the column. It must be called before a record is selected
     */
    public void initialize(final CRUDRpcService<?, ?, ?> crudService, final RpcCallback<T> afterRemoveCallback) {
        // A second call replaces both the service and the callback.
        this.crudService = crudService;
        this.afterRemoveCallback = afterRemoveCallback;
    }
}
