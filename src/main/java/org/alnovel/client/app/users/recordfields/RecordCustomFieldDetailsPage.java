package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.CustomFieldDetailsPage;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;

/**
 * Details page for the custom fields of records. A new field belongs to the record type of the
 * recordTypeId parameter, or is shared without it.
 */
public class RecordCustomFieldDetailsPage extends CustomFieldDetailsPage<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO, RecordCustomFieldForm> {
    private RecordCustomFieldRpcService recordCustomFieldRpcService = RecordCustomFieldRpcService.get();

    @Override
    public RecordCustomFieldRpcService getService() {
        return recordCustomFieldRpcService;
    }

    @Override
    protected RecordCustomFieldForm createForm(final RecordCustomFieldData data) {
        return new RecordCustomFieldForm(data);
    }

    @Override
    protected RecordTypeVO getDataParamsForNew() {
        final Long recordTypeId = parameters.getLong("recordTypeId");
        return recordTypeId == null ? null : new RecordTypeVO(recordTypeId);
    }
}
