/*
 * Lays out the result table for payment request overviews on top of the generic transaction
 * overview results. It adds a status column and an expiration date column. It also relabels the
 * two party columns: the from side is headed receiver and the to side sender, and the parties are
 * swapped.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.banking.transactions.TransactionsOverviewResults;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;

public class PaymentRequestOverviewResults extends
        TransactionsOverviewResults<PaymentRequestResultVO> {

    public PaymentRequestOverviewResults(
            final TransactionOverviewSearchData searchData) {
        super(searchData);
    }

    /**
     * Called by the base results class to add columns beyond the common ones.
     */
    @Override
    protected void addOtherColumns() {
        addColumn(new PropertyColumn<PaymentRequestResultVO>(BankingKeys.Transactions.STATUS, PaymentRequestResultVO.STATUS));
        // Fills the expiration cell only for OPEN or EXPIRED requests and returns null for every
        // other status; for example, an OPEN request shows its expiration date.
        TextColumn<PaymentRequestResultVO> expirationDate = new TextColumn<PaymentRequestResultVO>(BankingKeys.Transactions.EXPIRATION_DATE) {
            @Override
            public String resolveText(final PaymentRequestResultVO vo, final int rowIndex, final boolean last) {
                if (ObjectHelper.isOneOf(vo.getStatus(), PaymentRequestStatus.OPEN, PaymentRequestStatus.EXPIRED)) {
                    return ClientFormatter.getInstance().formatAsDate(vo.getExpirationDate());
                } else {
                    return null;
                }
            }
        };
        expirationDate.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(expirationDate);
    }

    /**
     * Works with swapFromAndTo, so the request's receiver fills the from column.
     */
    @Override
    protected MessageKey getFromKey() {
        return BankingKeys.Transactions.RECEIVER;
    }

    @Override
    protected MessageKey getToKey() {
        return BankingKeys.Transactions.SENDER;
    }

    /**
     * Returning true makes the base class exchange the from and to parties.
     */
    @Override
    protected boolean swapFromAndTo() {
        return true;
    }
}
