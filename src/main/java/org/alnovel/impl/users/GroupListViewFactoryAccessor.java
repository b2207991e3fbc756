package org.alnovel.impl.users;

/**
 * Gives the factories of the views over each list of groups the logged user sees
 */
public interface GroupListViewFactoryAccessor {

    /**
     * The groups the logged user manages
     */
    GroupListViewFactory accessibles();

    /**
     * The groups whose advertisements can be searched
     */
    GroupListViewFactory ads();

    /**
     * The groups shown in the map directory
     */
    GroupListViewFactory directory();

    /**
     * The groups whose users are searched from the menu
     */
    GroupListViewFactory menu();

    /**
     * The groups whose users can be searched
     */
    GroupListViewFactory users();
}
