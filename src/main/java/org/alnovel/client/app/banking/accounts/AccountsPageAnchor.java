/*
 * Defines the page anchors of the banking accounts submodule, each carrying the security elements
 * that guard it. menuPageAnchor groups the detail and history anchors under the anchor whose menu
 * entry they belong to. Pages about one user's accounts or limits hand that choice to the user
 * profile anchor in the users module. The overview anchors stand as their own menu entries.
 * AccountsPageInstantiator turns these same constants into page objects, so a new constant needs a
 * case in both switches.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

public enum AccountsPageAnchor implements PageAnchor<BankingSubmodule> {

    // View own accounts
    MY_ACCOUNTS_SUMMARY(HasVisibleAccountsSecurityElement.INSTANCE),

    // View user accounts
    USER_ACCOUNTS_SUMMARY(Permission.USER_ACCOUNTS_VIEW),

    // View system accounts
    SYSTEM_ACCOUNTS_SUMMARY(Permission.SYSTEM_ACCOUNTS_VIEW),

    // View history
    MY_ACCOUNT_HISTORY(HasVisibleAccountsSecurityElement.INSTANCE),

    // View user accounts history
    USER_ACCOUNT_HISTORY(Permission.USER_ACCOUNTS_VIEW),

    /**
     * View system account history, under the same permission as the system accounts summary.
     */
    SYSTEM_ACCOUNT_HISTORY(Permission.SYSTEM_ACCOUNTS_VIEW),

    // Credit limit details
    ACCOUNT_CREDIT_LIMIT(Permission.USER_ACCOUNT_LIMIT_VIEW),

    // Payment limit details
    ACCOUNT_PAYMENT_LIMIT(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW),

    // Account credit limit list
    ACCOUNT_CREDIT_LIMIT_LIST_PAGE(Permission.USER_ACCOUNT_LIMIT_VIEW),

    // Account payment limit list
    ACCOUNT_PAYMENT_LIMIT_LIST_PAGE(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW),

    // View user balances
    USER_BALANCES_OVERVIEW(Permission.USER_ACCOUNTS_VIEW),

    // View accounts history
    ACCOUNT_HISTORIES_OVERVIEW(Permission.USER_ACCOUNTS_VIEW,
            Permission.SYSTEM_ACCOUNTS_VIEW),

    // View payment limits
    ACCOUNT_PAYMENT_LIMITS_OVERVIEW(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW),

    // View balance limits
    ACCOUNT_BALANCE_LIMITS_OVERVIEW(Permission.USER_ACCOUNT_LIMIT_VIEW),

    // View payment requests
    PAYMENT_REQUEST_OVERVIEW(Permission.USER_PAYMENT_REQUESTS_VIEW);

    /**
     * Set once per constant by the constructor, from the arguments in its declaration;
     * ACCOUNT_HISTORIES_OVERVIEW is the only constant here that passes two elements.
     */
    private SecurityElement[] security;

    /**
     * The varargs array becomes the constant's security array as it is, so a constant declared
     * with one element yields a one-element array.
     */
    private AccountsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * The switch lists all fifteen constants, so the default branch is reached only by a constant
     * added without a case here.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_ACCOUNTS_SUMMARY:
            case MY_ACCOUNT_HISTORY:
                return MY_ACCOUNTS_SUMMARY;
            case USER_ACCOUNTS_SUMMARY:
            case USER_ACCOUNT_HISTORY:
            case ACCOUNT_CREDIT_LIMIT:
            case ACCOUNT_PAYMENT_LIMIT:
            case ACCOUNT_CREDIT_LIMIT_LIST_PAGE:
            case ACCOUNT_PAYMENT_LIMIT_LIST_PAGE:
                // Delegates to the users module, so these pages light up whichever menu entry the
                // profile page uses there.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case SYSTEM_ACCOUNTS_SUMMARY:
            case SYSTEM_ACCOUNT_HISTORY:
                return SYSTEM_ACCOUNTS_SUMMARY;
            case ACCOUNT_HISTORIES_OVERVIEW:
            case USER_BALANCES_OVERVIEW:
            case ACCOUNT_PAYMENT_LIMITS_OVERVIEW:
            case ACCOUNT_BALANCE_LIMITS_OVERVIEW:
            case PAYMENT_REQUEST_OVERVIEW:
                // Overview pages are their own menu entries.
                return this;
            default:
                // Fails fast rather than returning no menu anchor for a constant missing from the
                // switch.
                throw new IllegalStateException("Unhandled page token");
        }

    }

    /**
     * Returns the array stored by the constructor, not a new one.
     */
    @Override
    public SecurityElement[] security() {
        return security;
    }

    /**
     * Every constant belongs to the accounts submodule, whatever its permissions.
     */
    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.ACCOUNTS;
    }

}
