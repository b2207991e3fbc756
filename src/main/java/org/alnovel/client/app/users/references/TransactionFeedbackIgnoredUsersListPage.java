/*
 * Lists the users returned by the feedback service's ignored users call, in a table whose rows
 * link to each user's profile, under the personal feedback settings heading. Translations of both
 * references and users are required, since the table's column label uses a users key.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

/**
 * The users that the logged user ignores for transaction feedback
 */
public class TransactionFeedbackIgnoredUsersListPage extends ListPage<UserVO> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.REFERENCES, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        initResults(new TransactionFeedbackIgnoredUsersResults());
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.PERSONAL_SETTINGS_FEEDBACKS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<UserVO>> callback) {
        // The call takes no filter, only the adapted callback.
        transactionFeedbackService.listIgnoredUsers(asListCallback(callback));
    }
}
