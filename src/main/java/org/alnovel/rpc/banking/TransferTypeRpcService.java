package org.alnovel.rpc.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.TransferTypeService}: each method takes the service method's parameters and a callback for its result.
 */
public interface TransferTypeRpcService extends CRUDRpcService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    static TransferTypeRpcService get() {
        return GWT.create(TransferTypeRpcService.class);
    }
}
