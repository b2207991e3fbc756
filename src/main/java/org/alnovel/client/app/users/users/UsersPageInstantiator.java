/*
 * Turns each users anchor into a new page instance. Several anchors share one page class, for
 * example all five search anchors. A single instance is created eagerly, and the private
 * constructor keeps it the only one.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.configurations.ActiveConfigurationPage;
import org.alnovel.client.app.users.dashboard.HomePage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Singleton that builds the pages of the USERS submodule.
 */
public class UsersPageInstantiator extends BasePageInstantiator<UsersPageAnchor> {

    /**
     * Created when the class is initialised, so instance() never returns null.
     */
    private static final UsersPageInstantiator INSTANCE = new UsersPageInstantiator();

    public static UsersPageInstantiator instance() {
        return INSTANCE;
    }

    private UsersPageInstantiator() {
        // Registers the USERS submodule and the anchor enum with the base instantiator.
        super(UsersSubmodule.USERS, UsersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final UsersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case HOME:
                // A guest has no home page, and is taken to the login
                return LoggedUser.isLoggedIn() ? new HomePage() : null;
            case SEARCH:
            case QUICK_SEARCH:
            case PENDING_SEARCH:
            case MY_BROKERED_SEARCH:
            case USER_BROKERED_SEARCH:
                // SEARCH, QUICK_SEARCH, PENDING_SEARCH, MY_BROKERED_SEARCH and
                // USER_BROKERED_SEARCH all open the same page class.
                return new UsersSearchPage();
            case CONNECTED_USERS:
                return new ConnectedUsersSearchPage();
            case MAP_DIRECTORY:
                return new MapDirectoryPage();
            case MY_PROFILE:
            case PROFILE:
                return new ViewUserProfilePage();
            case EDIT_MY_PROFILE:
            case EDIT_USER_PROFILE:
                return new UserDetailsPage();
            case USER_REGISTRATION:
                return new UserRegistrationPage();
            case CHANGE_STATUS:
                return new ChangeUserStatusPage();
            case ACTIVE_CONFIGURATION:
                return new ActiveConfigurationPage();
            case PUBLIC_REGISTRATION:
                return new PublicRegistrationPage();
            // Reached by MY_CUSTOM_IMAGES, USER_CUSTOM_IMAGES, GROUP_SELECTION and
            // PUBLIC_GROUP_SELECTION.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
