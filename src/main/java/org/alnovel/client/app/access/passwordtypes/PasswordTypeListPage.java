/*
 * Lists password types in a table where users can open, create and remove them.
 * initializeComponents builds the table once: a row click pushes the DETAILS anchor with that
 * row's id. Creation and removal are added only for users holding the user configuration manage
 * permission. onSearch then fills the table through the RPC service's list call.
 */
package org.alnovel.client.app.access.passwordtypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.PasswordTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the password types
 */
public class PasswordTypeListPage extends ListPage<PasswordTypeVO> {

    /**
     * One service handle is used by both onSearch and the table's remove action, so listing and
     * removing go to the same RPC service.
     */
    private PasswordTypeRpcService passwordTypeService = PasswordTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PASSWORD_TYPES;
    }

    @Override
    protected void initializeComponents() {
        DataTableWithRemove<PasswordTypeVO> results = new DataTableWithRemove<>();
        results.setRecordSelectedListener(type -> Navigation.push(PasswordTypesPageAnchor.DETAILS, "id", type.getId()));
        results.addColumn(new PropertyColumn<PasswordTypeVO>(GeneralKeys.Ui.NAME, PasswordTypeVO.NAME));
        results.addColumn(new PropertyColumn<PasswordTypeVO>(GeneralKeys.Ui.INTERNAL_NAME, PasswordTypeVO.INTERNAL_NAME));
        // Without the manage permission the page is read-only: there is no "new" action and the
        // table's remove is never initialized.
        if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            // Pushing DETAILS without an "id" parameter opens the details page empty, for a new
            // password type.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(PasswordTypesPageAnchor.DETAILS));
            results.initializeRemove(passwordTypeService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PASSWORD_TYPES));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<PasswordTypeVO>> callback) {
        passwordTypeService.list(asListCallback(callback));
    }
}
