package org.alnovel.client.app.users.records;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Details of a record. A record belongs under the menu of the search of its type: the system
 * records, the logged user's own records, or the records of another user.
 */
public class RecordDetailsPage {

    /**
     * Returns the menu token of a record of the given type, owned by the given user, or a system
     * record without a user
     */
    public static String resolveMenuToken(final RecordTypeVO type, final UserVO user) {
        final Parameters parameters = new Parameters("recordTypeId", type.getId());
        if (user == null) {
            return Pages.token(RecordsPageAnchor.SYSTEM_SEARCH, parameters);
        } else if (user.getId() != null && user.getId().equals(LoggedUser.getUserId())) {
            return Pages.token(RecordsPageAnchor.MY_SEARCH, parameters);
        }
        return Pages.token(RecordsPageAnchor.USER_SEARCH, parameters.add("userId", user.getId()));
    }

    private RecordDetailsPage() {
    }
}
