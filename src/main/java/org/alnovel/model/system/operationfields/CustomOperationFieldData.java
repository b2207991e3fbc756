package org.alnovel.model.system.operationfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * The data to edit a field of a custom operation
 */
public class CustomOperationFieldData extends CustomFieldData<CustomOperationFieldDTO> {

    private static final long serialVersionUID = 1L;
}
