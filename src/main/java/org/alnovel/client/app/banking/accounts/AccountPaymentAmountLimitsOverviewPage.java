/*
 * Runs the search page for payment amount limits across accounts. initializeComponents creates the
 * query and loads the overview data asynchronously. Only when that data arrives does initialize
 * build the filters, the results table, row navigation and export, because each of these reads the
 * data. One query instance is shared by the filters, the results and the export download. Searches
 * go to the account RPC service and come back through the page's callback wrapper.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountPaymentAmountLimitsOverviewPage extends SearchPage<AccountPaymentAmountLimitsOverviewQuery, AccountPaymentAmountLimitVO> {

    private AccountRpcService accountService;
    private AccountLimitsOverviewData data;
    private AccountPaymentAmountLimitsOverviewQuery query;
    private AccountPaymentAmountLimitsOverviewResults accountLimits;

    public AccountPaymentAmountLimitsOverviewPage() {
        this.accountService = AccountRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregates four submodules so that translations from all of them are available to this
        // page.
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // The query must exist before the data callback fires, because initialize hands it to the
        // filters, the results and the export action.
        this.query = new AccountPaymentAmountLimitsOverviewQuery();        
        // The data field stays null until this callback runs. Calling initialize any earlier would
        // throw on data.getExportFormats().
        accountService.getAccountPaymentAmountLimitsOverviewData(result -> {
            data = result;
            initialize();
        });    
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_HEADING));
    }    

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(AccountsPageAnchor.ACCOUNT_PAYMENT_LIMITS_OVERVIEW);
    }

    @Override
    protected void onSearch(AccountPaymentAmountLimitsOverviewQuery query, RpcCallback<Iterable<AccountPaymentAmountLimitVO>> callback) {
        // The query is passed to the account service unchanged, and results reach the caller
        // through asPageCallback.
        accountService.searchAccountPaymentAmountLimitsOverview(query, asPageCallback(callback));
    }

    // --- PRIVATE METHODS ---
    private void initialize() {
        AccountPaymentAmountLimitsOverviewSearchFilters filters = new AccountPaymentAmountLimitsOverviewSearchFilters(query, data);
        initFilters(filters);

        this.accountLimits = new AccountPaymentAmountLimitsOverviewResults(data);

        CustomizableResults<AccountPaymentAmountLimitsOverviewQuery, AccountPaymentAmountLimitVO> results = new CustomizableResults<AccountPaymentAmountLimitsOverviewQuery, AccountPaymentAmountLimitVO>(query);
        // Registers the limits table as the list shown by the customizable results.
        results.registerList(accountLimits);

        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountPaymentAmountLimitVO>() {
            @Override
            protected String resolveHistoryToken(AccountPaymentAmountLimitVO record) {
                // Selecting a row opens the single account limit page, with the row's account id
                // as the "id" token parameter.
                return Pages.token(AccountsPageAnchor.ACCOUNT_PAYMENT_LIMIT, "id", record.getAccount().getId());
            }
        });

        results.setExportFormats(data.getExportFormats(),
                format -> ContentHelper.download("accountPaymentAmountLimitsOverview/export/" + format.getInternalName(), "query", query));
        initResults(results);
    }
}
