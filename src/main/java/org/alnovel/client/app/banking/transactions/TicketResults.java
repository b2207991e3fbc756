/*
 * Shows ticket transaction rows of type TicketResultVO. It adds one status column, read from the
 * TicketResultVO.STATUS property, on top of what TransactionsResults builds, and it overrides the
 * owner-column hook with an empty body, so no owner columns are added here.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TicketResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;

/** Results of ticket transactions */
public class TicketResults extends TransactionsResults<TicketResultVO> {

    public TicketResults(final TransactionSearchData data) {
        super(data);
    }

    @Override
    protected void addOtherColumns() {
        addColumn(new PropertyColumn<TicketResultVO>(BankingKeys.Transactions.STATUS, TicketResultVO.STATUS));
    }

    @Override
    protected void addOwnerColumns() {
    }

}
