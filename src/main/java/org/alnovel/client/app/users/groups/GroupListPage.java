/*
 * List page of groups. initializeComponents asks the group service for search data, and only then
 * are the query and the table set up, so onSearch relies on initialize having run first. The same
 * page serves the network list and the global list, told apart by its anchor, which decides the
 * details anchor and which natures can be created.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.rpc.users.GroupRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the groups that the query of the search data finds, in a network or globally
 */
public class GroupListPage extends ListPage<BasicGroupVO> {

    private GroupRpcService groupService = GroupRpcService.get();
    private BasicGroupQuery query;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.GROUPS;
    }

    @Override
    protected void initializeComponents() {
        // The table is built in the callback, once the search data has arrived.
        groupService.getSearchData(RpcCallback.callback(this::initialize));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<BasicGroupVO>> callback) {
        // Searches with the query kept by initialize; the results go through the page callback.
        groupService.search(query, asPageCallback(callback));
    }

    private void initialize(final GroupSearchData data) {
        query = data.getQuery();
        // The global details create administrator groups alone
        boolean global = getPageAnchor() == GroupsPageAnchor.GLOBAL_LIST;
        GroupsPageAnchor details = global ? GroupsPageAnchor.GLOBAL_DETAILS : GroupsPageAnchor.DETAILS;
        DataTableWithRemove<BasicGroupVO> results = new DataTableWithRemove<>();
        // Selecting a row opens its details by id, while the new button passes a nature instead.
        results.setRecordSelectedListener(group -> Navigation.push(details, "id", group.getId()));
        results.addColumn(new PropertyColumn<BasicGroupVO>(GeneralKeys.Ui.NAME, BasicGroupVO.NAME));
        if (data.isCanCreateNew()) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // The global list offers only the administrator group nature; the network list offers
            // every nature.
            for (BasicGroupNature nature : global ? new BasicGroupNature[] { BasicGroupNature.ADMIN_GROUP } : BasicGroupNature.values()) {
                newButton.addAction(message(nature.getMessageKey()), () -> Navigation.push(details, "nature", nature));
            }
            addAction(newButton);
        }
        if (data.isCanRemove()) {
            // The remove column is added only when the data allows removal, and
            // afterRemoveCallback runs after each removal.
            results.initializeRemove(groupService, afterRemoveCallback);
        }
        initResults(results);
    }
}
