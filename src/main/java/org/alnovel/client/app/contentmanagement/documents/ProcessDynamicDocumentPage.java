/*
 * Loads the processing data for the documentId parameter and a user locator built from userId,
 * then shows a parameters form. Submitting the form sends the filled custom values back and puts
 * the generated HTML into the same form. The heading starts as the generic details text and is
 * replaced by the document name once the data arrives.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.Submodule;

/**
 * Processes a dynamic document for the user of the "userId" parameter, or the logged user: the
 * document's form fields are filled in, and the document generated from them is shown below
 */
public class ProcessDynamicDocumentPage extends AbstractMutableFormPage {

    private DocumentRpcService documentService = DocumentRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Asks for the translations of both submodules at once.
        return Submodules.aggregate(ContentManagementSubmodule.DOCUMENTS, SystemSubmodule.FIELDS);
    }

    @Override
    protected void initializeComponents() {
        final UserLocatorVO user = UsersHelper.getLocator(parameters.getLong("userId"));
        documentService.getProcessDynamicDocumentData(new DocumentVO(parameters.getRequiredLong("documentId")), user, data -> {
            setHeading(data.getDocument().getName());
            final DynamicDocumentParameters form = new DynamicDocumentParameters(data);
            form.setSubmitClickHandler(event -> {
                final ProcessDynamicDocumentDTO params = new ProcessDynamicDocumentDTO();
                // The document and user captured when the data loaded are reused on every submit,
                // so repeated submits process the same document for the same user.
                params.setDocument(data.getDocument());
                params.setUser(user);
                params.setFormFields(form.getCustomValues());
                // Old validation messages are cleared before each new request.
                form.clearValidationResult();
                documentService.processDynamicDocument(params, form::setHTMLContent);
            });
            setCurrentForm(form);
            add(new FormContainer(form));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.Documents.HEADING_DETAILS));
    }
}
