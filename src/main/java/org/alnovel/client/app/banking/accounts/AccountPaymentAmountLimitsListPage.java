/*
 * Lists the payment amount limits of every account belonging to the user whose id is in the page
 * parameter "userId". Pagination is turned off, so the service result is shown as one list in the
 * AccountPaymentAmountLimitsListResults table.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

public class AccountPaymentAmountLimitsListPage extends ListPage<AccountPaymentAmountLimitVO> {
    
    private AccountRpcService accountService = AccountRpcService.get();

    @Override
    public Submodule requiredTranslation()
    {
        // Loads translations for both the accounts and the transfers submodules.
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }
    
    @Override
    protected void initializeComponents() {
        final AccountPaymentAmountLimitsListResults results = new AccountPaymentAmountLimitsListResults();
        // Paging is suppressed, so all rows appear together.
        results.setSuppressPagination(true);
        initResults(results);
    }
    
    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Accounts.ACCOUNTS_LIMITS_PAYMENT_AMOUNT_LIST_HEADING));
    }
    
    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountPaymentAmountLimitVO>> callback) {
        // The id comes from the page parameters under "userId" and is wrapped in a UserLocatorVO
        // for the service call.
        final Long userId = getParameters().getRequiredLong("userId");
        accountService.getUserAccountsPaymentAmountLimits(new UserLocatorVO(userId), asListCallback(callback));
    }
}
