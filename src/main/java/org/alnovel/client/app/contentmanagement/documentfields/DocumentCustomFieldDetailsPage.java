/*
 * Specializes the generic custom field details page for the form fields of a document. It supplies
 * the document custom field RPC service, builds a DocumentCustomFieldForm from the loaded data
 * and, for a new field, names the document that owns it.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.CustomFieldDetailsPage;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldRpcService;

/**
 * Details page for the form fields of a dynamic document. A new field belongs to the document of
 * the documentId parameter.
 */
public class DocumentCustomFieldDetailsPage extends CustomFieldDetailsPage<DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO, DocumentCustomFieldForm> {
    private DocumentCustomFieldRpcService documentCustomFieldRpcService = DocumentCustomFieldRpcService.get();

    @Override
    public DocumentCustomFieldRpcService getService() {
        return documentCustomFieldRpcService;
    }

    @Override
    protected DocumentCustomFieldForm createForm(final DocumentCustomFieldData data) {
        return new DocumentCustomFieldForm(data);
    }

    @Override
    protected DocumentVO getDataParamsForNew() {
        // Reads the documentId page parameter with getRequiredLong and wraps it in a DocumentVO,
        // which is the parameter used to get a new field's data.
        return new DocumentVO(parameters.getRequiredLong("documentId"));
    }
}
