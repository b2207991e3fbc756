/*
 * Shows one account's history for the required "id" parameter. The history data is fetched first;
 * its callback sets the heading from the account type name, then adds the filters, a status panel
 * and the result table in that order. Every search sends two requests with the same query: one for
 * the entries and one for the account status, which replaces the content of the status panel.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;
import org.alnovel.model.Submodules;

/**
 * The history of an account (the "id" parameter): its status in the period searched, and the
 * transfers from and to it
 */
public class AccountHistoryPage extends SearchPage<AccountHistoryQuery, AccountHistoryEntryVO> {

    private final AccountRpcService accountService = AccountRpcService.get();
    /**
     * This panel is created once and reused; each search swaps its content and leaves the panel in
     * place.
     */
    private final SimplePanel status = new SimplePanel();
    private AccountHistoryData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, SystemSubmodule.FIELDS);
    }

    @Override
    protected void initializeComponents() {
        // getRequiredLong makes the "id" parameter mandatory; only the account's id is set on the
        // AccountVO sent.
        accountService.getAccountHistoryData(new AccountVO(parameters.getRequiredLong("id")), null, result -> {
            data = result;
            // The heading is the account type's name, which is why initializeHeading does nothing.
            setHeading(data.getAccount().getType().getName());
            final AccountHistorySearchFilters filters = new AccountHistorySearchFilters(data.getQuery(), data);
            initFilters(filters);
            status.setStyleName("accountStatus");
            // Added after the filters and before the results, so the status sits between them.
            add(status);
            final AccountHistoryResults results = new AccountHistoryResults(data);
            results.setExportFormats(data.getExportFormats(), format -> ContentHelper.download("accountHistory/export/" + format.getInternalName(),
                    "query", data.getQuery()));
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        // Set once the account is known
    }

    @Override
    protected void onSearch(final AccountHistoryQuery query, final RpcCallback<Iterable<AccountHistoryEntryVO>> callback) {
        accountService.searchAccountHistory(query, asPageCallback(callback));
        // This status request runs alongside the entry search and finishes on its own. A null
        // status empties the panel, so no figures from an earlier search remain. data is read
        // here, so searches must not run before initializeComponents' callback.
        accountService.getAccountHistoryStatus(query, historyStatus -> status.setWidget(historyStatus == null ? null
                : new AccountStatusDisplay(historyStatus, data.getCurrency(), historyStatus)));
    }
}
