/*
 * Eagerly created singleton that turns each DOCUMENTS anchor into a new page instance. It gives
 * the base class its submodule and its anchor enum.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.contentmanagement.documentfields.DocumentCustomFieldDetailsPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Singleton that builds the pages of the DOCUMENTS submodule.
 */
public class DocumentsPageInstantiator extends BasePageInstantiator<DocumentsPageAnchor> {

    private static final DocumentsPageInstantiator INSTANCE = new DocumentsPageInstantiator();

    public static DocumentsPageInstantiator instance() {
        return INSTANCE;
    }

    private DocumentsPageInstantiator() {
        super(ContentManagementSubmodule.DOCUMENTS, DocumentsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final DocumentsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            // The three search anchors share one page class. DocumentsSearchFilters tells them
            // apart by the anchor it is given, and shows the range filter only for
            // SYSTEM_DOCUMENTS.
            case SYSTEM_DOCUMENTS:
            case MY_DOCUMENTS:
            case USER_DOCUMENTS:
                return new DocumentsSearchPage();
            case LIST:
                return new DocumentsListPage();
            case DETAILS:
                return new DocumentDetailsPage();
            case FORM_FIELD_DETAILS:
                return new DocumentCustomFieldDetailsPage();
            case PROCESS_DYNAMIC:
                return new ProcessDynamicDocumentPage();
            // Every current constant has a case, so null is reached only by a constant that is
            // added later without one.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
