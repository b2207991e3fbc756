/*
 * Decides who may search, read, process, upload to and create documents before each call is handed
 * to the local document service. Shared documents are checked against the category sets the local
 * category service returns for viewing and managing. User documents are checked against
 * permissions on their owner, with extra flags for brokers and for the owner. Single-document
 * methods convert the VO to an entity and run the base's view or manage check, which ends in
 * doHasViewAccess or doHasManageAccess.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.UserDocument;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.DocumentService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for documents. Shared documents are seen in the categories of the products of the user, and managed in the
 * categories the products allow managing. Individual documents are seen by their user when visible to members, and by who manages
 * that user.
 */
@Security
public class DocumentServiceSecurity extends CRUDServiceSecurity<DocumentDTO, Document, DocumentData, DocumentDataParams> implements DocumentService {

    @Autowired
    private DocumentServiceLocal documentService;
    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;

    public DocumentServiceSecurity() {
        super(Document.class);
    }

    @Override
    public DocumentSearchData getDocumentSearchData(final UserLocatorVO locator) throws FrameworkException {
        // A null user here means a general search, which needs the administrator view permissions;
        // otherwise the permission builder for that user, with the two MY_ permissions and
        // USER_DOCUMENTS_VIEW, must grant access.
        final User user = conversionHandler.convert(User.class, locator);
        if (user == null) {
            checkPermission(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW);
        } else if (!permission(user).my(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW).my(Permission.MY_SHARED_DOCUMENTS_VIEW).user(Permission.USER_DOCUMENTS_VIEW)
                .granted()) {
            throw new PermissionDeniedException();
        }
        return documentService.getDocumentSearchData(locator);
    }

    @Override
    public RawFileVO getDocumentFile(final DocumentVO documentVO) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Document.class, documentVO));
        return documentService.getDocumentFile(documentVO);
    }

    @Override
    public ProcessDynamicDocumentData getProcessDynamicDocumentData(final DocumentVO documentVO, final UserLocatorVO locator) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Document.class, documentVO));
        return documentService.getProcessDynamicDocumentData(documentVO, locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Document entity) {
        return true;
    }

    @Override
    public List<DocumentVO> listUserDocuments(final UserLocatorVO locator) throws FrameworkException {
        // With no locator the current user is taken; an unresolved user, or one the session does
        // not relate to, is denied before the service lists anything.
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        if (user == null || !getSessionData().relatesTo(user)) {
            throw new PermissionDeniedException();
        }
        return documentService.listUserDocuments(locator);
    }

    @Override
    public SerializableInputStream readContent(final DocumentVO documentVO) throws FrameworkException {
        checkViewAccess(conversionHandler.convert(Document.class, documentVO));
        return documentService.readContent(documentVO);
    }

    @Override
    public void saveFile(final DocumentVO documentVO, final String contentType, final String fileName, final SerializableInputStream contents)
            throws FrameworkException {
        // Writing the file changes the document, so manage access is checked rather than the view
        // access the read methods use.
        checkManageAccess(conversionHandler.convert(Document.class, documentVO));
        documentService.saveFile(documentVO, contentType, fileName, contents);
    }

    @Override
    public String processDynamicDocument(final ProcessDynamicDocumentDTO params) throws ValidationException {
        // Generating a dynamic document only needs view access to it; the document is read from
        // the params, so params itself must not be null.
        checkViewAccess(conversionHandler.convert(Document.class, params.getDocument()));
        return documentService.processDynamicDocument(params);
    }

    @Override
    public Page<DocumentVO> search(final DocumentQuery params) throws FrameworkException {
        // The own branch is taken only when a user is logged in and the query's user converts to
        // that same user; a guest or a query for another user falls to the general permissions.
        // Example: a member searching their own documents needs the MY_ permissions, while
        // searching someone else's goes through the DOCUMENTS_VIEW and USER_DOCUMENTS_VIEW check.
        if (getLoggedUser() != null && getLoggedUser().equals(conversionHandler.convert(User.class, params.getUser()))) {
            checkPermission(Permission.MY_SHARED_DOCUMENTS_VIEW, Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
        } else {
            checkPermission(Permission.DOCUMENTS_VIEW, Permission.USER_DOCUMENTS_VIEW);
        }
        return documentService.search(params);
    }

    @Override
    protected void checkCreateNew(final DocumentDataParams params) {
        // A user document needs a resolvable owner and USER_DOCUMENTS_MANAGE over that owner; any
        // other nature needs at least one document category the session may manage.
        if (params.getNature() == DocumentNature.USER) {
            final User user = conversionHandler.convert(User.class, params.getUser());
            if (user == null || !permission(user).user(Permission.USER_DOCUMENTS_MANAGE).granted()) {
                throw new PermissionDeniedException();
            }
        } else if (documentCategoryService.getDocumentCategoriesManage().isEmpty()) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected boolean doHasManageAccess(final Document document) {
        // For user documents the owner permission comes first; a broker who holds it still needs
        // the document's broker-manageable flag, while a non-broker needs nothing more.
        if (document instanceof UserDocument) {
            final UserDocument userDocument = (UserDocument) document;
            final User user = userDocument.getUser();
            if (!permission(user).user(Permission.USER_DOCUMENTS_MANAGE).granted()) {
                return false;
            }
            // Brokers only manage the documents flagged as manageable by brokers
            return !isBroker() || userDocument.isBrokerManageable();
        }
        // Shared documents are managed only in a category of the manage set; a document with no
        // category is never manageable.
        final DocumentCategory category = document.getCategory();
        return category != null && documentCategoryService.getDocumentCategoriesManage().contains(category);
    }

    @Override
    protected boolean doHasViewAccess(final Document document) {
        if (document instanceof UserDocument) {
            final UserDocument userDocument = (UserDocument) document;
            final User user = userDocument.getUser();
            // The owner's own document is decided here alone: it must be visible to members and
            // the session must hold MY_INDIVIDUAL_DOCUMENTS_VIEW, and the broker and
            // user-permission steps below are not consulted.
            if (user.equals(getLoggedUser())) {
                return userDocument.isMemberVisible() && hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
            }
            // For anyone else, a broker is refused documents not flagged visible to brokers before
            // the owner permission is looked at.
            if (isBroker() && !userDocument.isBrokerVisible()) {
                return false;
            }
            return permission(user).user(Permission.USER_DOCUMENTS_VIEW).granted();
        }
        // Shared documents are seen when their category is in the view set; no category means no
        // access.
        final DocumentCategory category = document.getCategory();
        return category != null && documentCategoryService.getDocumentCategoriesView().contains(category);
    }

    @Override
    protected CRUDServiceLocal<Document, DocumentDTO, DocumentData, DocumentDataParams> getImplementation() {
        return documentService;
    }
}
