/*
 * Extends the plain transaction filters used by the per-user and own-user authorized payment
 * searches. The status filter is replaced by a single choice of authorization status. A filter on
 * the user who performed the authorization action is appended. Both are bound to the same query
 * properties as the overview filters, through the shared property constants.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.banking.transactions.TransactionsSearchFilters;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.users.users.UserVO;

public class AuthorizedTransactionsSearchFilters extends TransactionsSearchFilters {

	// Fields
	private SingleSelectionField<TransactionAuthorizationStatus> status;
	private CheckBoxWrapperField<UserVO> actionPerformer;

	public AuthorizedTransactionsSearchFilters(TransactionSearchData data) {
		super(data);
		// Called after super(data), so the action-performer filter comes after the filters the
		// base class adds.
		addFilters();
	}

	@Override
	protected void addStatus() {
		status = new SingleSelectionField<TransactionAuthorizationStatus>(
				message(BankingKeys.Transactions.STATUS));

		// Offers only the statuses returned by visible().
		status.setOptions(TransactionAuthorizationStatus.visible());
		// Binds the single selected status to the query's set of authorization statuses.
		status.bindSingleton(getModel(),
				TransactionOverviewQuery.AUTHORIZATION_STATUSES);
		add(status);
	}

	private void addFilters() {
		UserSelectionField actionPerformerField = new UserSelectionField(
				message(BankingKeys.Transactions.ACTION_BY));

		// The user picker is wrapped in a checkbox wrapper field before being bound to the
		// authorization-performer property.
		actionPerformer = new CheckBoxWrapperField<UserVO>(actionPerformerField);
		actionPerformer.bind(getModel(),
				TransactionOverviewQuery.AUTHORIZATION_PERFORMED_BY);
		add(actionPerformer);
	}
}
