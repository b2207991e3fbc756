/*
 * Binds the shared possible-value-category service logic to document form fields. Its three type
 * parameters are fixed to the document field, category and value entities, and its only member is
 * a constructor that passes the category class to the base constructor.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.springframework.stereotype.Service;

/**
 * Implementation for the service of the possible value categories of the form fields of dynamic documents
 */
@Service
public class DocumentCustomFieldPossibleValueCategoryServiceImpl extends BaseCustomFieldPossibleValueCategoryServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    public DocumentCustomFieldPossibleValueCategoryServiceImpl() {
        // The base receives the concrete entity class as an object, since generic type arguments
        // are erased at run time.
        super(DocumentCustomFieldPossibleValueCategory.class);
    }
}
