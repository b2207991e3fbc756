/*
 * Binds the shared possible-value service logic to document form fields. Its three type parameters
 * are fixed to the document field, category and value entities, and its only member is a
 * constructor that passes the value class to the base constructor.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible values of the form fields of dynamic documents
 */
@Service
public class DocumentCustomFieldPossibleValueServiceImpl extends BaseCustomFieldPossibleValueServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    public DocumentCustomFieldPossibleValueServiceImpl() {
        // The base gets the concrete class explicitly, because erased generics cannot supply it at
        // run time.
        super(DocumentCustomFieldPossibleValue.class);
    }
}
