/*
 * Custom-field form for documents that adds nothing of its own. It passes the data to the shared
 * custom-field form with the flag argument set to false.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;

public class DocumentCustomFieldForm extends BaseCustomFieldForm<DocumentCustomFieldDTO, DocumentCustomFieldData> {

    public DocumentCustomFieldForm(DocumentCustomFieldData data) {
        super(data, false);
    }

}
