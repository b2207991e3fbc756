/*
 * Shows the payment amount limit log as a list tab, filled from log entries already held in the
 * limit data given at construction rather than from a search. When the tab initializes, it builds
 * the results table, renders the data's log list into it and registers it through initResults.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;

/**
 * Tab used to show all account limits log
 */
public class AccountPaymentAmountLimitsLogTab extends ListPageTab<AccountPaymentAmountLimitLogVO> {

	private UserAccountPaymentAmountLimitData data;

	public AccountPaymentAmountLimitsLogTab(UserAccountPaymentAmountLimitData data) {
		super("log");
		this.data = data;
	}

	@Override
	protected void initialize() {
		final AccountPaymentAmountLimitsLogResults results = new AccountPaymentAmountLimitsLogResults(data);
		results.render(data.getAccountPaymentAmountLimitLogs());
		initResults(results);
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<AccountPaymentAmountLimitLogVO>> callback) {
	}
}
