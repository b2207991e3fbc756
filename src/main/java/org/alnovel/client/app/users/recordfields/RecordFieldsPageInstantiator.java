/*
 * Maps each RECORD_FIELDS anchor to a new page: the shared list becomes a generic custom field
 * list, and any other anchor becomes a record custom field details page.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.fields.CustomFieldListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;

/**
 * Singleton that builds the pages of the RECORD_FIELDS submodule.
 */
public class RecordFieldsPageInstantiator extends BasePageInstantiator<RecordFieldsPageAnchor> {

    /**
     * Created eagerly; the private constructor keeps instance() the only way to reach it.
     */
    private static final RecordFieldsPageInstantiator INSTANCE = new RecordFieldsPageInstantiator();

    public static RecordFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private RecordFieldsPageInstantiator() {
        super(UsersSubmodule.RECORD_FIELDS, RecordFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SHARED_LIST:
                // The list's rows open DETAILS, SYSTEM_CONFIGURATION_MANAGE is passed for changes,
                // and it loads fields by calling list with a null record type.
                return new CustomFieldListPage(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SHARED_RECORD_FIELDS, RecordFieldsPageAnchor.DETAILS,
                        Permission.SYSTEM_CONFIGURATION_MANAGE, RecordCustomFieldRpcService.get(), callback -> RecordCustomFieldRpcService.get().list(null, callback));
            default:
                return new RecordCustomFieldDetailsPage();
        }
    }
}
