package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * What is needed to edit an existing account type
 */
public abstract class EditAccountTypeData extends AccountTypeData {

    private static final long serialVersionUID = 1097823492L;

    public static final ListProperty<TransferTypeVO, EditAccountTypeData> TRANSFER_TYPES = new ListProperty<>(EditAccountTypeData.class, "transferTypes", TransferTypeVO.class, EditAccountTypeData::getTransferTypes, EditAccountTypeData::setTransferTypes);

    private List<TransferTypeVO> transferTypes;

    public List<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
