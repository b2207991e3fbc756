package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.ExtensionPointService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ExtensionPointRpcService extends CRUDRpcService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {

    static ExtensionPointRpcService get() {
        return GWT.create(ExtensionPointRpcService.class);
    }
}
