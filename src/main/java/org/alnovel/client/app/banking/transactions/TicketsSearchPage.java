/*
 * Searches ticket transactions. initialize narrows the shared query to the TICKET nature and to
 * the OPEN and APPROVED statuses, then builds the filters and the results on that same search
 * data. The page anchor sets the heading. It also marks the search as the viewer's own for
 * MY_TICKETS, or as another user's for USER_TICKETS; it is never a system search.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.Collections;

import org.alnovel.model.banking.transactions.TicketResultVO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.utils.CollectionHelper;

/**
 * Transaction open/approved tickets search
 */
public class TicketsSearchPage extends TransactionsSearchPage<TicketResultVO> {

	@Override
	protected void initialize() {
		TransactionQuery query = data.getQuery();
		query.setNatures(Collections.singleton(TransactionNature.TICKET));
		query.setTicketStatuses(CollectionHelper.asSet(TicketStatus.OPEN, TicketStatus.APPROVED));
		// The query is set first, so the filters and results, which both take the same data, are
		// created only after it already holds these values.
		initFilters(new TicketSearchFilters(data));
		initResults(new TicketResults(data));
	}

	@Override
	protected void initializeHeading() {
		// The cast requires the page anchor to be a TransactionsPageAnchor; the anchor's heading
		// key gives the page title.
		TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
		setHeading(message(anchor.getHeadingKey()));
	}

	@Override
	protected boolean isMine() {
		return getPageAnchor() == TransactionsPageAnchor.MY_TICKETS;
	}

	@Override
	protected boolean isSystem() {
		return false;
	}

	@Override
	protected boolean isUser() {
		return getPageAnchor() == TransactionsPageAnchor.USER_TICKETS;
	}
}
