/*
 * Lists the payments of the user in the required "userId" parameter that still await feedback,
 * using the feedback service's search. The same parameter is read twice: once to build the results
 * table and once to set the query's from user.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

/**
 * The payments of the user given by the "userId" parameter that still await his feedback
 */
public class TransactionsAwaitingFeedbackListPage extends ListPage<TransactionVO> {

    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
        // The results table is given the same user id that the search uses.
        initResults(new TransactionsAwaitingFeedbackResults(parameters.getRequiredLong("userId")));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.TRANSACTIONS_AWAITING_FEEDBACK));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransactionVO>> callback) {
        final TransactionsAwaitingFeedbackQuery query = new TransactionsAwaitingFeedbackQuery();
        // Only the from user is set on the query; the other query fields keep their defaults.
        query.setFrom(new UserVO(parameters.getRequiredLong("userId")));
        // The search result is adapted with asPageCallback, where the other list pages use
        // asListCallback.
        transactionFeedbackService.searchTransactionsAwaitingFeedback(query, asPageCallback(callback));
    }
}
