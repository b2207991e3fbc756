/*
 * Singleton factory mapping each GROUPS anchor to a new page. The list page and the details page
 * are each shared by the network anchor and the global anchor.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the GROUPS submodule.
 */
public class GroupsPageInstantiator extends BasePageInstantiator<GroupsPageAnchor> {

    private static final GroupsPageInstantiator INSTANCE = new GroupsPageInstantiator();

    public static GroupsPageInstantiator instance() {
        return INSTANCE;
    }

    private GroupsPageInstantiator() {
        super(UsersSubmodule.GROUPS, GroupsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final GroupsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
            case GLOBAL_LIST:
                // GroupListPage reads its own anchor to tell the global list from the network one.
                return new GroupListPage();
            case DETAILS:
            case GLOBAL_DETAILS:
                // One details page serves both details anchors as well.
                return new GroupDetailsPage();
            case CHANGE_GROUP:
                return new ChangeUserGroupPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
