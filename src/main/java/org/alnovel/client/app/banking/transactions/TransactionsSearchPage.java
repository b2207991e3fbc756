/*
 * Base for pages that search the transactions of one account owner. initializeComponents asks the
 * transaction service for search data for the owner picked by the isMine, isSystem and isUser
 * flags. It stores the result in data and only then calls initialize, so subclasses build their
 * filters and results there. Searches pass the query straight to the service. After each search
 * the description column is shown only if some result has a non-blank description.
 */
package org.alnovel.client.app.banking.transactions;

import java.beans.PropertyChangeEvent;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public abstract class TransactionsSearchPage<VO extends TransactionResultVO> extends SearchPage<TransactionQuery, VO> {

    protected TransactionRpcService transactionService = TransactionRpcService.get();
    protected TransactionSearchData data;

    @Override
    public final Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    /**
     * Flags are tested in order mine, system, user, and the first true one wins; if none is true
     * an IllegalStateException is thrown. For a user, the owner is a UserVO built from the
     * required userId page parameter.
     */
    protected InternalAccountOwner getAccountOwner() {
        if (isMine()) {
            return LoggedUser.getUser();
        }
        if (isSystem()) {
            return SystemAccountOwner.instance();
        }
        if (isUser()) {
            return new UserVO(parameters.getRequiredLong("userId"));
        }
        throw new IllegalStateException();
    }

    protected abstract void initialize();

    @Override
    protected final void initializeComponents() {
        // data stays null until this callback runs, so initialize is the first point where
        // subclasses may read it.
        transactionService.getSearchData(getAccountOwner(), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // The cast throws ClassCastException if the page was opened from an anchor of another
        // type.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    protected void initResults(TransactionsResults<VO> results) {
        TransactionQuery query = data.getQuery();
        // Show the account type column only when there are multiple account types and we don't have them as unique selection
        results.setAccountTypeVisible(CollectionHelper.size(query.getAccountTypes()) != 1 && CollectionHelper.size(data.getAccountTypes()) > 1);

        // The same visibility rule is applied again whenever the selected account types change.
        // Example: with three types available, selecting exactly one hides the column, while
        // selecting none or two shows it; with only one type available it stays hidden.
        query.addPropertyChangeListener(TransactionQuery.ACCOUNT_TYPES, (PropertyChangeEvent evt) -> {
            boolean visible = CollectionHelper.size(query.getAccountTypes()) != 1 && CollectionHelper.size(data.getAccountTypes()) > 1;
            results.setAccountTypeVisible(visible);
        });

        super.initResults(results);
    }

    protected abstract boolean isMine();

    protected abstract boolean isSystem();

    protected abstract boolean isUser();

    /**
     * An empty result has no match, so the description column is hidden; the raw cast assumes
     * results is a TransactionsResults.
     */
    @Override
    protected void onAfterSearch(Iterable<VO> result) {
        // Check if we should show the description column
        boolean hasDescription = CollectionHelper.asStream(result)
                .anyMatch(vo -> StringHelper.isNotBlank(vo.getDescription()));
        ((TransactionsResults) results).setDescriptionVisible(hasDescription);
    }

    @Override
    protected final void onSearch(TransactionQuery parameter, RpcCallback<Iterable<VO>> callback) {
        // The query object goes to the service unchanged, and results come back through the
        // callback passed in by the caller.
        transactionService.search(parameter, callback);
    }
}
