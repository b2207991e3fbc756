package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the form fields of dynamic documents: a new field belongs to the given document
 */
public interface DocumentCustomFieldService extends CRUDService<DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO> {

    /**
     * Returns the form fields of the given dynamic document, in their order
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list(DocumentVO document);
}
