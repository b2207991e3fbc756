/*
 * Eagerly created singleton that registers the references submodule and its anchor enum with the
 * base instantiator and builds a new page per anchor. Both reference searches share the general
 * references search page, and both feedback searches share the transaction feedbacks search page.
 * Each of those page classes therefore serves two anchors.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the REFERENCES submodule.
 */
public class ReferencesPageInstantiator extends BasePageInstantiator<ReferencesPageAnchor> {

    private static final ReferencesPageInstantiator INSTANCE = new ReferencesPageInstantiator();

    public static ReferencesPageInstantiator instance() {
        return INSTANCE;
    }

    private ReferencesPageInstantiator() {
        super(UsersSubmodule.REFERENCES, ReferencesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ReferencesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            // The own and other users' reference searches get the same page class.
            case MY_REFERENCES_SEARCH:
            case REFERENCES_SEARCH:
                return new GeneralReferencesSearchPage();
            case REFERENCE_DETAILS:
                return new GeneralReferenceDetailsPage();
            // The own and other users' feedback searches get the same page class.
            case MY_TRANSACTION_FEEDBACK_SEARCH:
            case USER_TRANSACTION_FEEDBACK_SEARCH:
                return new TransactionFeedbacksSearchPage();
            case TRANSACTION_AWAITING_FEEDBACK_LIST:
                return new TransactionsAwaitingFeedbackListPage();
            case TRANSACTION_AWAITING_FEEDBACK_DETAILS:
                return new TransactionFeedbackDetailsPage();
            case TRANSACTION_FEEDBACK_IGNORED_USERS_LIST:
                return new TransactionFeedbackIgnoredUsersListPage();
            // Not reached for the eight anchors declared now, since each has a case.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
