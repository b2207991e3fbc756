/*
 * Maps each operator anchor to a new page instance, with several anchors sharing one page class;
 * the search and profile pages then branch on getPageAnchor. The connected operators and status
 * change anchors reuse pages from the users package. The single instance is created when the class
 * loads and is reached through instance().
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.users.users.ChangeUserStatusPage;
import org.alnovel.client.app.users.users.ConnectedUsersSearchPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the OPERATORS submodule.
 */
public class OperatorsPageInstantiator extends BasePageInstantiator<OperatorsPageAnchor> {

    private static final OperatorsPageInstantiator INSTANCE = new OperatorsPageInstantiator();

    public static OperatorsPageInstantiator instance() {
        return INSTANCE;
    }

    private OperatorsPageInstantiator() {
        // Private, so the static instance is the only one; it registers the submodule and the
        // anchor enum with the base class.
        super(UsersSubmodule.OPERATORS, OperatorsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperatorsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_SEARCH:
            case USER_SEARCH:
            case GLOBAL_SEARCH:
                return new OperatorsSearchPage();
            case MY_PROFILE:
            case PROFILE:
                return new OperatorProfilePage();
            case CONNECTED_OPERATORS:
                return new ConnectedUsersSearchPage();
            case MY_DETAILS:
            case MY_EDIT:
            case DETAILS:
            case EDIT:
                // All four detail and edit anchors share this page class.
                return new OperatorDetailsPage();
            case CHANGE_MY_OPERATOR_STATUS:
            case CHANGE_USER_OPERATOR_STATUS:
                return new ChangeUserStatusPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
