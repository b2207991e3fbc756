/*
 * Lists the custom fields of one nature. Each caller supplies the heading, the details anchor, the
 * manage permission, the CRUD service and the function that fetches the fields. The results table
 * opens a field through the details anchor. The New action and removal are wired only for users
 * holding the manage permission. Each search runs the fetching function.
 */
package org.alnovel.client.app.system.fields;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * Lists the custom fields of a nature, a row opening the field. Who has the manage permission
 * creates and removes them.
 */
public class CustomFieldListPage extends ListPage<CustomFieldVO> {

    private final MessageKey heading;
    private final PageAnchor<?> detailsAnchor;
    private final Permission managePermission;
    private final CRUDRpcService<?, ?, ?> service;
    /**
     * Called with a callback that receives the fields as a list; onSearch adapts the page's
     * iterable callback to it.
     */
    private final Consumer<RpcCallback<List<CustomFieldVO>>> lister;

    public CustomFieldListPage(final MessageKey heading, final PageAnchor<?> detailsAnchor, final Permission managePermission,
            final CRUDRpcService<?, ?, ?> service, final Consumer<RpcCallback<List<CustomFieldVO>>> lister) {
        this.heading = heading;
        this.detailsAnchor = detailsAnchor;
        this.managePermission = managePermission;
        this.service = service;
        this.lister = lister;
    }

    @Override
    public Submodule requiredTranslation() {
        // Texts come from the FIELDS submodule, whatever nature the page lists.
        return SystemSubmodule.FIELDS;
    }

    @Override
    protected void initializeComponents() {
        // The table gets the details anchor, so a selected row opens that field by its id.
        final CustomFieldResults results = new CustomFieldResults(detailsAnchor);
        initResults(results);
        // Without the manage permission the page shows the rows only: there is no New action and
        // no removal.
        if (LoggedUser.hasPermission(managePermission)) {
            // Opens the details anchor with no id parameter.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(detailsAnchor));
            // Removal goes through the given service, then runs the afterRemoveCallback inherited
            // from the list page.
            results.initializeRemove(service, afterRemoveCallback);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(heading));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        // Each search asks the fetching function again, wrapping the page's callback so the list
        // it returns fills the results.
        lister.accept(asListCallback(callback));
    }
}
