/*
 * Declares the token list, search and details pages of the TOKENS submodule, each requiring only a
 * logged-in user.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecurityElement;

/**
 * Anchors of the tokens pages
 */
public enum TokensPageAnchor implements PageAnchor<AccessSubmodule> {

    LIST(LoggedInSecurityElement.INSTANCE),
    SEARCH(LoggedInSecurityElement.INSTANCE),
    DETAILS(LoggedInSecurityElement.INSTANCE);

    private final SecurityElement[] security;

    private TokensPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // LIST and SEARCH are their own menu entries. DETAILS has no fixed entry: TokenDetailsPage
        // chooses LIST, SEARCH or the profile's entry depending on whose token it shows and
        // whether the user is an admin.
        switch (this) {
            case DETAILS:
                // The page sets its menu token itself, from what it shows
                return null;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public AccessSubmodule submodule() {
        return AccessSubmodule.TOKENS;
    }
}
