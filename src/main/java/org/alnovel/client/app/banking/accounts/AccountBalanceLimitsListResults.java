/*
 * Builds the table of account balance limits with columns for account type, credit limit and upper
 * credit limit. Both amounts are formatted in each row's own account currency. The account cell's
 * style is resolved from the nested account active property. Selecting a row navigates to the
 * account credit limit anchor with that account's id.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;

public class AccountBalanceLimitsListResults extends DataTable<AccountBalanceLimitVO> {
    public AccountBalanceLimitsListResults() {
        // Row selection passes the account id, not a limit id, as the "id" parameter of the credit
        // limit anchor.
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountBalanceLimitVO>(){

            @Override
            protected String resolveHistoryToken(AccountBalanceLimitVO record) {
                return Pages.token(AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT,
                        "id", record.getAccount().getId());
            }

        });
        final PropertyColumn<AccountBalanceLimitVO> accountCol = new PropertyColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.ACCOUNTS_LIMITS_ACCOUNT,
                NestedProperty.nested(AccountBalanceLimitVO.ACCOUNT, AccountVO.TYPE));
        accountCol.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AccountBalanceLimitVO>(NestedProperty.nested(AccountBalanceLimitVO.ACCOUNT, AccountVO.ACTIVE)));
        final DataColumn<AccountBalanceLimitVO> creditLimitCol = new TextColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT) {
            @Override
            public String resolveText(final AccountBalanceLimitVO row, final int rowIndex, final boolean besideValue) {
                // Each row uses its own account's currency, so accounts in different currencies
                // can share this column.
                return ClientFormatter.getInstance().format(row.getAccount().getCurrency(), row.getCreditLimit());
            }
        };

        final DataColumn<AccountBalanceLimitVO> upperCreditLimitCol = new TextColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT) {
            @Override
            public String resolveText(final AccountBalanceLimitVO row, final int rowIndex, final boolean besideValue) {
                // A null upper limit is the stored form of unlimited, so null shows the unlimited
                // message, while 2000 shows 2000 formatted in the account currency.
                if (row.getUpperCreditLimit() == null) {
                    // Qualified with the outer table so the table's message lookup is used from
                    // inside the anonymous column.
                    return AccountBalanceLimitsListResults.this.message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                }
                return ClientFormatter.getInstance().format(row.getAccount().getCurrency(), row.getUpperCreditLimit());
            }
        };

        addColumn(accountCol);
        addColumn(creditLimitCol);
        addColumn(upperCreditLimitCol);
    }
}
