/*
 * Guards the custom fields of documents by deferring every decision to the document security bean.
 * Listing a document's fields needs view access to that document, creating one needs manage access
 * to it, and an existing field is viewed or managed exactly when its owning document is. VO
 * arguments are first turned into Document entities through the conversion handler so the document
 * rules can run on them. The CRUD base reaches the local field service through getImplementation.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DocumentCustomFieldServiceLocal;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.contentmanagement.DocumentCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the service of the form fields of dynamic documents: a field is seen and managed as its document is
 */
@Security
public class DocumentCustomFieldServiceSecurity extends CRUDServiceSecurity<DocumentCustomFieldDTO, DocumentCustomField, DocumentCustomFieldData, DocumentVO>
        implements DocumentCustomFieldService {

    @Autowired
    private DocumentCustomFieldServiceLocal documentCustomFieldService;
    /**
     * Holds the document access rules, so changing who may see or manage documents changes the
     * same for their fields.
     */
    @Autowired
    private DocumentServiceSecurity documentServiceSecurity;

    public DocumentCustomFieldServiceSecurity() {
        super(DocumentCustomField.class);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final DocumentCustomField entity) {
        return true;
    }

    @Override
    public List<CustomFieldVO> list(final DocumentVO document) {
        documentServiceSecurity.checkViewAccess(conversionHandler.convert(Document.class, document));
        return documentCustomFieldService.list(document);
    }

    @Override
    protected void checkCreateNew(final DocumentVO document) {
        documentServiceSecurity.checkManageAccess(conversionHandler.convert(Document.class, document));
    }

    /**
     * Reads the field's own document, so the check follows the stored owner rather than any
     * document named in a request.
     */
    @Override
    protected boolean doHasManageAccess(final DocumentCustomField field) {
        return documentServiceSecurity.hasManageAccess(field.getDocument());
    }

    @Override
    protected boolean doHasViewAccess(final DocumentCustomField field) {
        return documentServiceSecurity.hasViewAccess(field.getDocument());
    }

    @Override
    protected DocumentCustomFieldServiceLocal getImplementation() {
        return documentCustomFieldService;
    }
}
