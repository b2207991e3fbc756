/*
 * Lists accounts with their status for one owner and links each account to its history. The page
 * anchor decides both the owner sent to the server and the history anchor used for the rows.
 * SYSTEM_ACCOUNTS_SUMMARY selects the system owner, USER_ACCOUNTS_SUMMARY selects the user in
 * "userId", and any other anchor selects the logged user.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;

/**
 * Lists the accounts, with their balances, of the logged user, of another user (the "userId"
 * parameter) or of the system. Selecting an account shows its history.
 */
public class AccountsSummaryPage extends ListPage<AccountWithStatusVO> {

    private final AccountRpcService accountService = AccountRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.TRANSFERS);
    }

    @Override
    protected void initializeComponents() {
        // The history anchor is passed in when the page is built, so the link target is fixed from
        // the start.
        initResults(new AccountSummaryResults(historyAnchor()));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(getPageAnchor() == AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_ACCOUNTS
                : GeneralKeys.Menu.MY_BANKING_ACCOUNTS_ACCOUNT_SUMMARY));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountWithStatusVO>> callback) {
        // The owner is resolved on every search, so "userId" is read again each time.
        accountService.getAccountsSummary(resolveOwner(), null, asListCallback(callback));
    }

    /**
     * The mapping runs in parallel with resolveOwner, so the two checks have to stay in step
     * whenever an anchor is added.
     */
    private AccountsPageAnchor historyAnchor() {
        if (getPageAnchor() == AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY) {
            return AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
        } else if (getPageAnchor() == AccountsPageAnchor.USER_ACCOUNTS_SUMMARY) {
            return AccountsPageAnchor.USER_ACCOUNT_HISTORY;
        }
        return AccountsPageAnchor.MY_ACCOUNT_HISTORY;
    }

    private InternalAccountOwner resolveOwner() {
        if (getPageAnchor() == AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY) {
            return SystemAccountOwner.instance();
        } else if (getPageAnchor() == AccountsPageAnchor.USER_ACCOUNTS_SUMMARY) {
            // Only the id is set on this UserVO, and the parameter is required for this anchor.
            return new UserVO(parameters.getRequiredLong("userId"));
        }
        // This is the fallback for MY and any other anchor.
        return LoggedUser.getUser();
    }
}
