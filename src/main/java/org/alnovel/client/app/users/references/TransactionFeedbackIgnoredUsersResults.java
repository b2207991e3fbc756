package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Lists the users that the logged user ignores for transaction feedback, each as a link to the user's profile
 */
public class TransactionFeedbackIgnoredUsersResults extends DataTable<UserVO> {

    public TransactionFeedbackIgnoredUsersResults() {
        addColumn(new ProfileLinkColumn<UserVO>(message(UsersKeys.Users.USER)) {
            @Override
            protected BasicUserVO resolveUser(final UserVO record) {
                return record;
            }
        });
    }
}
