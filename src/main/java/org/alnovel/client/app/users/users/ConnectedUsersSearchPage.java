/*
 * Fetches the search data first and builds the filters and the results inside that callback, so
 * neither exists until the server answers. When the page is opened through the connected-operators
 * anchor, the query is narrowed to operators of the logged user before the filters are built from
 * it. Searches go through the same RPC service and return through the page callback. The
 * disconnect action reads the results table's current selection.
 */
package org.alnovel.client.app.users.users;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.rpc.users.ConnectedUserRpcService;
import org.alnovel.utils.Submodule;

/**
 * Searches the connected users (CONNECTED_USERS) or the logged user's connected operators
 * (CONNECTED_OPERATORS). Who manages them disconnects the selected sessions.
 */
public class ConnectedUsersSearchPage extends SearchPage<ConnectedUserQuery, ConnectedUserVO> {

    /**
     * A single service reference is shared by data loading, searching and disconnecting.
     */
    private ConnectedUserRpcService connectedUserService = ConnectedUserRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.USERS;
    }

    @Override
    protected void initializeComponents() {
        connectedUserService.getSearchData(data -> {
            // The query is changed before ConnectedUserSearchFilters is created, so the filters
            // start from the restricted query.
            if (getPageAnchor() == OperatorsPageAnchor.CONNECTED_OPERATORS) {
                data.getQuery().setOperatorsOf(UsersHelper.getLocator(LoggedUser.getUserId()));
                data.getQuery().setRoles(Collections.singleton(Role.OPERATOR));
            }
            final ConnectedUserSearchFilters filters = new ConnectedUserSearchFilters(data);
            final ConnectedUserResults results = new ConnectedUserResults(data.isCanManage());
            if (data.isCanManage()) {
                filters.addAction(message(UsersKeys.Users.DISCONNECT_USER), query -> {
                    // Collected into a set, so a session token that appears more than once is sent
                    // only once.
                    final Set<String> tokens = new HashSet<>();
                    for (final ConnectedUserVO connected : results.getSelectedRecords()) {
                        tokens.add(connected.getSessionToken());
                    }
                    // With no rows selected the action does nothing, and no confirmation is shown.
                    if (!tokens.isEmpty()) {
                        // Disconnection runs only after confirmation. Afterwards update() re-runs
                        // the search so the disconnected sessions drop out; the returned count is
                        // not used.
                        Notification.confirm(message(GeneralKeys.Ui.ACTION_CONFIRMATION),
                                (NotificationCallback) result -> connectedUserService.disconnectBySessionTokens(tokens, count -> update()));
                    }
                }, ActionPanel.Position.LEFT);
            }
            // Filters and results are registered only here, after the search data has arrived.
            initFilters(filters);
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(getPageAnchor() == OperatorsPageAnchor.CONNECTED_OPERATORS ? GeneralKeys.Menu.COMMUNITY_OPERATORS_CONNECTED
                : GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_CONNECTED_USERS));
    }

    @Override
    protected void onSearch(final ConnectedUserQuery query, final RpcCallback<Iterable<ConnectedUserVO>> callback) {
        connectedUserService.search(query, asPageCallback(callback));
    }
}
