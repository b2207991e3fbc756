/*
 * Adapts the generic custom field details page to advertisement fields. It supplies the ad custom
 * field RPC service, builds an AdCustomFieldForm from the loaded data, and asks for no parameters
 * when a new field is created.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.system.fields.CustomFieldDetailsPage;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.rpc.marketplace.AdCustomFieldRpcService;

/**
 * Details page for the custom fields of advertisements
 */
public class AdCustomFieldDetailsPage extends CustomFieldDetailsPage<AdCustomFieldDTO, AdCustomFieldData, Void, AdCustomFieldForm> {
    private AdCustomFieldRpcService adCustomFieldRpcService = AdCustomFieldRpcService.get();

    @Override
    public AdCustomFieldRpcService getService() {
        return adCustomFieldRpcService;
    }

    @Override
    protected AdCustomFieldForm createForm(final AdCustomFieldData data) {
        return new AdCustomFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        // Void is the parameter type, so null is the only value available and new fields carry no
        // extra parameters.
        return null;
    }
}
