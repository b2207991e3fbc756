/*
 * Builds a read-only table of payment amount limit changes, with one row per log entry showing
 * when and by whom a limit was changed, the four limit values and a description. The constructor
 * adds the columns in display order: a formatted date, the changer, the overall, per-day, per-week
 * and per-month limits, then the description. Each limit cell is chosen per row. When that limit
 * comes from the product, the cell shows a translated label. Otherwise it shows the amount through
 * a currency field bound to the row and returned in its view form.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitLogVO;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;

/**
 * Rows are AccountPaymentAmountLimitLogVO beans given to render by the caller. The class declares
 * no fields, so it only defines columns and keeps no row state of its own.
 */
public class AccountPaymentAmountLimitsLogResults extends DataTable<AccountPaymentAmountLimitLogVO> {

    public AccountPaymentAmountLimitsLogResults(UserAccountPaymentAmountLimitData data) {
        // date column        
        PropertyColumn<AccountPaymentAmountLimitLogVO> date = new PropertyColumn<AccountPaymentAmountLimitLogVO>(BankingKeys.Accounts.LIMIT_DATE,
                AccountPaymentAmountLimitLogVO.MODIFIED_AT);
        // The resolver replaces the column's text with the row's modified-at value, formatted as a
        // date by the shared ClientFormatter instance. It names the same MODIFIED_AT property the
        // column was built on.
        date.setLabelResolver(new PropertyLabelResolver<AccountPaymentAmountLimitLogVO>(AccountPaymentAmountLimitLogVO.MODIFIED_AT) {
            @Override
            public String resolveLabelFor(AccountPaymentAmountLimitLogVO bean) {
                return ClientFormatter.getInstance().formatAsDate(bean.getModifiedAt());
            }
        });
        addColumn(date);
        // by column
        addColumn(new PropertyColumn<AccountPaymentAmountLimitLogVO>(BankingKeys.Accounts.LIMIT_CHANGED_BY, AccountPaymentAmountLimitLogVO.BY));
        // max limit        
        WidgetColumn<AccountPaymentAmountLimitLogVO> maxLimitCol = new WidgetColumn<AccountPaymentAmountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountPaymentAmountLimitLogVO row, int index, boolean last) {
                // A limit inherited from the product shows the translated product-mode text
                // instead of an amount, so the stored MAX_LIMIT value is never displayed for such
                // rows.
                if (row.isMaxLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else {
                    // The limit value. Use a read-only currency amount field
                    final CurrencyAmountField field = new CurrencyAmountField();
                    // The row's currency is set before binding so the amount is shown in that
                    // currency. A new field is built for every row, so one row's binding is never
                    // shared with another.
                    field.setSingleCurrency(row.getCurrency());
                    // The field is bound to this row bean's MAX_LIMIT property, and getViewWidget
                    // hands back its display widget rather than the field itself.
                    field.bindDecimal(row, AccountPaymentAmountLimitLogVO.MAX_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        // The widget column is created without a key, so its heading is set separately from the
        // translated log heading.
        maxLimitCol.setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_HEADING_LOG));
        addColumn(maxLimitCol);

        // max per day limit
        WidgetColumn<AccountPaymentAmountLimitLogVO> maxPerDayLimitCol = new WidgetColumn<AccountPaymentAmountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountPaymentAmountLimitLogVO row, int index, boolean last) {
                // This is the same product-or-amount rule as the overall limit, applied to the
                // per-day flag and MAX_PER_DAY_LIMIT.
                if (row.isMaxPerDayLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else {
                    // The limit value. Use a read-only currency amount field
                    final CurrencyAmountField field = new CurrencyAmountField();
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountPaymentAmountLimitLogVO.MAX_PER_DAY_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        maxPerDayLimitCol.setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY_HEADING_LOG));
        addColumn(maxPerDayLimitCol);
        
        // max per week limit
        WidgetColumn<AccountPaymentAmountLimitLogVO> maxPerWeekLimitCol = new WidgetColumn<AccountPaymentAmountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountPaymentAmountLimitLogVO row, int index, boolean last) {
                // This is the same product-or-amount rule, applied to the per-week flag and
                // MAX_PER_WEEK_LIMIT.
                if (row.isMaxPerWeekLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else {
                    // The limit value. Use a read-only currency amount field
                    final CurrencyAmountField field = new CurrencyAmountField();
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountPaymentAmountLimitLogVO.MAX_PER_WEEK_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        maxPerWeekLimitCol.setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK_HEADING_LOG));
        addColumn(maxPerWeekLimitCol);        
        
        // max per month limit
        WidgetColumn<AccountPaymentAmountLimitLogVO> maxPerMonthLimitCol = new WidgetColumn<AccountPaymentAmountLimitLogVO>() {
            @Override
            public Widget resolveWidget(AccountPaymentAmountLimitLogVO row, int index, boolean last) {
                // This is the same product-or-amount rule, applied to the per-month flag and
                // MAX_PER_MONTH_LIMIT.
                if (row.isMaxPerMonthLimitFromProduct()) {
                    return new Label(message(BankingKeys.Accounts.LIMIT_MODE_PRODUCT));
                } else {
                    // The limit value. Use a read-only currency amount field
                    final CurrencyAmountField field = new CurrencyAmountField();
                    field.setSingleCurrency(row.getCurrency());
                    field.bindDecimal(row, AccountPaymentAmountLimitLogVO.MAX_PER_MONTH_LIMIT);
                    return field.getViewWidget();
                }
            }
        };
        maxPerMonthLimitCol.setHeading(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH_HEADING_LOG));
        addColumn(maxPerMonthLimitCol);
        
        // Description column
        PropertyColumn<AccountPaymentAmountLimitLogVO> descriptionColumn = new PropertyColumn<AccountPaymentAmountLimitLogVO>(BankingKeys.Accounts.LIMIT_DESCRIPTION, AccountPaymentAmountLimitLogVO.DESCRIPTION);
        // The description column gets a fixed 30% of the table width, and no other column here
        // sets a width.
        descriptionColumn.setWidth("30%");
        addColumn(descriptionColumn);
    }

}
