/*
 * Searches operators, first asking the service for search data for the locator that getUser
 * returns, then building filters and results from that reply, so both exist only after it arrives.
 * Each search sends the filter query to the service through asPageCallback. The New action is
 * added only for MY_SEARCH or USER_SEARCH, and only with the matching manage permission.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.Submodule;

/**
 * Searches the operators of the logged user (MY_SEARCH), of the user given by the "userId"
 * parameter (USER_SEARCH) or of every user visible (GLOBAL_SEARCH)
 */
public class OperatorsSearchPage extends SearchPage<OperatorQuery, OperatorWithFieldsVO> {

    private OperatorRpcService operatorService = OperatorRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // On global search the filters are told so, and the table shows the user column.
        final boolean global = getPageAnchor() == OperatorsPageAnchor.GLOBAL_SEARCH;
        operatorService.getSearchData(getUser(), data -> {
            final OperatorsSearchFilters filters = new OperatorsSearchFilters(data, global);
            // Only a reply that carries a user sets the breadcrumb.
            if (data.getUser() != null) {
                setBreadCrumbDetails(data.getUser().getDisplay());
            }
            // A new operator is registered for the logged user, or for the user whose operators are listed
            if (getPageAnchor() == OperatorsPageAnchor.MY_SEARCH && LoggedUser.hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS)) {
                // MY_DETAILS is opened without parameters.
                filters.addAction(message(GeneralKeys.Ui.NEW), query -> Navigation.push(OperatorsPageAnchor.MY_DETAILS), ActionPanel.Position.LEFT);
            } else if (getPageAnchor() == OperatorsPageAnchor.USER_SEARCH && LoggedUser.hasPermission(Permission.USER_OPERATORS_MANAGE)) {
                // The owner id comes from the reply's user, not from the page parameter.
                filters.addAction(message(GeneralKeys.Ui.NEW), query -> Navigation.push(OperatorsPageAnchor.DETAILS, "userId", data.getUser().getId()),
                        ActionPanel.Position.LEFT);
            }
            initFilters(filters);
            // The global flag doubles as showUser, adding the user column only on global search.
            initResults(new OperatorsResults(data.getProfileFieldsInList(), global));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATORS));
    }

    @Override
    protected void onSearch(final OperatorQuery query, final RpcCallback<Iterable<OperatorWithFieldsVO>> callback) {
        operatorService.search(query, asPageCallback(callback));
    }

    private UserLocatorVO getUser() {
        // GLOBAL_SEARCH, like any other anchor, gets a null locator, as it is not tied to a single
        // user.
        switch ((OperatorsPageAnchor) getPageAnchor()) {
            case MY_SEARCH:
                return UsersHelper.getLocator(LoggedUser.getUserId());
            case USER_SEARCH:
                return UsersHelper.getLocator(parameters.getRequiredLong("userId"));
            default:
                return null;
        }
    }
}
