/*
 * Overview search page for payments pending the logged user's authorization. initialize builds the
 * filters and overview results from the same search data. Returning true from
 * isPendingMyAuthorization tells the base class to search in that mode.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.banking.transactions.TransactionsOverviewResults;
import org.alnovel.client.app.banking.transactions.TransactionsOverviewSearchPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionResultVO;

/**
 * Page to search the payments pending for my authorization
 */
public class TransactionsToAuthorizeSearchPage extends TransactionsOverviewSearchPage<TransactionResultVO> {
	@Override
	protected void initialize() {
		TransactionsToAuthorizeSearchFilters filters = new TransactionsToAuthorizeSearchFilters(data);
		initFilters(filters);

		TransactionsOverviewResults<TransactionResultVO> results = new TransactionsOverviewResults<TransactionResultVO>(data);
		initResults(results);

	}

	@Override
	protected boolean isPendingMyAuthorization() {
		return true;
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Authorizations.HEADING_AUTHORIZE));
	}
}
