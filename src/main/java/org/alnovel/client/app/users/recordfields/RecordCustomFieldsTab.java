/*
 * Shows, inside a record type's page, the custom fields of that type in one unpaged list whose
 * rows open the field's DETAILS anchor. When the record type data is editable, a New action opens
 * DETAILS for the type, and removing a field refreshes the list.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.CustomFieldResults;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;

/**
 * Tab of a record type listing its custom fields, a row opening the field. Creating and removing
 * fields are offered only when the record type data is editable.
 */
public class RecordCustomFieldsTab extends ListPageTab<CustomFieldVO> {

    /**
     * Record type data given at construction; its DTO id drives both the listing and the New
     * action.
     */
    private RecordTypeData data;

    public RecordCustomFieldsTab(final RecordTypeData data) {
        super("fields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final CustomFieldResults results = new CustomFieldResults(RecordFieldsPageAnchor.DETAILS);
        results.setSuppressPagination(true);
        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(RecordFieldsPageAnchor.DETAILS, "recordTypeId", data.getDto().getId()));
            // After a removal, update() runs the search again so the removed field drops out.
            results.initializeRemove(RecordCustomFieldRpcService.get(), field -> update());
        }
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        RecordCustomFieldRpcService.get().list(new RecordTypeVO(data.getDto().getId()), asListCallback(callback));
    }
}
