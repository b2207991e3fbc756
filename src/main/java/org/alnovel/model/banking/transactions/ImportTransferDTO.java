/*
 * Holds the custom field values of one imported transfer as a list of CustomFieldValueDTO.
 * Implementing ModelWithCustomValues lets code that works on any model with custom values read and
 * replace the list through getCustomValues and setCustomValues.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;

/**
 * The custom values of an imported transfer, as read from its line
 */
public class ImportTransferDTO extends Bean implements ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = -642409443L;

    public static final ListProperty<CustomFieldValueDTO, ImportTransferDTO> CUSTOM_VALUES = new ListProperty<>(ImportTransferDTO.class, "customValues", CustomFieldValueDTO.class, ImportTransferDTO::getCustomValues, ImportTransferDTO::setCustomValues);

    /**
     * Stored as given; a null list is accepted and returned unchanged.
     */
    private List<CustomFieldValueDTO> customValues;

    @Override
    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    @Override
    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }
}
