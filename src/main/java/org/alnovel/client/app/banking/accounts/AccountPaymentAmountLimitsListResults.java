/*
 * Shows one row per account limit record. The first column holds the account type, styled by the
 * account's active flag, and four columns follow for the overall, per-day, per-week and per-month
 * limits. A null limit is shown as the unlimited message, and any other value is formatted as an
 * amount in that account's currency. Selecting a row navigates to the account payment limit page,
 * keyed by the account's id.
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
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.utils.ModelHelper;

public class AccountPaymentAmountLimitsListResults extends DataTable<AccountPaymentAmountLimitVO> {
    
    public AccountPaymentAmountLimitsListResults() {
        final ClientFormatter formatter = ClientFormatter.getInstance();
        
        // The navigation token carries the account id, not any id of the limit record, under the
        // "id" parameter.
        setRecordSelectedListener(new NavigateOnRecordSelected<AccountPaymentAmountLimitVO>() {
            @Override
            protected String resolveHistoryToken(final AccountPaymentAmountLimitVO record) {
                return Pages.token(AccountsPageAnchor.ACCOUNT_PAYMENT_LIMIT, "id", record.getAccount().getId());
            }
        });
                
        // Reads the type through the record's account, so each row shows the account type.
        PropertyColumn<AccountPaymentAmountLimitVO> accountColumn = new PropertyColumn<>(BankingKeys.Accounts.ACCOUNTS_LIMITS_ACCOUNT,
        NestedProperty.nested(AccountPaymentAmountLimitVO.ACCOUNT, AccountVO.TYPE));
        // The cell style name is resolved from the nested account active flag.
        accountColumn.setStyleNameResolver(new DisabledPropertyStyleNameResolver<>(NestedProperty.nested(AccountPaymentAmountLimitVO.ACCOUNT, AccountVO.ACTIVE)));
        
        // Resolves its text from the row: a null limit gives the unlimited message, and any other
        // value is paired with the account currency and formatted. For example, a limit of 250 is
        // formatted as a currency amount of 250 in that account's currency.
        DataColumn<AccountPaymentAmountLimitVO> maxLimitColumn = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS) {
            @Override
            public String resolveText(AccountPaymentAmountLimitVO row, int index, boolean last) {
                // Qualified with the table's this so the lookup uses the enclosing table's message
                // method from inside the anonymous column.
                if (row.getMaxLimit() == null) return AccountPaymentAmountLimitsListResults.this.message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                return formatter.format(ModelHelper.currencyAmount(row.getAccount().getCurrency(), 
                        row.getMaxLimit()));
            }
        };
        
        // Same resolution as the overall column, applied to the per-day limit.
        DataColumn<AccountPaymentAmountLimitVO> maxPerDayLimitColumn = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY) {
            @Override
            public String resolveText(AccountPaymentAmountLimitVO row, int index, boolean last) {
                if (row.getMaxPerDayLimit() == null) return AccountPaymentAmountLimitsListResults.this.message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                return formatter.format(ModelHelper.currencyAmount(row.getAccount().getCurrency(), 
                        row.getMaxPerDayLimit()));
            }
        };
        
        // Same resolution as the overall column, applied to the per-week limit.
        DataColumn<AccountPaymentAmountLimitVO> maxPerWeekLimitColumn = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK) {
            @Override
            public String resolveText(AccountPaymentAmountLimitVO row, int index, boolean last) {
                if (row.getMaxPerWeekLimit() == null) return AccountPaymentAmountLimitsListResults.this.message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                return formatter.format(ModelHelper.currencyAmount(row.getAccount().getCurrency(), 
                        row.getMaxPerWeekLimit()));
            }
        };
        
        // Same resolution as the overall column, applied to the per-month limit.
        DataColumn<AccountPaymentAmountLimitVO> maxPerMonthLimitColumn = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH) {
            @Override
            public String resolveText(AccountPaymentAmountLimitVO row, int index, boolean last) {
                if (row.getMaxPerMonthLimit() == null) return AccountPaymentAmountLimitsListResults.this.message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                return formatter.format(ModelHelper.currencyAmount(row.getAccount().getCurrency(), 
                        row.getMaxPerMonthLimit()));
            }
        };
        
        // The order of these calls sets the column order: account first, then overall, day, week
        // and month.
        addColumn(accountColumn);  
        addColumn(maxLimitColumn);
        addColumn(maxPerDayLimitColumn);
        addColumn(maxPerWeekLimitColumn);
        addColumn(maxPerMonthLimitColumn);

    }
}
