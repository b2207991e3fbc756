/*
 * Builds a read-only table of balance limit changes, one row per log entry: when the change was
 * made, who made it, the negative and positive limits it set, and its description. For each row,
 * each limit column chooses between a text label and a currency amount view widget bound to that
 * row. Rows whose limit comes from the product show a message instead of an amount, and so do rows
 * whose positive limit has no amount.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;

public class AccountBalanceLimitsLogResults extends DataTable<AccountBalanceLimitLogVO> {

    public AccountBalanceLimitsLogResults(UserAccountBalanceLimitData data) {
        // The date column keeps MODIFIED_AT as its property but overrides the label, so the
        // timestamp goes through the shared formatter and is shown as a date.
        PropertyColumn<AccountBalanceLimitLogVO> date = new PropertyColumn<AccountBalanceLimitLogVO>(BankingKeys.Accounts.LIMIT_DATE, AccountBalanceLimitLogVO.MODIFIED_AT);
        date.setLabelResolver(new PropertyLabelResolver<AccountBalanceLimitLogVO>(AccountBalanceLimitLogVO.MODIFIED_AT) {
            @Override
            public String resolveLabelFor(final AccountBalanceLimitLogVO bean) {
                return ClientFormatter.getInstance().formatAsDate(bean.getModifiedAt());
            }
        });
        addColumn(date);

        PropertyColumn<AccountBalanceLimitLogVO> by = new PropertyColumn<AccountBalanceLimitLogVO>(BankingKeys.Accounts.LIMIT_CHANGED_BY, AccountBalanceLimitLogVO.BY);
        addColumn(by);

        WidgetColumn<AccountBalanceLimitLogVO> creditLimitCol = new WidgetColumn<AccountBalanceLimitLogVO>() {
            @Override
            public Widget resolveWidget(final AccountBalanceLimitLogVO row, final int index, final boolean selected) {
                // A limit taken from the product has no personalized amount, so the row shows the
                // product message instead of a field.
                if (row.isCreditLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else {
                    // This field is built with the NEGATIVE signal, unlike the positive limit
                    // field below. Its currency is fixed to the row's own currency before the
                    // credit limit is bound.
                    final CurrencyAmountField field = new CurrencyAmountField(AmountField.Signal.NEGATIVE);
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountBalanceLimitLogVO.CREDIT_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        creditLimitCol.setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_MAX_NEGATIVE));
        addColumn(creditLimitCol);

        WidgetColumn<AccountBalanceLimitLogVO> upperCreditLimitCol = new WidgetColumn<AccountBalanceLimitLogVO>() {
            @Override
            public Widget resolveWidget(final AccountBalanceLimitLogVO row, final int index, final boolean selected) {
                // The checks run in order, so a product-defined limit wins even when the amount is
                // null. Only a personalized limit with a null amount is shown as unlimited: a row
                // not taken from the product whose upper limit is null shows the unlimited
                // message.
                if (row.isUpperCreditLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else if (row.getUpperCreditLimit() == null) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED));
                } else {
                    final CurrencyAmountField field = new CurrencyAmountField();
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountBalanceLimitLogVO.UPPER_CREDIT_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        upperCreditLimitCol.setHeading(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_MAX_POSITIVE));
        addColumn(upperCreditLimitCol);

        PropertyColumn<AccountBalanceLimitLogVO> descriptionColumn = new PropertyColumn<AccountBalanceLimitLogVO>(BankingKeys.Accounts.LIMIT_DESCRIPTION, AccountBalanceLimitLogVO.DESCRIPTION);
        descriptionColumn.setWidth("30%");
        addColumn(descriptionColumn);
    }

}
