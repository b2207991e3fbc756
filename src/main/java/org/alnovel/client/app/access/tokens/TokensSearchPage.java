/*
 * Provides the search page for tokens of the type given by the required "type" parameter.
 * initializeComponents loads the TokenSearchData for that type asynchronously. The callback sets
 * the heading and then builds the filter form and results panel. Each search sends the
 * filter-bound TokenQuery to tokenService.search, and export formats trigger downloads of the
 * current query's results.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.access.TokenRpcService;
import org.alnovel.utils.Submodule;

public class TokensSearchPage extends SearchPage<TokenQuery, TokenVO> {

    private TokenRpcService tokenService;

    private SearchFiltersForm<TokenQuery> searchFiltersPanel;
    private TokenSearchData data;
    private TokensResults tokensResults;

    public TokensSearchPage() {
        tokenService = TokenRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS, AccessSubmodule.TOKENS);
    }

    @Override
    protected void initializeComponents() {
        // Type param is always set
        Long tokenTypeId = parameters.getRequiredLong("type");
        // The filters and results depend on this response, so they are built only inside the
        // callback.
        tokenService.getSearchData(new TokenPrincipalTypeVO(tokenTypeId), new RpcCallback<TokenSearchData>() {
            @Override
            public void onSuccess(TokenSearchData result) {
                data = result;
                setHeading(data.getType().getPluralName());
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
    }

    @Override
    protected void initializeMenuToken() {
        // Ensure that the menu token is also for the current type
        Long typeId = parameters.getRequiredLong("type");
        Parameters params = new Parameters();
        params.add("type", typeId);
        setMenuToken(Pages.token(TokensPageAnchor.SEARCH, params));
    }

    @Override
    protected void onSearch(TokenQuery query, RpcCallback<Iterable<TokenVO>> callback) {
        // The query passed in is the one bound to the filter form, and asPageCallback adapts the
        // results callback for the search service call.
        tokenService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        TokensPageAnchor detailsAnchor = TokensPageAnchor.DETAILS;
        // The details anchor is handed to the filters so their Add-new action opens the token
        // details page.
        searchFiltersPanel = new TokenSearchFilters(data, detailsAnchor);
        initFilters(searchFiltersPanel);

        // The results get a null user id here, whereas the list page passes the id of the user
        // being viewed.
        tokensResults = new TokensResults(data.getType().getTokenType(), null);
        // Each export format downloads from "tokens/export/" followed by the format's internal
        // name, sending data.getQuery() as the "query" parameter. The query is read when the
        // export is clicked, not when the link is set up.
        tokensResults.setExportFormats(data.getExportFormats(), f -> ContentHelper.download("tokens/export/" + f.getInternalName(), "query", data.getQuery()));
        initResults(tokensResults);
    }
}
