package org.alnovel.client.app.users.users;

import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserSearchContext;

/**
 * Filters of the users shown on the map directory, built as soon as created
 */
public class MapDirectorySearchFilters extends AbstractUserSearchFilters<UserMapDirectoryData, UserQuery> {

    public MapDirectorySearchFilters(final UserMapDirectoryData data) {
        super(data, data.getQuery(), UserSearchContext.MAP_DIRECTORY);
        initialize();
    }

    @Override
    protected boolean shouldAddKeywords() {
        return true;
    }
}
