/*
 * Search page for documents that changes its behaviour according to the page anchor: one user's
 * documents (the user comes from the "userId" parameter), the logged user's own documents, or the
 * general list. Setup is asynchronous, so the search data is fetched first. Only inside that
 * callback are the filters, the results table, the listeners and the "new" buttons built, which
 * means any helper that reads data, filters, results or userId must run after it. After each
 * search, the document range chosen in the filters decides which result columns are shown. Record
 * selection, view and "new" actions each navigate with their own parameters.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class DocumentsSearchPage extends SearchPage<DocumentQuery, DocumentVO> {

    private DocumentRpcService documentService = DocumentRpcService.get();
    /**
     * Target user for links to USER-nature documents. It is set in the search data callback: from
     * the "userId" parameter on the user documents page, otherwise to the logged user.
     */
    private Long userId;
    private DocumentManageResults results;
    private DocumentsSearchFilters filters;
    private DocumentSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.DOCUMENTS;
    }

    @Override
    protected void initializeComponents() {
        // Stays null for the general list, so the search data is fetched without a target user.
        UserLocatorVO user = null;
        if (isUserDocuments()) {
            user = new UserLocatorVO(getParameters().getRequiredLong("userId"));
        } else if (isMyDocuments()) {
            user = new UserLocatorVO(LoggedUser.getUserId());
        }
        // Everything below depends on the fetched data, so it runs in the callback; until the
        // callback runs, filters, results and data are still null.
        documentService.getDocumentSearchData(user, result -> {
            data = result;

            filters = new DocumentsSearchFilters(data, getPageAnchor());
            initFilters(filters);

            results = new DocumentManageResults(data, getPageAnchor());
            results.initializeRemove((CRUDRpcService) documentService, afterRemoveCallback);

            // Here isUserDocuments() decides both whether the category filter is offered and where
            // userId comes from.
            if (isUserDocuments()) {
                // The category list isn't applicable for user documents
                filters.hideCategories();
                userId = getParameters().getRequiredLong("userId");
            } else {
                // For any user documents, the target user is the logged user
                userId = LoggedUser.getUserId();

                // Set the document category options as the view categories
                filters.setDocumentCategoryOptions(data.getViewCategories());
            }

            // These must follow the assignments above: addActionButtons reads data and filters,
            // and the listeners later read userId and the filter model.
            addResultsRecordListener();
            addResultsViewListener();
            addActionButtons();
            addResultsManageableListener();

            // The results table is handed to the page only after all of its listeners are
            // installed.
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Documents.HEADING_LIST));
    }

    @Override
    protected void onAfterSearch(Iterable<DocumentVO> results) {
        // SHARED shows the nature column and INDIVIDUAL shows the user column. Any other range,
        // including null, hides both columns.
        DocumentRange range = filters.getModel().getDocumentRange();
        this.results.setNatureVisible(range == DocumentRange.SHARED);
        this.results.setUserVisible(range == DocumentRange.INDIVIDUAL);
    }

    @Override
    protected void onSearch(DocumentQuery query, RpcCallback<Iterable<DocumentVO>> callback) {
        documentService.search(query, asPageCallback(callback));
    }

    private void addActionButtons() {
        // Shared documents count as manageable when the logged user can manage at least one
        // category.
        boolean canManageIndividual = data.isCanManageIndividual();
        boolean canManageShared = CollectionHelper.isNotEmpty(data.getManageCategories());
        // The user documents page offers a single USER button. Elsewhere a multi-action button
        // gets one entry per nature the user may create: USER needs canManageIndividual, and every
        // other nature needs canManageShared. For example, with no individual permission and one
        // manageable category, only the non-USER entries appear.
        if (isUserDocuments()) {
            if (canManageIndividual) {
                ActionButton action = new ActionButton(message(ContentManagementKeys.Documents.NEW_USER));
                action.addClickHandler(event -> executeActionListener(DocumentNature.USER));
                filters.addAction(action, ActionPanel.Position.LEFT);
            }
        } else if (canManageIndividual || canManageShared) {
            MultiActionButton newDocumentAction = new MultiActionButton(message(ContentManagementKeys.Documents.NEW_DOCUMENT));
            for (final DocumentNature documentNature : DocumentNature.values()) {
                // The multi-action button is added even if every nature is skipped, as long as one
                // of the two flags was true.
                boolean addAction = documentNature == DocumentNature.USER ? canManageIndividual : canManageShared;
                if (addAction) {
                    newDocumentAction.addAction(message(documentNature.getMessageKey()),
                            () -> executeActionListener(documentNature));
                }
            }
            filters.addAction(newDocumentAction, ActionPanel.Position.LEFT);
        }
    }

    private void addResultsManageableListener() {
        // On the user documents page, and for any USER-nature document, a record is manageable
        // only if it is USER nature, the logged user has USER_DOCUMENTS_MANAGE, and the broker
        // check passes. So a non-USER record on that page is never manageable. All other documents
        // are manageable when their category is among manageCategories.
        results.addDocumentManageable((page, document, manageCategories) -> {
            if (isUserDocuments() || document.getNature() == DocumentNature.USER) {
                boolean isManageable = true;
                // See if the document is broker manageable
                if (isUserDocuments()
                        && LoggedUser.isBroker()
                        && !LoggedUser.getUserId().equals(userId)
                        && document instanceof UserDocumentVO) {
                    isManageable = ((UserDocumentVO) document).isBrokerManageable();
                }
                if (document.getNature() == DocumentNature.USER
                        && LoggedUser.hasPermission(Permission.USER_DOCUMENTS_MANAGE)
                        && isManageable) {
                    return true;
                } else {
                    return false;
                }
            }
            return manageCategories.contains(document.getCategory());
        });
    }

    private void addResultsRecordListener() {
        results.setRecordSelectedListener(new NavigateOnRecordSelected<DocumentVO>() {
            @Override
            protected String resolveHistoryToken(DocumentVO record) {
                // The details token always carries the document id. USER-nature documents also
                // carry userId, which is needed to resolve the owning user.
                Parameters params = new Parameters();
                params.setLong("id", record.getId());
                if (record.getNature() == DocumentNature.USER) {
                    params.setLong("userId", userId);
                }
                return Pages.token(DocumentsPageAnchor.DETAILS, params);
            }
        });
    }

    private void addResultsViewListener() {
        results.setViewListener(document -> {
            // STATIC and USER documents are downloaded by id. DYNAMIC documents open the
            // processing page with this page's "userId" parameter, read with getLong rather than
            // getRequiredLong, plus the document id. Any other nature does nothing.
            switch (document.getNature()) {
                case STATIC:
                case USER:
                    ContentHelper.download("downloadDocument", "id", document.getId());
                    break;
                case DYNAMIC:
                    Parameters params = new Parameters();
                    params.add("userId", getParameters().getLong("userId"));
                    params.add("documentId", document.getId());
                    Navigation.push(DocumentsPageAnchor.PROCESS_DYNAMIC, params);
                    break;
                default:
                    // No action needed
            }
        });
    }

    private void executeActionListener(DocumentNature documentNature) {
        Parameters params = new Parameters();
        // The details page always receives the nature. USER documents created from the user
        // documents page take the user selected in the filters. Every other case takes the
        // category selected in the filters instead.
        params.setEnum("nature", documentNature);
        if (documentNature == DocumentNature.USER && isUserDocuments()) {
            params.setLong("userId", EntityVO.getId(filters.getModel().getUser()));
        } else {
            DocumentCategoryVO category = filters.getSelectedCategory();
            params.setLong("categoryId", EntityVO.getId(category));
        }
        Navigation.push(DocumentsPageAnchor.DETAILS, params);
    }

    private boolean isMyDocuments() {
        // The two anchor checks are mutually exclusive. Any anchor other than MY_DOCUMENTS and
        // USER_DOCUMENTS is treated as the general document list.
        if (getPageAnchor() == DocumentsPageAnchor.MY_DOCUMENTS) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isUserDocuments() {
        if (getPageAnchor() == DocumentsPageAnchor.USER_DOCUMENTS) {
            return true;
        } else {
            return false;
        }
    }

}
