/*
 * Extends TransferTypeData for creating a transfer type, adding one list of account types
 * reachable through accessors or the DESTINATION_ACCOUNT_TYPES descriptor. It carries none of the
 * fee, custom-field or authorization-level lists that EditTransferTypeData adds.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * What is needed to create a transfer type
 */
public class NewTransferTypeData extends TransferTypeData {

    private static final long serialVersionUID = -1345574238L;

    public static final ListProperty<AccountTypeVO, NewTransferTypeData> DESTINATION_ACCOUNT_TYPES = new ListProperty<>(NewTransferTypeData.class, "destinationAccountTypes", AccountTypeVO.class, NewTransferTypeData::getDestinationAccountTypes, NewTransferTypeData::setDestinationAccountTypes);

    /**
     * Null until set. The list is kept by reference, so changes made through the caller's list
     * remain visible here.
     */
    private List<AccountTypeVO> destinationAccountTypes;

    public List<AccountTypeVO> getDestinationAccountTypes() {
        return destinationAccountTypes;
    }

    public void setDestinationAccountTypes(final List<AccountTypeVO> destinationAccountTypes) {
        this.destinationAccountTypes = destinationAccountTypes;
    }
}
