/*
 * Lists the current user's documents and handles clicks on the view icon. Static and user
 * documents are downloaded through the download helper when they have a file. Dynamic documents
 * instead open the processing page for the logged-in user. Searching delegates to
 * listUserDocuments with a null first argument.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

public class DocumentsListPage extends ListPage<DocumentVO> {

    private DocumentRpcService documentService = DocumentRpcService.get();

    @Override
    public void initializeComponents() {
        DocumentResults documentResults = new DocumentResults();
        documentResults.setViewListener(document -> {
            switch (document.getNature()) {
                case STATIC, USER -> {
                    // Without a file there is nothing to download, so the user gets an information
                    // notice instead.
                    if (document.getFile() != null) {
                        ContentHelper.download("downloadDocument", "id", document.getId());
                    } else {
                        Notification.information(message(ContentManagementKeys.Documents.NO_FILE_AVAILABLE));
                    }
                }
                case DYNAMIC -> {
                    // The processing page receives the logged-in user's id and the document's id
                    // as parameters.
                    Parameters params = new Parameters();
                    params.add("userId", LoggedUser.getUserId());
                    params.add("documentId", document.getId());
                    Navigation.push(DocumentsPageAnchor.PROCESS_DYNAMIC, params);
                }
            }
        });
        initResults(documentResults);
    }

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.DOCUMENTS;
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Documents.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<DocumentVO>> callback) {
        // asListCallback adapts the page's Iterable callback to the list result that the service
        // returns.
        documentService.listUserDocuments(null, asListCallback(callback));
    }
}
