/*
 * Lists accounts with their status in a data table. Selecting a row navigates to the given page
 * anchor with the account id as the id parameter. The account column gets a disabled style
 * according to the ACTIVE property, and the balance column shows the status balance in the
 * account's own currency. Callers can hide the balance column.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;

public class AccountSummaryResults extends DataTable<AccountWithStatusVO> {

    private TextColumn<AccountWithStatusVO> balanceColumn;

    public AccountSummaryResults(final AccountsPageAnchor anchor) {
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountWithStatusVO>() {
            @Override
            protected String resolveHistoryToken(AccountWithStatusVO record) {
                return Pages.token(anchor, "id", record.getId());
            }
        });
        PropertyColumn<AccountWithStatusVO> property = new PropertyColumn<AccountWithStatusVO>(BankingKeys.Transfers.ACCOUNT, null);
        property.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountWithStatusVO>(AccountWithStatusVO.ACTIVE));
        addColumn(property);
        balanceColumn = new TextColumn<AccountWithStatusVO>(BankingKeys.Accounts.BALANCE) {
            @Override
            public String resolveText(AccountWithStatusVO account, int index, boolean last) {
                AccountStatusVO status = account.getStatus();
                // A missing status or balance gives a null cell text instead of a formatted
                // amount.
                if (status == null || status.getBalance() == null) {
                    return null;
                }
                return ClientFormatter.getInstance().format(account.getCurrency(), status.getBalance());
            }
        };
        addColumn(balanceColumn);
    }

    /**
     * Toggles only the balance column; the account column always stays visible.
     */
    public void setBalanceColumnVisible(boolean visible) {
        balanceColumn.setVisible(visible);
    }
}
