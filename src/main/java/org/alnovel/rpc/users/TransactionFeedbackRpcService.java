/*
 * Binds CRUDRpcService to TransactionFeedbackDTO and TransactionFeedbackData with Long as its
 * third type argument. It adds calls to comment on and reply to a transaction, read feedback and
 * statistics, manage a list of ignored users, and search both feedback entries and transactions
 * awaiting feedback. Each call answers only through its callback.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.TransactionFeedbackDTO;
import org.alnovel.model.users.references.TransactionFeedbackData;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.references.TransactionFeedbackVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.TransactionFeedbackService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface TransactionFeedbackRpcService extends CRUDRpcService<TransactionFeedbackDTO, TransactionFeedbackData, Long> {

    /**
     * A new implementation is requested from GWT.create on each call.
     */
    static TransactionFeedbackRpcService get() {
        return GWT.create(TransactionFeedbackRpcService.class);
    }

    /**
     * The comment is tied to a transaction id and carries a ReferenceLevel. A Long is handed to
     * the callback.
     */
    void comment(Long transactionId, ReferenceLevel level, String comment, RpcCallback<Long> callback);

    /**
     * Takes only a callback, so the levels returned cannot vary with caller input.
     */
    void getReferenceLevels(RpcCallback<List<ReferenceLevel>> callback);

    /**
     * The search data is fetched per located user.
     */
    void getSearchData(UserLocatorVO locator, RpcCallback<TransactionFeedbackSearchData> callback);

    /**
     * Uses the same ReferenceStatisticsParams and ReferenceStatisticsVO types as the general
     * reference calls.
     */
    void getStatistics(ReferenceStatisticsParams params, RpcCallback<ReferenceStatisticsVO> callback);

    /**
     * Looks up feedback by transaction id, the same key used by comment and reply.
     */
    void getTransactionFeedback(Long transactionId, RpcCallback<TransactionFeedbackVO> callback);

    /**
     * Takes no user argument, so the list is not scoped by any caller-supplied locator.
     */
    void listIgnoredUsers(RpcCallback<List<UserVO>> callback);

    /**
     * The boolean lets this one call both set and clear the ignored mark for the located user. A
     * Boolean comes back.
     */
    void markAsIgnored(UserLocatorVO locator, boolean ignored, RpcCallback<Boolean> callback);

    /**
     * The reply text is keyed by transaction id, and a Long is returned, just as with comment.
     */
    void reply(Long transactionId, String replyComments, RpcCallback<Long> callback);

    /**
     * Returns pages of TransactionFeedbackEntryVO for the query.
     */
    void search(TransactionFeedbackQuery params, RpcCallback<Page<TransactionFeedbackEntryVO>> callback);

    /**
     * Uses its own query type and yields pages of TransactionVO rather than feedback entries.
     */
    void searchTransactionsAwaitingFeedback(TransactionsAwaitingFeedbackQuery query, RpcCallback<Page<TransactionVO>> callback);
}
