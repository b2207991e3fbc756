/*
 * Maps each accounts page anchor to a new page object for the accounts submodule. One shared
 * instance serves all callers. The base class receives the submodule and the anchor enum class,
 * and it calls doInstantiate with an anchor. The summary anchors share one page class, and so do
 * the history anchors.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AccountsPageInstantiator extends BasePageInstantiator<AccountsPageAnchor> {

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final AccountsPageInstantiator INSTANCE = new AccountsPageInstantiator();

    public static AccountsPageInstantiator instance() {
        return INSTANCE;
    }

    private AccountsPageInstantiator() {
        // Ties this instantiator to the accounts submodule and to AccountsPageAnchor values.
        super(BankingSubmodule.ACCOUNTS, AccountsPageAnchor.class);
    }

    /**
     * Creates a fresh page on each call; for example, USER_ACCOUNT_HISTORY and MY_ACCOUNT_HISTORY
     * both give a new AccountHistoryPage.
     */
    @Override
    protected Page doInstantiate(final AccountsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_ACCOUNTS_SUMMARY:
            case USER_ACCOUNTS_SUMMARY:
            case SYSTEM_ACCOUNTS_SUMMARY:
                return new AccountsSummaryPage();
            case MY_ACCOUNT_HISTORY:
            case USER_ACCOUNT_HISTORY:
            case SYSTEM_ACCOUNT_HISTORY:
                return new AccountHistoryPage();
            case ACCOUNT_CREDIT_LIMIT:
                return new AccountBalanceLimitsDetailsPage();
            case ACCOUNT_PAYMENT_LIMIT:
                return new AccountPaymentAmountLimitsDetailsPage();
            case ACCOUNT_CREDIT_LIMIT_LIST_PAGE:
                return new AccountBalanceLimitsListPage();
            case ACCOUNT_PAYMENT_LIMIT_LIST_PAGE:
                return new AccountPaymentAmountLimitsListPage();
            case USER_BALANCES_OVERVIEW:
                return new UsersWithBalancesSearchPage();
            case ACCOUNT_HISTORIES_OVERVIEW:
                return new AccountHistoriesOverviewPage();
            case ACCOUNT_PAYMENT_LIMITS_OVERVIEW:
                return new AccountPaymentAmountLimitsOverviewPage();
            case ACCOUNT_BALANCE_LIMITS_OVERVIEW:
                return new AccountBalanceLimitsOverviewPage();
            case PAYMENT_REQUEST_OVERVIEW:
                return new PaymentRequestOverviewPage();
            // All fifteen constants have a case, so null comes back only for a constant added to
            // the enum without one here.
            default:
                return null;
        }
    }

}
