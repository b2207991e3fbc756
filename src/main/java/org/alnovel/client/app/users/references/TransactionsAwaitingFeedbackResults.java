/*
 * Lists transactions still awaiting feedback with payment date, recipient profile link, truncated
 * description and right-aligned amount. Rows open the details page by transaction id only when the
 * listed user is the logged user; for anyone else no row navigation is attached.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transactions.TransactionsResults;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

public class TransactionsAwaitingFeedbackResults extends DataTable<TransactionVO> {

    public TransactionsAwaitingFeedbackResults(final Long listFromUserId) {
        // The passed id must be non-null, since equals is called on it; it is compared with the
        // logged user's id.
        if (listFromUserId.equals(LoggedUser.getUser().getId())) {
            setRecordSelectedListener(new NavigateOnRecordSelected<TransactionVO>() {
                @Override
                protected String resolveHistoryToken(final TransactionVO vo) {
                    // The details page gets the transaction id under "transactionId", whereas the
                    // feedback results table passes an entry id under "id".
                    return Pages.token(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS, "transactionId", vo.getId());
                }
            });
        }

        // Date
        final PropertyColumn<TransactionVO> date = new PropertyColumn<TransactionVO>(UsersKeys.References.PAYMENT_DATE,
                TransactionVO.DATE);
        date.setWidth("20%");
        addColumn(date);

        // Transfer Destination
        addColumn(new WidgetColumn<TransactionVO>(message(UsersKeys.References.PAYMENT_TO)) {
            @Override
            public Widget resolveWidget(final TransactionVO row, final int index, final boolean last) {
                // A profile link is produced only when the destination account is owned by a user;
                // for any other owner the column returns null.
                if (row.getTo().getOwner() instanceof UserVO) {
                    return new ProfileLink((UserVO) row.getTo().getOwner());
                }
                return null;
            }
        });

        // Description
        addColumn(new PropertyColumn<TransactionVO>(GeneralKeys.Ui.DESCRIPTION, TransactionVO.DESCRIPTION,
                new TruncatingLabelResolver(TransactionsResults.MAX_DESCRIPTION_SIZE)));

        // Amount
        final PropertyColumn<TransactionVO> amount = new PropertyColumn<TransactionVO>(UsersKeys.References.PAYMENT_AMOUNT,
                TransactionVO.CURRENCY_AMOUNT);
        // Amounts are right-aligned so their digits line up down the column.
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }
}
