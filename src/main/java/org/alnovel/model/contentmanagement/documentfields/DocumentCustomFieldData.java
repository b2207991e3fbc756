package org.alnovel.model.contentmanagement.documentfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * The data to edit a form field of dynamic documents
 */
public class DocumentCustomFieldData extends CustomFieldData<DocumentCustomFieldDTO> {

    private static final long serialVersionUID = -49488144552766547L;
}
