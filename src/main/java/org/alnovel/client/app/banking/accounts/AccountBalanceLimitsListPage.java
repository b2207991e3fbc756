/*
 * Lists the balance limits of all accounts of one user, taken from the required "userId" page
 * parameter. The results table is created with pagination suppressed, and each search fetches the
 * list in one account RPC call. The callback is adapted through asListCallback to the form the
 * page expects.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountBalanceLimitsListPage extends ListPage<AccountBalanceLimitVO> {
    private AccountRpcService accountService = AccountRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        AccountBalanceLimitsListResults results = new AccountBalanceLimitsListResults();
        // Pagination is off because onSearch fetches all of the user's limits in a single call
        // with no paging parameters.
        results.setSuppressPagination(true);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNTS_LIMITS_BALANCE_LIST_HEADING));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AccountBalanceLimitVO>> callback) {
        Long userId = getParameters().getRequiredLong("userId");
        accountService.getUserAccountsBalanceLimits(new UserLocatorVO(userId), asListCallback(callback));
    }
}
