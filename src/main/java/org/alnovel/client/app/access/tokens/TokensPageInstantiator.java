/*
 * Holds the single instance that builds token pages for the TOKENS submodule, returning a new
 * list, search or details page for each request.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the TOKENS submodule.
 */
public class TokensPageInstantiator extends BasePageInstantiator<TokensPageAnchor> {

    private static final TokensPageInstantiator INSTANCE = new TokensPageInstantiator();

    public static TokensPageInstantiator instance() {
        return INSTANCE;
    }

    private TokensPageInstantiator() {
        super(AccessSubmodule.TOKENS, TokensPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TokensPageAnchor pageAnchor) {
        // All three anchors are matched, so the default branch is never reached.
        switch (pageAnchor) {
            case LIST:
                return new TokensListPage();
            case SEARCH:
                return new TokensSearchPage();
            case DETAILS:
                return new TokenDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
