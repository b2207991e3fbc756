/*
 * Builds a table of the users charged by one account fee log, with a profile-link column for the
 * user, a status column and an amount column. Every amount is formatted in the single currency
 * given to the constructor. Selecting a row opens that row's user profile.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Displays the users affected by an account fee log
 */
public class UserAccountFeeLogResults extends
        DataTable<UserAccountFeeLogVO> {

    public UserAccountFeeLogResults(AccountFeeLogVO accountFeeLog,
            final CurrencyVO currency) {

        // The history token points at the users profile anchor with the selected record's user id
        // as the "id" parameter, so navigation goes to the charged user rather than to the log.
        setRecordSelectedListener(new NavigateOnRecordSelected<UserAccountFeeLogVO>() {
            @Override
            protected String resolveHistoryToken(
                    UserAccountFeeLogVO record) {
                return Pages.token(UsersPageAnchor.PROFILE, "id",
                        record.getUser().getId());
            }
        });

        addColumn(new ProfileLinkColumn<UserAccountFeeLogVO>(
                message(BankingKeys.AccountFees.USER),
                UserAccountFeeLogVO.USER));

        addColumn(new PropertyColumn<UserAccountFeeLogVO>(
                BankingKeys.AccountFees.USER_STATUS, UserAccountFeeLogVO.STATUS));

        addColumn(new TextColumn<UserAccountFeeLogVO>(
                BankingKeys.AccountFees.AMOUNT) {
            @Override
            public String resolveText(UserAccountFeeLogVO user, int index,
                    boolean last) {
                // Every row is formatted with the one currency passed to the constructor, which is
                // why that parameter is final and can be captured by this anonymous column.
                return ClientFormatter.getInstance().format(currency,
                        user.getAmount());
            }
        });
    }

}
