/*
 * Details page for creating and editing documents of three natures. initialize picks the form from
 * the model's runtime type. User and static forms get an upload handler, and a dynamic document
 * gets a custom-fields tab once it is no longer transient. On save, a static or user document with
 * a pending file is uploaded with the new id as its owner, and the upload handler then reloads the
 * page. Otherwise the normal after-save handling runs. New documents take their nature, category
 * and optional user from page parameters.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.json.client.JSONObject;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

public class DocumentDetailsPage extends DetailsPage<DocumentDTO, DocumentData, DocumentDataParams> {

    /**
     * Both outcomes reload the document by id, so the page shows what was stored whether or not
     * the file arrived.
     */
    private class UploadDocumentFormHandler implements Upload.UploadCompleteHandler {
        @Override
        public void onUploadDone(JSONObject response) {
            reload(getModel().getId());
            showSavedNotification();
        }

        @Override
        public void onUploadError(Throwable cause) {
            reload(getModel().getId());
            // After reloading, this defers to the interface's default error handling for the
            // failure itself.
            Upload.UploadCompleteHandler.super.onUploadError(cause);
        }
    }

    private DocumentRpcService documentService = DocumentRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(ContentManagementSubmodule.DOCUMENTS, SystemSubmodule.FIELDS);
    }

    @Override
    protected DocumentDataParams getDataParamsForNew() {
        DocumentNature nature = parameters.getRequiredEnum("nature", DocumentNature.class);
        Long categoryId = parameters.getLong("categoryId");
        // The user id is read only for user documents; every other nature gets a null id in its
        // user locator.
        Long userId = nature == DocumentNature.USER ? parameters.getLong("userId") : null;
        DocumentDataParams params = new DocumentDataParams();
        params.setNature(nature);
        params.setCategory(new DocumentCategoryVO(categoryId));
        params.setUser(new UserLocatorVO(userId));
        return params;
    }

    @Override
    protected CRUDRpcService<DocumentDTO, DocumentData, DocumentDataParams> getService() {
        return documentService;
    }

    @Override
    protected void initialize() {
        DocumentForm<?> form;
        final DocumentDTO document = getModel();
        if (document instanceof UserDocumentDTO) {
            // The second argument is true only when the page was opened with a userId parameter.
            form = new UserDocumentForm((UserDocumentData) data, parameters.getLong("userId") != null);
            ((UserDocumentForm) form).addUploadCompleteHandler(new UploadDocumentFormHandler());
        } else if (document instanceof StaticDocumentDTO) {
            form = new StaticDocumentForm<>((StaticDocumentData) data);
            ((StaticDocumentForm<?>) form).addUploadCompleteHandler(new UploadDocumentFormHandler());
        } else if (document instanceof DynamicDocumentDTO) {
            form = new DynamicDocumentForm((DynamicDocumentData) data);
            // While the document is transient, the custom-fields tab is withheld and only a
            // warning is shown.
            if (document.isTransient()) {
                Notification.information(message(ContentManagementKeys.Documents.NEW_DYNAMIC_DOCUMENT_WARNING));
            } else {
                addTab(message(ContentManagementKeys.Documents.CUSTOM_FIELDS), new FormFieldsTab((DynamicDocumentData) data));
            }
        } else {
            // Any DTO type other than the three handled here has no form.
            throw new IllegalStateException();
        }
        // The raw cast lets the wildcard-typed form be passed where the page expects its own
        // DTOForm type.
        initForm((DTOForm) form);
    }

    @Override
    protected void onAfterSave(Long id) {
        DocumentDTO document = getModel();
        // The id is stored on the model first, so the upload owner parameter below reads the id of
        // a newly created document.
        document.setId(id);
        if (document instanceof StaticDocumentDTO || document instanceof UserDocumentDTO) {
            // User documents take this branch too, so this cast depends on their form being a
            // StaticDocumentForm.
            StaticDocumentForm<?> form = (StaticDocumentForm<?>) getForm();
            if (form.haveFileToUpload()) {
                // On this path super.onAfterSave is not called. UploadDocumentFormHandler
                // completes the save by reloading once the upload ends.
                form.setVisible(false);
                form.getUpload().setParameter("ownerId", getModel().getId());
                form.getUpload().upload();
            } else {
                super.onAfterSave(id);
            }
        } else {
            super.onAfterSave(id);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.Documents.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(ContentManagementKeys.Documents.HEADING_NEW);
    }
}
