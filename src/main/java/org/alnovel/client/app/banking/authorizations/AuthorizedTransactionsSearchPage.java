/*
 * Builds a search page over transactions that went through payment authorization. initialize
 * presets the shared query before building the filters and results from the same data, so both
 * start from those values. The heading is fixed, and the mine and user flags depend on which
 * anchor opened the page.
 */
package org.alnovel.client.app.banking.authorizations;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.banking.transactions.TransactionsResults;
import org.alnovel.client.app.banking.transactions.TransactionsSearchPage;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Search page for visualizing and filtering authorized transactions.
 */
public class AuthorizedTransactionsSearchPage extends
		TransactionsSearchPage<TransactionResultVO> {

	@Override
	protected void initialize() {
		TransactionQuery query = data.getQuery();

		// A broker's search is limited to the brokers set holding only the logged user.
		if (LoggedUser.isBroker()) {
			query.setBrokers(Collections.singleton(LoggedUser.getUser()));
		}

		// These presets are applied before the filters form is built, so the form starts from
		// authorized transactions with pending authorization status.
		query.setAuthorized(true);
		query.setAuthorizationStatuses(CollectionHelper
				.asSet(TransactionAuthorizationStatus.PENDING_AUTHORIZATION));

		AuthorizedTransactionsSearchFilters filter = new AuthorizedTransactionsSearchFilters(
				data);

		initFilters(filter);
		TransactionsResults<TransactionResultVO> results = new TransactionsResults<TransactionResultVO>(
				data);

		// Each export format downloads from the export path with the format's internal name
		// appended, passing this query object as the "query" parameter.
		results.setExportFormats(data.getExportFormats(), format -> ContentHelper.download("transactions/exportTransactions/" + format.getInternalName(), "query", query));

		initResults(results);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(BankingKeys.Transactions.VIEW_AUTHORIZATIONS_HEADING));
	}

	@Override
	protected boolean isMine() {
		// True only on the my-authorized-payments anchor; any other anchor, the user one included,
		// gives false.
		if (getPageAnchor() == AuthorizationsPageAnchor.MY_AUTHORIZED_PAYMENTS_SEARCH) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected boolean isSystem() {
		return false;
	}

	@Override
	protected boolean isUser() {
		if (getPageAnchor() == AuthorizationsPageAnchor.USER_AUTHORIZED_PAYMENTS_SEARCH) {
			return true;
		} else {
			return false;
		}
	}

}
