/*
 * Manages the form fields of dynamic documents on top of the generic custom field service, and
 * scopes every query to one document. Listing converts the client's document view into its entity
 * and returns that document's fields, sorted by order and then by name. New fields are bound to a
 * document when they are created, and the highest order is computed within that same document. The
 * injected possible-value and category services are handed to the base class through the two
 * getters.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.entities.contentmanagement.DynamicDocument;
import org.alnovel.entities.contentmanagement.QDocumentCustomField;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the form fields of dynamic documents: each field belongs to one document, and is ordered
 * among the fields of that document
 */
@Service
public class DocumentCustomFieldServiceImpl extends
        BaseCustomFieldServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue, QDocumentCustomField, DocumentCustomFieldDTO, DocumentCustomFieldData, DocumentVO>
        implements DocumentCustomFieldServiceLocal {

    @Autowired
    private BaseCustomFieldPossibleValueServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> possibleValueService;
    @Autowired
    private BaseCustomFieldPossibleValueCategoryServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> possibleValueCategoryService;

    public DocumentCustomFieldServiceImpl() {
        super(DocumentCustomField.class, QDocumentCustomField.documentCustomField, DocumentCustomFieldDTO.class, DocumentCustomFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list(final DocumentVO document) {
        final DynamicDocument dynamicDocument = conversionHandler.convert(DynamicDocument.class, document);
        // The view is converted to the entity so the query can compare by entity. Ties on order
        // fall back to name, so two fields with order 1 named "Size" and "Color" come out as
        // "Color", then "Size".
        return conversionHandler.convertList(CustomFieldVO.class, from($).where($.document().eq(dynamicDocument)).orderBy($.order.asc(), $.name.asc()).list($));
    }

    @Override
    public DocumentCustomField newEntity(final DocumentVO document) {
        final DocumentCustomField field = new DocumentCustomField();
        // The document must be set here, because both list and getMaxOrder filter on it.
        field.setDocument(conversionHandler.convert(DynamicDocument.class, document));
        return field;
    }

    @Override
    protected Integer getMaxOrder(final DocumentCustomField field) {
        // Only fields of the same document are considered, so each document numbers its fields on
        // its own. For a document with no fields yet, the SQL max yields null rather than zero.
        return from($).where($.document().eq(field.getDocument())).singleResult($.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return possibleValueCategoryService;
    }

    @Override
    protected BaseCustomFieldPossibleValueServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> getPossibleValueService() {
        return possibleValueService;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a field through its document to a network.
        networkPathRegistry.register($.document().network());
    }
}
