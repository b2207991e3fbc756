package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Local interface of the service of the form fields of dynamic documents
 */
public interface DocumentCustomFieldServiceLocal extends CRUDServiceLocal<DocumentCustomField, DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO> {

    /**
     * Returns the form fields of the given dynamic document, in their order
     */
    List<CustomFieldVO> list(DocumentVO document);
}
