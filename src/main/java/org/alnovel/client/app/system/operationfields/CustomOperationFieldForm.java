/*
 * Form for custom operation fields that adds no behaviour of its own, passing its data and the
 * flag false to the shared custom-field form base.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;

public class CustomOperationFieldForm extends BaseCustomFieldForm<CustomOperationFieldDTO, CustomOperationFieldData> {

    public CustomOperationFieldForm(CustomOperationFieldData data) {
        super(data, false);
    }
}
