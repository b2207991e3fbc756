/*
 * List page of operator groups, where getUserId picks the owning user for both the New action and
 * the search. onSearch fetches the list data for that user's locator, sets the breadcrumb from the
 * returned user and passes the groups to the table. The New action and row removal are added
 * together, only on MY_LIST or when the logged user holds USER_OPERATORS_MANAGE.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.Submodule;

/**
 * The operator groups of the logged user (MY_LIST) or of the user given by the "userId" parameter
 * (USER_LIST). Who manages them creates and removes groups.
 */
public class OperatorGroupsListPage extends ListPage<OperatorGroupVO> {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATOR_GROUPS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        final OperatorGroupResults results = new OperatorGroupResults();
        initResults(results);
        // MY_LIST needs no extra check here, as opening that anchor already requires
        // MY_OPERATORS_MANAGE_GROUPS.
        if (getPageAnchor() == OperatorGroupsPageAnchor.MY_LIST || LoggedUser.hasPermission(Permission.USER_OPERATORS_MANAGE)) {
            // Passes the owner id so that the details page creates the group for that user; on
            // MY_LIST this is the logged user's id.
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(OperatorGroupsPageAnchor.DETAILS, "userId", getUserId()));
            // Removal goes through the same RPC service that is used for listing.
            results.initializeRemove(operatorGroupService, afterRemoveCallback);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATOR_GROUPS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<OperatorGroupVO>> callback) {
        operatorGroupService.getListData(UsersHelper.getLocator(getUserId()), RpcCallback.callback(data -> {
            // The breadcrumb is set on every reply, before the groups reach the table.
            setBreadCrumbDetails(data.getUser().getDisplay());
            callback.onSuccess(data.getGroups());
        }, callback::onFailure));
    }

    private Long getUserId() {
        // Every anchor other than MY_LIST reads the required "userId" parameter.
        return getPageAnchor() == OperatorGroupsPageAnchor.MY_LIST ? LoggedUser.getUserId() : parameters.getRequiredLong("userId");
    }
}
