/*
 * Abstract form data for editing an existing account type, adding lists of transfer filters and
 * transfer types to AccountTypeData. SystemAccountTypeData extends it without adding members, and
 * UserAccountTypeData extends it and adds account fees. Each list is exposed through a static
 * ListProperty descriptor that ties the property name and element class to its getter and setter.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * What is needed to edit an existing account type
 */
public abstract class EditAccountTypeData extends AccountTypeData {

    private static final long serialVersionUID = 1097823492L;

    /**
     * ListProperty takes the element class, TransferFilterVO here, rather than List itself.
     */
    public static final ListProperty<TransferFilterVO, EditAccountTypeData> TRANSFER_FILTERS = new ListProperty<>(EditAccountTypeData.class, "transferFilters", TransferFilterVO.class, EditAccountTypeData::getTransferFilters, EditAccountTypeData::setTransferFilters);
    public static final ListProperty<TransferTypeVO, EditAccountTypeData> TRANSFER_TYPES = new ListProperty<>(EditAccountTypeData.class, "transferTypes", TransferTypeVO.class, EditAccountTypeData::getTransferTypes, EditAccountTypeData::setTransferTypes);

    /**
     * Both lists are null until set. The setters store the caller's list itself, so later changes
     * to that list show through this object.
     */
    private List<TransferFilterVO> transferFilters;
    private List<TransferTypeVO> transferTypes;

    public List<TransferFilterVO> getTransferFilters() {
        return transferFilters;
    }

    public List<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
