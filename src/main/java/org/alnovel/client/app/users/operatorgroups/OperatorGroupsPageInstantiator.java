/*
 * Maps each operator group anchor to a new page instance, with pages shared between anchors. Both
 * list anchors get OperatorGroupsListPage, and both group change anchors reuse ChangeUserGroupPage
 * from the groups package. The single instance is created when the class loads and is reached
 * through instance().
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.users.groups.ChangeUserGroupPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the OPERATOR_GROUPS submodule.
 */
public class OperatorGroupsPageInstantiator extends BasePageInstantiator<OperatorGroupsPageAnchor> {

    private static final OperatorGroupsPageInstantiator INSTANCE = new OperatorGroupsPageInstantiator();

    public static OperatorGroupsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so the static instance is the only one; it registers the submodule and the anchor
     * enum with the base class.
     */
    private OperatorGroupsPageInstantiator() {
        super(UsersSubmodule.OPERATOR_GROUPS, OperatorGroupsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperatorGroupsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_LIST:
            case USER_LIST:
                return new OperatorGroupsListPage();
            case DETAILS:
                return new OperatorGroupDetailsPage();
            case CHANGE_MY_OPERATOR_GROUP:
            case CHANGE_USER_OPERATOR_GROUP:
                return new ChangeUserGroupPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
