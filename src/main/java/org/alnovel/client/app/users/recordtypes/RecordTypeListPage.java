/*
 * Lists all record types from the record type service and opens a type's details page by its "id"
 * when its row is selected. Users with the system configuration manage permission also get a New
 * button with one action per record type nature, which opens the details page with a "nature"
 * parameter instead of an id. Those users can also remove rows. The table shows name and plural
 * name.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the record types
 */
public class RecordTypeListPage extends ListPage<RecordTypeVO> {

    private RecordTypeRpcService recordTypeService = RecordTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.RECORD_TYPES;
    }

    @Override
    protected void initializeComponents() {
        DataTableWithRemove<RecordTypeVO> results = new DataTableWithRemove<>();
        // Selecting a row pushes the details anchor with the type's id, so the details page shows
        // that saved type.
        results.setRecordSelectedListener(type -> Navigation.push(RecordTypesPageAnchor.DETAILS, "id", type.getId()));
        results.addColumn(new PropertyColumn<RecordTypeVO>(GeneralKeys.Ui.NAME, RecordTypeVO.NAME));
        results.addColumn(new PropertyColumn<RecordTypeVO>(UsersKeys.RecordTypes.PLURAL_NAME, RecordTypeVO.PLURAL_NAME));
        // Without the manage permission the table is read-only: no New button and no remove
        // column.
        if (LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            for (RecordTypeNature nature : RecordTypeNature.values()) {
                // The enhanced for loop gives each lambda its own nature, so each action opens a
                // new type of the nature it was added for.
                newButton.addAction(message(nature.getMessageKey()), () -> Navigation.push(RecordTypesPageAnchor.DETAILS, "nature", nature));
            }
            addAction(newButton);
            // Removal uses the same service that lists the types, and afterRemoveCallback from the
            // list page base runs after a removal.
            results.initializeRemove(recordTypeService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_RECORD_TYPES));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<RecordTypeVO>> callback) {
        // asListCallback adapts the page's callback to the service's list result.
        recordTypeService.list(asListCallback(callback));
    }
}
