/*
 * Custom field data that links the field to one document through a DocumentVO, with a getter, a
 * setter and a BasicProperty constant; the rest of the field definition comes from CustomFieldDTO.
 */
package org.alnovel.model.contentmanagement.documentfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of a form field of dynamic documents
 */
public class DocumentCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = -72117225409044140L;

    public static final BasicProperty<DocumentVO, DocumentCustomFieldDTO> DOCUMENT = new BasicProperty<>(DocumentCustomFieldDTO.class, "document", DocumentVO.class, DocumentCustomFieldDTO::getDocument, DocumentCustomFieldDTO::setDocument);

    /**
     * Null until set; held as a view reference.
     */
    private DocumentVO document;

    public DocumentVO getDocument() {
        return document;
    }

    public void setDocument(final DocumentVO document) {
        this.document = document;
    }
}
