/*
 * Defines the overview results table, with one row per account limit record showing owner, account
 * type and the four payment limits. The owner and account type are property columns read through
 * the row's nested account. Both columns share one style resolver built on the account's ACTIVE
 * property. Each limit column is a right-aligned text column. It shows either a translated
 * from-products message or the limit amount formatted in the account's currency.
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
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;

public class AccountPaymentAmountLimitsOverviewResults extends DataTable<AccountPaymentAmountLimitVO> {

    public AccountPaymentAmountLimitsOverviewResults(AccountLimitsOverviewData data) {
        // Fetched once here and captured by the four anonymous limit columns for every cell they
        // format.
        final ClientFormatter formatter = ClientFormatter.getInstance();

        // Built once and shared by the owner and account-type columns. The nested path makes it
        // read row.account.active rather than a field of the limit record itself.
        final DisabledPropertyStyleNameResolver<AccountPaymentAmountLimitVO> styleNameResolver
                = new DisabledPropertyStyleNameResolver<AccountPaymentAmountLimitVO>(
                        NestedProperty.nested(AccountPaymentAmountLimitVO.ACCOUNT, AccountVO.ACTIVE));

        /** USER **/
        PropertyColumn<AccountPaymentAmountLimitVO> userColumn = new PropertyColumn<AccountPaymentAmountLimitVO>(
                BankingKeys.Accounts.LIMIT_OVERVIEW_OWNER, NestedProperty.nested(AccountPaymentAmountLimitVO.ACCOUNT, AccountVO.OWNER));
        // Only the owner and account-type columns get this resolver. The limit columns set none.
        userColumn.setStyleNameResolver(styleNameResolver);
        addColumn(userColumn);

        /** ACCOUNT **/
        PropertyColumn<AccountPaymentAmountLimitVO> accountColumn = new PropertyColumn<AccountPaymentAmountLimitVO>(
                BankingKeys.Accounts.LIMIT_OVERVIEW_ACCOUNT_TYPE, NestedProperty.nested(AccountPaymentAmountLimitVO.ACCOUNT, AccountVO.TYPE));
        accountColumn.setStyleNameResolver(styleNameResolver);
        addColumn(accountColumn);

        /** MAX LIMIT **/
        TextColumn<AccountPaymentAmountLimitVO> maxLimitCol
                = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_HEADING_RESULTS) {

                    @Override
                    public String resolveText(AccountPaymentAmountLimitVO vo, int index, boolean last) {
                        // When the overall limit is inherited from the product, the translated
                        // text replaces the amount, so getMaxLimit is not read for that row.
                        if (vo.isMaxLimitFromProduct()) {
                            return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                        }
                        // The currency is taken from the row's account rather than the limit
                        // record, so getAccount must return non-null here, as the owner and type
                        // columns also assume.
                        return formatter.format(vo.getAccount().getCurrency(), vo.getMaxLimit());
                    }
                };

        // Amounts are right-aligned, and the same alignment is set on each of the four limit
        // columns.
        maxLimitCol.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(maxLimitCol);

        /** MAX PER DAY LIMIT **/
        TextColumn<AccountPaymentAmountLimitVO> maxPerDayLimitCol
                = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_DAY_HEADING_RESULTS) {

                    @Override
                    public String resolveText(AccountPaymentAmountLimitVO vo, int index, boolean last) {
                        // This is the same rule as the overall limit, using the per-day flag and
                        // getMaxPerDayLimit.
                        if (vo.isMaxPerDayLimitFromProduct()) {
                            return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                        }
                        return formatter.format(vo.getAccount().getCurrency(), vo.getMaxPerDayLimit());
                    }
                };

        maxPerDayLimitCol.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(maxPerDayLimitCol);

        /** MAX PER WEEK LIMIT **/
        TextColumn<AccountPaymentAmountLimitVO> maxPerWeekLimitCol
                = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_WEEK_HEADING_RESULTS) {

                    @Override
                    public String resolveText(AccountPaymentAmountLimitVO vo, int index, boolean last) {
                        // This is the same rule as the overall limit, using the per-week flag and
                        // getMaxPerWeekLimit.
                        if (vo.isMaxPerWeekLimitFromProduct()) {
                            return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                        }
                        return formatter.format(vo.getAccount().getCurrency(), vo.getMaxPerWeekLimit());
                    }
                };

        maxPerWeekLimitCol.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(maxPerWeekLimitCol);

        /** MAX PER MONTH LIMIT **/
        TextColumn<AccountPaymentAmountLimitVO> maxPerMonthLimitCol
                = new TextColumn<AccountPaymentAmountLimitVO>(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_OVERVIEW_PER_MONTH_HEADING_RESULTS) {

                    @Override
                    public String resolveText(AccountPaymentAmountLimitVO vo, int index, boolean last) {
                        // This is the same rule as the overall limit, using the per-month flag and
                        // getMaxPerMonthLimit.
                        if (vo.isMaxPerMonthLimitFromProduct()) {
                            return message(BankingKeys.Accounts.LIMIT_OVERVIEW_FROM_PRODUCTS);
                        }
                        return formatter.format(vo.getAccount().getCurrency(), vo.getMaxPerMonthLimit());
                    }
                };

        maxPerMonthLimitCol.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        // The per-month column is the last one added, so the table ends with it and has no
        // description column, unlike the log table.
        addColumn(maxPerMonthLimitCol);
    }
}
