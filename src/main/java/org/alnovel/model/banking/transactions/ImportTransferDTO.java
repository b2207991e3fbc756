package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;

/**
 * An imported payment
 */
public class ImportTransferDTO extends Bean {

    private static final long serialVersionUID = -642409443L;

    public static final ListProperty<CustomFieldValueVO, ImportTransferDTO> CUSTOM_VALUES = new ListProperty<>(ImportTransferDTO.class, "customValues", CustomFieldValueVO.class, ImportTransferDTO::getCustomValues, ImportTransferDTO::setCustomValues);

    private List<CustomFieldValueVO> customValues;

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }
}
