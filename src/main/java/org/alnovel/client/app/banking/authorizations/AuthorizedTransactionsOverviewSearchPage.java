/*
 * Runs the admin and broker search over authorized payments. Before the filters and results are
 * built from the page data, the query is narrowed to authorized transactions pending
 * authorization. A broker is also limited to their own brokered users.
 */
package org.alnovel.client.app.banking.authorizations;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.banking.transactions.TransactionsOverviewResults;
import org.alnovel.client.app.banking.transactions.TransactionsOverviewSearchPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.CollectionHelper;

public class AuthorizedTransactionsOverviewSearchPage extends
		TransactionsOverviewSearchPage<TransactionResultVO> {
	@Override
	protected void initialize() {
		TransactionOverviewQuery query = data.getQuery();

		// A broker's search is restricted to themselves as broker; admins keep whatever broker
		// filter the query already has.
		if (LoggedUser.isBroker()) {
			query.setBrokers(Collections.singleton(LoggedUser.getUser()));
		}

		query.setAuthorized(true);
		// Defaults the search to pending authorization; the status filter built next can still
		// change it.
		query.setAuthorizationStatuses(CollectionHelper
				.<TransactionAuthorizationStatus> asSet(TransactionAuthorizationStatus.PENDING_AUTHORIZATION));
		// The query must be prepared before this call, because the filters are built from the same
		// data object.
		initFilters(new AuthorizedTransactionsOverviewSearchFilters(data));

		initResults(new TransactionsOverviewResults<TransactionResultVO>(data));
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Transactions.VIEW_AUTHORIZATIONS_HEADING));
	}
}
