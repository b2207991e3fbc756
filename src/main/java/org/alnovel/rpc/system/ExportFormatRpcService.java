package org.alnovel.rpc.system;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.system.ExportFormatService}: each method takes the service method's parameters and a callback for its result.
 */
public interface ExportFormatRpcService extends CRUDRpcService<ExportFormatDTO, ExportFormatData, Void> {

    static ExportFormatRpcService get() {
        return GWT.create(ExportFormatRpcService.class);
    }

    void list(RpcCallback<List<ExportFormatVO>> callback);
}
