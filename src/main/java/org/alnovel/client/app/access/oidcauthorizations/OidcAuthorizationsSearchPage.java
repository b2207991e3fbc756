/*
 * Search page for OIDC authorizations, serving both the SEARCH and MY_OPERATORS anchors. It
 * fetches search data asynchronously, passing a locator for the logged user's id only in
 * my-operators mode. Then initialize adjusts the query for that mode and builds the filters and
 * the results table. onSearch forwards each query to the service. data is set in the callback, so
 * filters and results exist only after it returns.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.OidcAuthorizationRpcService;
import org.alnovel.utils.Submodule;

public class OidcAuthorizationsSearchPage extends SearchPage<OidcAuthorizationQuery, OidcAuthorizationVO> {

    private OidcAuthorizationRpcService oidcAuthorizationService = OidcAuthorizationRpcService.get();
    private OidcAuthorizationSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.OIDC_AUTHORIZATIONS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // A null locator asks for general search data. In my-operators mode, the data is requested
        // for the logged user.
        final UserLocatorVO user = myOperators() ? new UserLocatorVO(LoggedUser.getUserId()) : null;
        oidcAuthorizationService.getSearchData(user, searchData -> {
            data = searchData;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.OidcAuthorizations.HEADING_SEARCH));
    }

    @Override
    protected void onSearch(final OidcAuthorizationQuery query, final RpcCallback<Iterable<OidcAuthorizationVO>> callback) {
        // asPageCallback adapts the table's callback to the paged result returned by the service.
        oidcAuthorizationService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        // Computed once and used twice: to adjust the query and to hide the user filter.
        final boolean myOperators = myOperators();
        if (myOperators) {
            // Clear the consent by filter and restrict to the logged user's operators
            final OidcAuthorizationQuery query = data.getQuery();
            // These changes happen before initFilters, which builds the form from the same search
            // data. The consent-by value is cleared, the query is limited to operators, and the
            // user is fixed to the logged user.
            query.setConsentBy(null);
            query.setOperatorsOnly(true);
            query.setUser(LoggedUser.getUser());
        }
        // Initialize filters
        initFilters(new OidcAuthorizationsSearchFilters(data, !myOperators));
        // Initialize results
        initResults(new OidcAuthorizationsResults());
    }

    /**
     * True only when the page was opened through the MY_OPERATORS anchor.
     */
    private boolean myOperators() {
        if (getPageAnchor() == OidcAuthorizationsPageAnchor.MY_OPERATORS) {
            return true;
        }
        return false;
    }
}
