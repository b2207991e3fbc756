/*
 * Base search page for installments over a query of type Q. It declares the translations it needs,
 * takes its heading from the transactions page anchor, and offers default query values to
 * subclasses. The transaction RPC service is shared with subclasses.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Base page for searching installments
 */
public abstract class BaseInstallmentsSearchPage<Q extends BaseInstallmentQuery> extends SearchPage<Q, InstallmentResultVO> {

	protected TransactionRpcService transactionService = TransactionRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, UsersSubmodule.USERS);
	}

	@Override
	protected void initializeHeading() {
		// The cast means this page must be opened under a TransactionsPageAnchor; any other anchor
		// type throws ClassCastException.
		TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
		setHeading(message(anchor.getHeadingKey()));
	}

	/**
	 * Defaults to authorized transactions and scheduled installments; SCHEDULED matches the status
	 * preselected in the installment filters.
	 */
	protected void initializeQuery(Q query) {
		query.setAuthorizationStatuses(CollectionHelper.asSet(TransactionAuthorizationStatus.AUTHORIZED));
		query.setStatuses(CollectionHelper.asSet(InstallmentStatus.SCHEDULED));
	}

}
