/*
 * Declares the pages of references and transaction feedback with what each needs: a permission for
 * the logged user's own lists, or LoggedInSecurityElement for the rest. menuPageAnchor picks which
 * menu entry each page highlights. The two non-own searches follow the profile, and reference
 * details return null and set their menu token themselves. The awaiting feedback and ignored users
 * pages sit under the own feedback search, and the two own searches highlight themselves.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Anchors of the references and transaction feedbacks
 */
public enum ReferencesPageAnchor implements PageAnchor<UsersSubmodule> {

    MY_REFERENCES_SEARCH(Permission.MY_REFERENCES_VIEW),
    REFERENCES_SEARCH(LoggedInSecurityElement.INSTANCE),
    REFERENCE_DETAILS(LoggedInSecurityElement.INSTANCE),
    MY_TRANSACTION_FEEDBACK_SEARCH(Permission.MY_TRANSACTION_FEEDBACKS_VIEW),
    USER_TRANSACTION_FEEDBACK_SEARCH(LoggedInSecurityElement.INSTANCE),
    TRANSACTION_AWAITING_FEEDBACK_LIST(Permission.MY_TRANSACTION_FEEDBACKS_GIVE),
    TRANSACTION_AWAITING_FEEDBACK_DETAILS(LoggedInSecurityElement.INSTANCE),
    TRANSACTION_FEEDBACK_IGNORED_USERS_LIST(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);

    private final SecurityElement[] security;

    private ReferencesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case REFERENCES_SEARCH:
            case USER_TRANSACTION_FEEDBACK_SEARCH:
                // Delegates to the profile anchor, so these searches highlight whatever the
                // profile highlights.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case REFERENCE_DETAILS:
                // The page sets its menu token itself, from what it shows
                return null;
            case TRANSACTION_AWAITING_FEEDBACK_LIST:
            case TRANSACTION_AWAITING_FEEDBACK_DETAILS:
            case TRANSACTION_FEEDBACK_IGNORED_USERS_LIST:
                // Awaiting feedback lists, their details and the ignored users list all sit under
                // the user's own feedback search.
                return MY_TRANSACTION_FEEDBACK_SEARCH;
            default:
                // Reached only by MY_REFERENCES_SEARCH and MY_TRANSACTION_FEEDBACK_SEARCH, since
                // every other anchor has a case above.
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.REFERENCES;
    }
}
