package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;

/**
 * Tab of a record type listing its custom fields
 */
public class RecordCustomFieldsTab extends ListPageTab<CustomFieldVO> {

    private RecordTypeData data;

    public RecordCustomFieldsTab(final RecordTypeData data) {
        super("fields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<CustomFieldVO> results = new DataTable<>();
        results.setSuppressPagination(true);
        results.addColumn(new PropertyColumn<CustomFieldVO>(GeneralKeys.Ui.NAME, CustomFieldVO.NAME));
        results.addColumn(new PropertyColumn<CustomFieldVO>(GeneralKeys.Ui.INTERNAL_NAME, CustomFieldVO.INTERNAL_NAME));
        results.addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.TYPE, CustomFieldVO.TYPE));
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        RecordCustomFieldRpcService.get().list(new RecordTypeVO(data.getDto().getId()), asListCallback(callback));
    }
}
