package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The data to edit an extension point that applies to transfer types
 */
public class ExtensionPointWithTransferTypeData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    private List<TransferTypeVO> transferTypes;

    public List<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
