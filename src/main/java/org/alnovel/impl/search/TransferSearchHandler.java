package org.alnovel.impl.search;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.utils.Page;

/**
 * Searches for transfers.
 */
public interface TransferSearchHandler extends EntitySearchHandler<Transfer, AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO> {

    /**
     * Takes the same overview query as search and iterateEntities, but returns a status summary
     * rather than a page.
     */
    AccountHistoriesOverviewStatusVO getStatus(AccountHistoriesOverviewQuery params);

    /**
     * Search for the history of transactions for a single account, according to the query.
     */
    Page<AccountHistoryEntryVO> searchAccountHistory(AccountHistoryQuery query);

}
