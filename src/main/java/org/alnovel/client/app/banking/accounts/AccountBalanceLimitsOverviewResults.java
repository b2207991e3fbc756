/*
 * Defines the overview table columns: the account owner and account type, then the negative and
 * positive balance limits as text formatted in the account's currency. The owner and type cells
 * share one style resolver keyed on the account's active flag. Both limit columns are
 * right-aligned so the amounts line up.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountVO;

public class AccountBalanceLimitsOverviewResults extends DataTable<AccountBalanceLimitVO> {

    public AccountBalanceLimitsOverviewResults(final AccountLimitsOverviewData data) {
        // A single resolver instance reads the nested account then active property of each row. It
        // is shared by the owner and account type columns; the limit columns do not use it.
        final DisabledPropertyStyleNameResolver<AccountBalanceLimitVO> styleNameResolver = new DisabledPropertyStyleNameResolver<AccountBalanceLimitVO>(NestedProperty.nested(AccountBalanceLimitVO.ACCOUNT, AccountVO.ACTIVE));

        PropertyColumn<AccountBalanceLimitVO> user = new PropertyColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.LIMIT_OVERVIEW_OWNER, NestedProperty.nested(AccountBalanceLimitVO.ACCOUNT, AccountVO.OWNER));
        user.setStyleNameResolver(styleNameResolver);
        addColumn(user);

        PropertyColumn<AccountBalanceLimitVO> accountColumn = new PropertyColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT_TYPE, NestedProperty.nested(AccountBalanceLimitVO.ACCOUNT, AccountVO.TYPE));
        accountColumn.setStyleNameResolver(styleNameResolver);
        addColumn(accountColumn);

        TextColumn<AccountBalanceLimitVO> lower = new TextColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_NEGATIVE) {
            @Override
            public String resolveText(final AccountBalanceLimitVO vo, final int index, final boolean selected) {
                if (vo.isCreditLimitFromProduct()) {
                    return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                } else {
                    // abs().negate() always displays the limit as negative, whatever sign it is
                    // stored with: a stored 500 and a stored -500 are both formatted as -500 in
                    // the account currency.
                    return ClientFormatter.getInstance().format(vo.getAccount().getCurrency(), vo.getCreditLimit().abs().negate());
                }
            }
        };
        lower.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(lower);

        TextColumn<AccountBalanceLimitVO> upper = new TextColumn<AccountBalanceLimitVO>(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_POSITIVE) {
            @Override
            public String resolveText(final AccountBalanceLimitVO vo, final int index, final boolean selected) {
                // Same precedence as the negative column: product-defined first, then a null
                // amount meaning unlimited, otherwise the amount as stored with no sign change.
                if (vo.isUpperCreditLimitFromProduct()) {
                    return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                } else if (vo.getUpperCreditLimit() == null) {
                    return message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);
                } else {
                    return ClientFormatter.getInstance().format(vo.getAccount().getCurrency(), vo.getUpperCreditLimit());
                }
            }
        };
        upper.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(upper);
    }

}
