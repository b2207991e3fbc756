/*
 * Log tab of a list page that shows the balance limit change history already held in the limit
 * data given to the constructor. The table is built and filled with that log in initialize, so the
 * rows come from the data and not from onSearch.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.AccountBalanceLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;

public class AccountBalanceLimitsLogTab extends ListPageTab<AccountBalanceLimitLogVO> {

    private UserAccountBalanceLimitData data;

    public AccountBalanceLimitsLogTab(UserAccountBalanceLimitData data) {
        super("log");
        this.data = data;
    }

    @Override
    protected void initialize() {
        AccountBalanceLimitsLogResults results = new AccountBalanceLimitsLogResults(data);
        results.render(data.getAccountLimitLog());
        initResults(results);
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AccountBalanceLimitLogVO>> callback) {
    }

}
