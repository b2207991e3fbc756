package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.services.contentmanagement.DocumentCustomFieldService;

/**
 * Local interface of the service of the form fields of dynamic documents
 */
public interface DocumentCustomFieldServiceLocal extends DocumentCustomFieldService, CRUDServiceLocal<DocumentCustomField, DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO> {
}
