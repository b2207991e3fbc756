/*
 * Installment search page that fetches search data for the account owner chosen by the page
 * anchor. Once the data arrives, it builds the query, filters, results and export actions from it.
 * Each search is sent to the transaction service.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.users.users.UserVO;

public class InstallmentsSearchPage
		extends
		BaseInstallmentsSearchPage<InstallmentQuery> {

	private InstallmentSearchData data;

	/**
	 * Maps the anchor to the owner whose installments are searched: the logged user, a user built
	 * from the required userId parameter, or the system owner. Any other anchor throws
	 * IllegalStateException.
	 */
	protected InternalAccountOwner getAccountOwner() {
		TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
		switch (anchor) {
			case MY_INSTALLMENTS:
				return LoggedUser.getUser();
			case USER_INSTALLMENTS:
				return new UserVO(parameters.getRequiredLong("userId"));
			case SYSTEM_INSTALLMENTS:
				return SystemAccountOwner.instance();
			default:
				throw new IllegalStateException();
		}
	}

	@Override
	protected void initializeComponents() {
		transactionService.getInstallmentsSearchData(getAccountOwner(),
				new RpcCallback<InstallmentSearchData>() {
					@Override
					public void onSuccess(InstallmentSearchData result) {
						// data must be stored before initialize runs, because every step there
						// reads it.
						data = result;
						initialize();
					}
				});
	}

	@Override
	protected void onSearch(InstallmentQuery query,
			final RpcCallback<Iterable<InstallmentResultVO>> callback) {
		transactionService.searchInstallments(query, asPageCallback(callback));
	}

	private void initialize() {
		initializeQuery(data.getQuery());
		initFilters(new InstallmentsSearchFilters(data));
		InstallmentsResults results = new InstallmentsResults(data);
		
		// Each export format downloads from a path ending in that format's internal name and sends
		// the query object held in data.
		results.setExportFormats(data.getExportFormats(),
				format -> ContentHelper.download("transactions/exportInstallments/"
						+ format.getInternalName(), "query", data.getQuery()));
		initResults(results);
	}
}
