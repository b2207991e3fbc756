/*
 * Form bound to the properties every document shares, built field by field in the constructor: a
 * required name, a description, an optional required category and an enabled flag. Subclasses pass
 * false for withCategory to drop the category, and add their own fields after calling super, so
 * those fields come after these. getDocument returns the bound model cast to the subclass's DTO
 * type.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.NamedEntityDTO;

/**
 * Edits the properties shared by every document: its name, description, category and whether it is
 * enabled
 */
public class DocumentForm<DTO extends DocumentDTO> extends DTOForm<DocumentDTO, DocumentData> {

    public DocumentForm(final DocumentData data) {
        // The public constructor always includes the category field.
        this(data, true);
    }

    /**
     * @param withCategory Whether the document belongs to a category, as shared documents do
     */
    protected DocumentForm(final DocumentData data, final boolean withCategory) {
        super(data);
        final TextField name = bind(NamedEntityDTO.NAME, new TextField(message(ContentManagementKeys.Documents.NAME)));
        name.setRequired(true);
        add(name);
        add(bind(DocumentDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION))));
        if (withCategory) {
            final SingleSelectionField<DocumentCategoryVO> category = bind(DocumentDTO.CATEGORY,
                    new SingleSelectionField<>(message(ContentManagementKeys.Documents.CATEGORY)));
            category.setRequired(true);
            // The options come from data.getCategories(), so only categories listed in the loaded
            // data can be picked.
            category.setOptions(data.getCategories());
            add(category);
        }
        add(bind(DocumentDTO.ENABLE, new BooleanField(message(GeneralKeys.Ui.ENABLED))));
    }

    @SuppressWarnings("unchecked")
    public DTO getDocument() {
        // Unchecked cast, which holds only when the model really is of the subclass's DTO type.
        return (DTO) getModel();
    }
}
