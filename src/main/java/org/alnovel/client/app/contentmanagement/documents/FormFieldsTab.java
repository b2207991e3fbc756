/*
 * Tab over the custom fields of one dynamic document. initialize sets up the results and, for
 * editable documents only, the new and remove actions. onSearch loads the fields of the document
 * held in data through the document custom field RPC service.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.system.fields.CustomFieldResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldRpcService;

/**
 * Lists the form fields that a dynamic document asks for when processed, a row opening the field.
 * Who manages the document creates and removes them.
 */
public class FormFieldsTab extends ListPageTab<CustomFieldVO> {

    private final DynamicDocumentData data;

    public FormFieldsTab(final DynamicDocumentData data) {
        super("formFields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final CustomFieldResults results = new CustomFieldResults(DocumentsPageAnchor.FORM_FIELD_DETAILS);
        // All fields are shown in one list without pagination.
        results.setSuppressPagination(true);
        if (data.isEditable()) {
            // Pushes FORM_FIELD_DETAILS with a documentId parameter, which
            // DocumentCustomFieldDetailsPage reads as the document of the new field.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(DocumentsPageAnchor.FORM_FIELD_DETAILS, "documentId", data.getDto().getId()));
            // After a field is removed, update() reloads the list.
            results.initializeRemove(DocumentCustomFieldRpcService.get(), field -> update());
        }
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        DocumentCustomFieldRpcService.get().list(new DocumentVO(data.getDto().getId()), asListCallback(callback));
    }
}
