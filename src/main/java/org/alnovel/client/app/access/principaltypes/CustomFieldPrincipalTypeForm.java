/*
 * Adds one required selection for the profile field that supplies the value of a custom field
 * principal type. Its options are the custom fields carried by the type's data.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Form of a principal type whose value is a unique profile field of the user
 */
public class CustomFieldPrincipalTypeForm extends PrincipalTypeForm {

    /**
     * Holds the same object given to the base constructor, typed as CustomFieldPrincipalTypeData
     * so initialize can read the list of custom fields.
     */
    private CustomFieldPrincipalTypeData customFieldData;

    public CustomFieldPrincipalTypeForm(final CustomFieldPrincipalTypeData data) {
        super(data);
        this.customFieldData = data;
    }

    @Override
    public void initialize() {
        SingleSelectionField<CustomFieldVO> customField = bind(CustomFieldPrincipalTypeDTO.CUSTOM_FIELD.getName(), new SingleSelectionField<CustomFieldVO>(message(AccessKeys.PrincipalTypes.CUSTOM_FIELD)));
        customField.setOptions(customFieldData.getCustomFields());
        // This is the only field the nature adds, and it is marked required.
        customField.setRequired(true);
        add(customField);
    }
}
