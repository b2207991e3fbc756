/*
 * Extends the base custom field form for ad custom fields by adding a search visibility selector
 * offering every AdCustomFieldSearchVisibility value. The selector sits in its own visibility
 * section, and that whole section is hidden whenever the selected field type is binary. Other
 * type-driven updates are left to the base class.
 */
package org.alnovel.client.app.marketplace.fields;

import java.util.Arrays;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldType;

/**
 * Form used to view / edit / create a ad custom field
 * 
 */
public class AdCustomFieldForm extends BaseCustomFieldForm<AdCustomFieldDTO, AdCustomFieldData> {

    private SingleSelectionField<AdCustomFieldSearchVisibility> searchVisibility;
    /**
     * Field initializers run after super(data, false) returns and before the constructor body, so
     * this section is started before searchVisibility is added.
     */
    private TableFlowPanel.Section visibilitySection = startSection(message(MarketplaceKeys.Fields.VISIBILITY_DETAILS));

    public AdCustomFieldForm(AdCustomFieldData data) {
        super(data, false);
        searchVisibility = bind(AdCustomFieldDTO.SEARCH_VISIBILITY, new SingleSelectionField<AdCustomFieldSearchVisibility>(message(MarketplaceKeys.Fields.SEARCH_VISIBILITY)));
        searchVisibility.setOptions(Arrays.asList(AdCustomFieldSearchVisibility.values()));
        add(searchVisibility);
    }

    /**
     * Updates the visible controls and constraints from the selected type
     */
    @Override
    protected void updateFromSelectedType(CustomFieldType type) {
        // Binary types hide the whole visibility section and other types show it; the base class
        // then applies its own updates for the type.
        visibilitySection.setVisible(!type.isBinary());
        super.updateFromSelectedType(type);
    }
}
