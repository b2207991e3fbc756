/*
 * Lists users together with their balance in the queried account type, with columns for the user's
 * display name, last incoming and outgoing transfer dates, the date since the balance has been
 * negative, and the balance. Selecting a row navigates to that user's profile page. The balance is
 * formatted in the currency of the query's account type and styled by its balance level. The three
 * date columns are kept as fields so callers can hide or show them after construction.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserVO;

public class UsersWithBalancesResults extends DataTable<UserWithBalanceVO> {
    private PropertyColumn<UserWithBalanceVO> userColumn;
    private DateColumn<UserWithBalanceVO> lastIncomingColumn;
    private DateColumn<UserWithBalanceVO> lastOutgoingColumn;
    private DateColumn<UserWithBalanceVO> negativeSinceColumn;

    public UsersWithBalancesResults(final UserWithBalanceQuery query) {
        // Builds the history token for the profile page, passing the record's id as the "id"
        // parameter.
        setRecordSelectedListener(new NavigateOnRecordSelected<UserWithBalanceVO>() {
            @Override
            protected String resolveHistoryToken(UserWithBalanceVO record) {
                return Pages.token(UsersPageAnchor.PROFILE, "id", record.getId());
            }
        });

        // Shows the UserVO.DISPLAY property of each record.
        userColumn = new PropertyColumn<UserWithBalanceVO>(UsersKeys.Users.USER, UserVO.DISPLAY);
        addColumn(userColumn);

        // Last incoming column
        lastIncomingColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.LAST_INCOMING_TRANSFER, UserWithBalanceVO.LAST_INCOMING_TRANSFER_DATE);
        lastIncomingColumn.setWidth("15%");
        lastIncomingColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(lastIncomingColumn);


        // Last outgoing column
        lastOutgoingColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.LAST_OUTGOING_TRANSFER, UserWithBalanceVO.LAST_OUTGOING_TRANSFER_DATE);
        lastOutgoingColumn.setWidth("15%");
        lastOutgoingColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(lastOutgoingColumn);


        // Negative since column
        negativeSinceColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.NEGATIVE_SINCE, UserWithBalanceVO.NEGATIVE_SINCE);
        negativeSinceColumn.setWidth("15%");
        negativeSinceColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(negativeSinceColumn);


        // Balance column
        TextColumn<UserWithBalanceVO> balanceColumn = new TextColumn<UserWithBalanceVO>(BankingKeys.Accounts.BALANCE) {
            @Override
            public String resolveText(UserWithBalanceVO object, int index, boolean last) {
                // The currency is read from the query at render time rather than at construction,
                // so every row is formatted in the currency of whatever account type the query
                // holds when the table draws.
                CurrencyVO currency = query.getAccountType().getCurrency();
                return ClientFormatter.getInstance().format(currency, object.getBalance());
            }

        };
        balanceColumn.setWidth("15%");
        // The style class for each row comes from its balance level, mapped by the search page's
        // styleName.
        balanceColumn.setStyleNameResolver(userWithBalanceVO -> UsersWithBalancesSearchPage.styleName(userWithBalanceVO.getBalanceLevel()));
        balanceColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(balanceColumn);

    }

    /**
     * Only changes column visibility.
     */
    public void setLastIncomingColumnVisible(boolean visible) {
        lastIncomingColumn.setVisible(visible);
    }

    public void setLastOutgoingColumnVisible(boolean visible) {
        lastOutgoingColumn.setVisible(visible);
    }

    public void setNegativeSinceColumnVisible(boolean visible) {
        negativeSinceColumn.setVisible(visible);
    }
}
