package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * CustomSecurityElement for searching users
 */
public class SearchUsersSecurityElement implements CustomSecurityElement {
    /**
     * Shared instance; the element keeps no state of its own.
     */
    public static SearchUsersSecurityElement INSTANCE = new SearchUsersSecurityElement();

    @Override
    public boolean isGranted() {
        // Use custom security to control whether the 'Search' link should appear in layout's main menu.
        return !Alnovel.getInitializationData().isHideUserSearchInMenu();
    }
}
