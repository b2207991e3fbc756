package org.alnovel.rpc.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.SmsOperationConfigurationService}: each method takes the service method's parameters and a callback for its result.
 */
public interface SmsOperationConfigurationRpcService extends CRUDRpcService<EntityDTO, EntityData<EntityDTO>, Void> {

    static SmsOperationConfigurationRpcService get() {
        return GWT.create(SmsOperationConfigurationRpcService.class);
    }
}
