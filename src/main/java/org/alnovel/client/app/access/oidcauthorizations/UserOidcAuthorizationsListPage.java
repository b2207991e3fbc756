/*
 * Lists the OIDC authorizations granted by one user: the logged user for the MINE anchor,
 * otherwise the user named by the userId page parameter. Setup happens in two steps.
 * initializeComponents fetches the search data asynchronously, and only its callback stores that
 * data and builds the results. onSearch then reads the query held in that stored data.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.OidcAuthorizationRpcService;
import org.alnovel.utils.Submodule;

public class UserOidcAuthorizationsListPage extends ListPage<OidcAuthorizationVO> {
    private OidcAuthorizationRpcService oidcAuthorizationService = OidcAuthorizationRpcService.get();
    /**
     * Search data from the server. It is null until the getSearchData callback runs, and its query
     * is what onSearch sends.
     */
    private OidcAuthorizationSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.OIDC_AUTHORIZATIONS;
    }

    @Override
    protected void initializeComponents() {
        // Resolve the user to use
        Long userId = getPageAnchor() == OidcAuthorizationsPageAnchor.MINE ? LoggedUser.getBasicUserId() : parameters.getRequiredLong("userId");
        // The request is made for the resolved user id, and initialize runs only once the search
        // data has arrived.
        oidcAuthorizationService.getSearchData(new UserLocatorVO(userId), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.OidcAuthorizations.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<OidcAuthorizationVO>> callback) {
        // Reuses the query object that initialize set to unlimited, so each search fetches the
        // authorizations without paging.
        oidcAuthorizationService.search(data.getQuery(), asPageCallback(callback));
    }

    private void initialize() {
        // Fetch all authorizations, without paging
        data.getQuery().setUnlimited();
        // The results are created only after the query is prepared, when data is known to be set.
        initResults(new UserOidcAuthorizationsResults());
    }
}
