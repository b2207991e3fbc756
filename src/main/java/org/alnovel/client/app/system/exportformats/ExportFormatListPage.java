/*
 * Lists export formats. For users holding the configuration-manage permission it also adds a New
 * action and row removal. A search calls the export format service's list, with the page's
 * callback adapted by asListCallback.
 */
package org.alnovel.client.app.system.exportformats;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.rpc.system.ExportFormatRpcService;
import org.alnovel.utils.Submodule;

public class ExportFormatListPage extends ListPage<ExportFormatVO> {
    private ExportFormatRpcService exportFormatService = ExportFormatRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.EXPORT_FORMATS;
    }

    @Override
    protected void initializeComponents() {
        // Checked once when the components are built. Without the permission the list is
        // read-only, with neither the New action nor removal wired.
        final boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        ExportFormatResults exportFormatsList = new ExportFormatResults();
        initResults(exportFormatsList);

        if (editable) {
            // New opens the details anchor with no id, which leads to the create case of the
            // details page.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(ExportFormatPageAnchor.DETAILS));
            // Removal goes through the same export format service and ends in the inherited
            // afterRemoveCallback.
            exportFormatsList.initializeRemove(exportFormatService, afterRemoveCallback);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.ExportFormats.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ExportFormatVO>> callback) {
        exportFormatService.list(asListCallback(callback));
    }

}
