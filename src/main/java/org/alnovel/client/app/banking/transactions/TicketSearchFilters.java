/*
 * Search filters for ticket transactions. The direction, period and related-user hooks are
 * overridden to return false. The status hook builds a multi-selection field bound to the query's
 * ticket statuses and offers every ticket status.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;

/**
 * Filters for ticket transactions
 */
public class TicketSearchFilters extends TransactionsSearchFilters {

	public TicketSearchFilters(final TransactionSearchData data) {
		super(data);
	}

	@Override
	protected boolean addDirection() {
		// No direction for tickets
		return false;
	}

	@Override
	protected boolean addPeriod(final TransactionQuery query) {
		// Period does not apply to tickets
		return false;
	}

	@Override
	protected boolean addRelatedUser(final TransactionQuery query) {
		// The related user does not apply to tickets
		return false;
	}

	@Override
	protected void addStatus() {
		// Bound to the TICKET_STATUSES property of TransactionQuery, which is the same property
		// TicketsSearchPage fills with OPEN and APPROVED before it creates these filters.
		MultiSelectionField<TicketStatus> statuses = bind(TransactionQuery.TICKET_STATUSES, new MultiSelectionField<TicketStatus>(message(BankingKeys.Transactions.STATUS)));
		// Every TicketStatus constant is offered, in declaration order, because Arrays.asList
		// keeps the order of values().
		statuses.setOptions(Arrays.asList(TicketStatus.values()));
		add(statuses);
	}
}
