package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;

/**
 * Edits a document whose content is a page, filled with the user's data and form fields when
 * processed
 */
public class DynamicDocumentForm extends DocumentForm<DynamicDocumentDTO> {

    public DynamicDocumentForm(final DynamicDocumentData data) {
        super(data);
        final RichTextField page = bind(DynamicDocumentDTO.DOCUMENT_PAGE.getName(), new RichTextField(message(ContentManagementKeys.Documents.DOCUMENT_PAGE)));
        page.setRequired(true);
        add(page);
    }
}
