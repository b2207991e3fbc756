/*
 * Base page for transaction overview searches. Component setup is asynchronous: it fetches the
 * search data, stores it in data, and only then calls the subclass's initialize. Searches are sent
 * to searchOverview. After each search, the description column is shown only when at least one
 * result has a non-blank description, which relies on results being a TransactionsOverviewResults.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public abstract class TransactionsOverviewSearchPage<VO extends TransactionResultVO> extends SearchPage<TransactionOverviewQuery, VO> {

    protected TransactionRpcService transactionService = TransactionRpcService.get();
    protected TransactionOverviewSearchData data;
    
    @Override
    public final Submodule requiredTranslation() {
        // Gathers the translation submodules needed by the accounts, transactions, transfers,
        // authorizations and users texts used on these pages.
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, 
                BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS, UsersSubmodule.USERS);
    }
    
    @Override
    protected final void initializeComponents() {
        // The pending-authorization flag selects which search data the server returns. Subclasses
        // switch it by overriding isPendingMyAuthorization.
        transactionService.getOverviewSearchData(isPendingMyAuthorization(), result -> {
            // data is assigned before initialize runs, because subclasses build their filters and
            // results from it there.
            this.data = result;
            initialize();
        });
    }
    
    protected abstract void initialize();
    
    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }
    
    protected boolean isPendingMyAuthorization() {
        return false;
    }
    
    @Override
    protected void onAfterSearch(Iterable<VO> result) {
        // For example, if three results all have blank descriptions, anyMatch is false and the
        // column is hidden. If even one has text, the column is shown.
        boolean hasDescription = CollectionHelper.asStream(result).anyMatch(vo -> StringHelper.isNotBlank(vo.getDescription()));
        ((TransactionsOverviewResults<VO>) results).setDescriptionVisible(hasDescription);
    }
    
    @Override
    protected final void onSearch(TransactionOverviewQuery query, RpcCallback<Iterable<VO>> callback) {
        transactionService.searchOverview(query, callback);
    }

}
