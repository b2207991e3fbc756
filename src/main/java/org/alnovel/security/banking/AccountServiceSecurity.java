/*
 * Puts a permission check in front of account operations and then hands each call to the local
 * account service. Single-account reads first check the token scope (status or history), then
 * convert the account reference and test it against the implementation's visibility or access
 * rule. Owner-wide reads require the owner to have a visible account. Limit calls need an
 * accessible user account plus a permission over its owner. Overview and user-balance calls need
 * account viewing permissions. Where a check is made it runs before delegation, so a denied call
 * never reaches the implementation.
 */
package org.alnovel.security.banking;

import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryParams;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.AccountService;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AccountService}: an account is reached when the session may see it (and, with an
 * OpenID Connect access token, when its scopes give the account status or history), the accounts of an
 * owner when the session sees any of them, the limits of user accounts by the managers with the limit permissions, and the
 * overviews by the managers who see user or system accounts
 */
@Security
public class AccountServiceSecurity extends BaseServiceSecurity implements AccountService {

    /**
     * The local implementation that does the work, and that also answers the access, visibility
     * and visible-accounts questions the checks rely on.
     */
    @Autowired
    private AccountServiceLocal accountService;

    @Override
    public void checkActive(final AccountOwner owner) throws IllegalActionException {
        // Only null or internal owners are checked for visible accounts, and casting null leaves
        // it null for checkOwner to resolve. Owners of any other kind go straight to the
        // implementation.
        if (owner == null || owner instanceof InternalAccountOwner) {
            checkOwner((InternalAccountOwner) owner);
        }
        // The activity test belongs to the implementation, which may still throw
        // IllegalActionException after the owner check has passed.
        accountService.checkActive(owner);
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session may search the general overviews of transfers and
     * transactions: managers who see user or system accounts
     */
    public void checkOverview() {
        // The manager flag is tested first, so a non-manager session is denied whatever
        // permissions it holds.
        if (!getSessionData().isUserManager()) {
            throw new PermissionDeniedException();
        }
        checkPermission(Permission.USER_ACCOUNTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW);
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session sees any account of the given owner, or of the logged user
     * when null
     */
    public void checkOwner(final InternalAccountOwner owner) {
        // An owner that cannot be located gives an empty result, which is denied just like an
        // owner with no visible account.
        final LocateAccountOwnerResult located = accountHandler.locateOrCurrent(owner);
        if (located.isEmpty() || !accountService.hasVisibleAccounts(located.getInternalAccountOwner())) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public FileInfo exportAccountBalanceLimitsOverview(final ExportFormatVO formatVO, final AccountBalanceLimitsOverviewQuery params) throws FrameworkException {
        // Both the user accounts view permission and the balance limit view permission must pass
        // (see checkLimitsOverview).
        checkLimitsOverview(Permission.USER_ACCOUNT_LIMIT_VIEW);
        return accountService.exportAccountBalanceLimitsOverview(formatVO, params);
    }

    @Override
    public FileInfo exportAccountHistoriesOverview(final ExportFormatVO formatVO, final AccountHistoriesOverviewQuery params) throws FrameworkException {
        // This is the same manager test as the overview search, so an export reveals nothing the
        // search would not.
        checkOverview();
        return accountService.exportAccountHistoriesOverview(formatVO, params);
    }

    @Override
    public FileInfo exportAccountHistory(final ExportFormatVO formatVO, final AccountHistoryQuery params) throws FrameworkException {
        // The scope is checked first, then the visibility of the single account named in the
        // query, so a token without the history scope is refused before the account is even
        // converted.
        checkScope(Scope.ACCOUNT_HISTORY);
        checkVisible(params.getAccount());
        return accountService.exportAccountHistory(formatVO, params);
    }

    @Override
    public FileInfo exportAccountPaymentAmountLimitsOverview(final ExportFormatVO formatVO, final AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException {
        checkLimitsOverview(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW);
        return accountService.exportAccountPaymentAmountLimitsOverview(formatVO, params);
    }

    @Override
    public FileInfo exportUsersWithBalances(final ExportFormatVO formatVO, final UserWithBalanceQuery params) throws FrameworkException {
        // Exports need only the user accounts view permission, like the search and overview of
        // users with balances.
        checkUsersWithBalances();
        return accountService.exportUsersWithBalances(formatVO, params);
    }

    @Override
    public AccountBalanceHistoryVO getAccountBalanceHistory(final AccountBalanceHistoryParams params) throws FrameworkException {
        checkScope(Scope.ACCOUNT_HISTORY);
        checkVisible(params.getAccount());
        return accountService.getAccountBalanceHistory(params);
    }

    @Override
    public AccountLimitsOverviewData getAccountBalanceLimitsOverviewData() {
        checkLimitsOverview(Permission.USER_ACCOUNT_LIMIT_VIEW);
        return accountService.getAccountBalanceLimitsOverviewData();
    }

    @Override
    public AccountHistoriesOverviewData getAccountHistoriesOverviewData() {
        checkOverview();
        return accountService.getAccountHistoriesOverviewData();
    }

    @Override
    public AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params) {
        checkOverview();
        return accountService.getAccountHistoriesOverviewStatus(params);
    }

    @Override
    public AccountHistoryData getAccountHistoryData(final AccountVO accountVO, final RateVisibility rateVisibility) {
        // History data takes the account directly rather than through a query, but it gets the
        // same scope and visibility checks.
        checkScope(Scope.ACCOUNT_HISTORY);
        checkVisible(accountVO);
        return accountService.getAccountHistoryData(accountVO, rateVisibility);
    }

    @Override
    public AccountHistoryStatusVO getAccountHistoryStatus(final AccountHistoryQuery params) throws FrameworkException {
        checkScope(Scope.ACCOUNT_HISTORY);
        checkVisible(params.getAccount());
        return accountService.getAccountHistoryStatus(params);
    }

    @Override
    public AccountLimitsOverviewData getAccountPaymentAmountLimitsOverviewData() {
        checkLimitsOverview(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW);
        return accountService.getAccountPaymentAmountLimitsOverviewData();
    }

    @Override
    public AccountStatusVO getAccountStatus(final AccountVO accountVO, final DateTime dateTime, final RateVisibility rateVisibility) {
        // Status reads use the status scope and history reads use the history scope, so the two
        // families are granted separately.
        checkScope(Scope.ACCOUNT_STATUS);
        checkVisible(accountVO);
        return accountService.getAccountStatus(accountVO, dateTime, rateVisibility);
    }

    @Override
    public AccountWithStatusVO getAccountWithStatus(final AccountVO vo, final DateTime dateTime) throws FrameworkException {
        checkScope(Scope.ACCOUNT_STATUS);
        checkVisible(vo);
        return accountService.getAccountWithStatus(vo, dateTime);
    }

    @Override
    public List<AccountWithStatusVO> getAccountsSummary(final InternalAccountOwner owner, final DateTime dateTime) {
        checkScope(Scope.ACCOUNT_STATUS);
        // The owner passes when it has any visible account; this check does not test each account
        // in the returned list.
        checkOwner(owner);
        return accountService.getAccountsSummary(owner, dateTime);
    }

    @Override
    public List<AccountWithStatusVO> getAccountsWithStatus(final InternalAccountOwner accountOwner, final Date date, final Date receivedSince, final boolean includeRates) throws FrameworkException {
        checkScope(Scope.ACCOUNT_STATUS);
        checkOwner(accountOwner);
        return accountService.getAccountsWithStatus(accountOwner, date, receivedSince, includeRates);
    }

    @Override
    public AccountPermissionsData getPermissions(final AccountVO accountVO) throws FrameworkException {
        // This uses the access test rather than the visibility test of the history and status
        // calls, and checks no token scope.
        checkAccessible(accountVO);
        return accountService.getPermissions(accountVO);
    }

    @Override
    public UserAccountBalanceLimitData getUserAccountBalanceLimitData(final AccountVO accountVO) {
        // Reading a limit requires an accessible user account and the limit view permission over
        // its owner; a system account is denied here.
        checkLimits(accountVO, Permission.USER_ACCOUNT_LIMIT_VIEW);
        return accountService.getUserAccountBalanceLimitData(accountVO);
    }

    @Override
    public UserAccountPaymentAmountLimitData getUserAccountPaymentAmountLimitData(final AccountVO accountVO) throws FrameworkException {
        checkLimits(accountVO, Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW);
        return accountService.getUserAccountPaymentAmountLimitData(accountVO);
    }

    @Override
    public List<AccountBalanceLimitVO> getUserAccountsBalanceLimits(final UserLocatorVO userLocator) {
        // No account is converted here. The permission is checked over the user the locator
        // resolves to, and the implementation receives the original locator.
        permission(userLocatorHandler.toUserOrCurrent(userLocator)).user(Permission.USER_ACCOUNT_LIMIT_VIEW).check();
        return accountService.getUserAccountsBalanceLimits(userLocator);
    }

    @Override
    public List<AccountPaymentAmountLimitVO> getUserAccountsPaymentAmountLimits(final UserLocatorVO userLocator) throws FrameworkException {
        permission(userLocatorHandler.toUserOrCurrent(userLocator)).user(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW).check();
        return accountService.getUserAccountsPaymentAmountLimits(userLocator);
    }

    @Override
    public UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException {
        checkUsersWithBalances();
        return accountService.getUserWithBalanceSearchData();
    }

    @Override
    public UsersWithBalancesOverview getUsersWithBalancesOverview(final UserWithBalanceQuery params) throws FrameworkException, QueryParseException {
        checkUsersWithBalances();
        return accountService.getUsersWithBalancesOverview(params);
    }

    @Override
    public boolean hasAccessibleAccounts() {
        // This query and the two hasVisibleAccounts queries delegate with no check of their own.
        return accountService.hasAccessibleAccounts();
    }

    @Override
    public boolean hasVisibleAccounts() {
        return accountService.hasVisibleAccounts();
    }

    @Override
    public boolean hasVisibleAccounts(final InternalAccountOwner owner) {
        // Unlike checkOwner, this returns the implementation's answer for the given owner as is,
        // without locating it first.
        return accountService.hasVisibleAccounts(owner);
    }

    /**
     * Returns whether the session may access the given account
     */
    public boolean isAccessible(final Account account) {
        // This is the same test as checkAccessible, returned as a boolean instead of thrown, and
        // it takes an entity, so there is no conversion.
        return accountService.hasAccess(account);
    }

    /**
     * Returns whether the session may access the account of the given type of the given owner: the system accounts whose types
     * the administrator's products give access to, the user's own accounts of the types its products have, or those of the
     * users the session manages, when its products give access to their type
     */
    public boolean isAccessible(final AccountOwner owner, final AccountType type) {
        final SessionData sessionData = getSessionData();
        // A system session passes for every owner and type before anything is located.
        if (sessionData.isSystem()) {
            return true;
        }
        final LocateAccountOwnerResult located = accountHandler.locate(owner);
        final ProductsAccessor products = sessionData.getProducts();
        if (located.isSystem()) {
            // System accounts are open only to administrators, and only for types listed among the
            // system accounts of their admin products; a non-admin session gets false even with a
            // matching type.
            return sessionData.isAdmin() && products.admin().getSystemAccounts().contains(type);
        }
        final User user = located.getUser();
        if (user == null) {
            // An owner that locates to neither the system nor a user is not accessible.
            return false;
        }
        // Example: a session logged in as user U asking about U's account of type T gets true only
        // if T is among the user accounts of its member products. The same question from a manager
        // of U falls to the last line, which needs U to be managed by the session and T to be in
        // the user management access list.
        if (user.equals(sessionData.getLoggedUser())) {
            return products.member().getUserAccounts().contains(type);
        }
        return sessionData.manages(user) && products.userManagement().getUserAccountsAccess().contains(type);
    }

    @Override
    public AccountWithCurrencyVO load(final Long id) {
        checkScope(Scope.ACCOUNT_STATUS);
        // The id is wrapped in a value object so that loading goes through the same conversion and
        // access test as the other single-account calls.
        checkAccessible(new AccountVO(id));
        return accountService.load(id);
    }

    @Override
    public Page<AccountBalanceLimitVO> searchAccountBalanceLimitsOverview(final AccountBalanceLimitsOverviewQuery params) {
        checkLimitsOverview(Permission.USER_ACCOUNT_LIMIT_VIEW);
        return accountService.searchAccountBalanceLimitsOverview(params);
    }

    @Override
    public Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(final AccountHistoriesOverviewQuery params) {
        checkOverview();
        return accountService.searchAccountHistoriesOverview(params);
    }

    @Override
    public Page<AccountHistoryEntryVO> searchAccountHistory(final AccountHistoryQuery params) {
        checkScope(Scope.ACCOUNT_HISTORY);
        checkVisible(params.getAccount());
        return accountService.searchAccountHistory(params);
    }

    @Override
    public Page<AccountPaymentAmountLimitVO> searchAccountPaymentAmountLimitsOverview(final AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException {
        checkLimitsOverview(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW);
        return accountService.searchAccountPaymentAmountLimitsOverview(params);
    }

    @Override
    public Page<UserWithBalanceVO> searchUsersWithBalances(final UserWithBalanceQuery params) throws FrameworkException {
        checkUsersWithBalances();
        return accountService.searchUsersWithBalances(params);
    }

    @Override
    public void setBalanceLimit(final AccountBalanceLimitDTO dto) {
        // Changing a limit takes the same path as reading it, but checks the manage permission.
        checkLimits(dto.getAccount(), Permission.USER_ACCOUNT_LIMIT_MANAGE);
        accountService.setBalanceLimit(dto);
    }

    @Override
    public void setPaymentAmountLimit(final AccountPaymentAmountLimitDTO dto) throws FrameworkException {
        checkLimits(dto.getAccount(), Permission.USER_ACCOUNT_PAYMENT_LIMIT_MANAGE);
        accountService.setPaymentAmountLimit(dto);
    }

    private Account checkAccessible(final AccountVO accountVO) {
        // The value object is converted to the entity, which is returned so that checkLimits can
        // test it further without converting again.
        final Account account = conversionHandler.convert(Account.class, accountVO);
        if (!accountService.hasAccess(account)) {
            throw new PermissionDeniedException();
        }
        return account;
    }

    /**
     * The limits of a user account are handled by the managers of its owner with the given permission
     */
    private void checkLimits(final AccountVO accountVO, final Permission permission) {
        final Account account = checkAccessible(accountVO);
        // Only user accounts have an owner for the permission check below, so any other account is
        // denied.
        if (!(account instanceof UserAccount)) {
            throw new PermissionDeniedException();
        }
        // The permission is checked over the account's owner; for example, a manager of that user
        // holding USER_ACCOUNT_LIMIT_MANAGE may change its balance limit.
        permission(((UserAccount) account).getUser()).user(permission).check();
    }

    private void checkLimitsOverview(final Permission permission) {
        // These are two separate checks, so both permissions are required; for example, the
        // payment limits overview needs user accounts view and payment limit view.
        checkPermission(Permission.USER_ACCOUNTS_VIEW);
        checkPermission(permission);
    }

    private void checkUsersWithBalances() {
        // Unlike checkOverview, there is no manager test here; only the user accounts view
        // permission is checked.
        checkPermission(Permission.USER_ACCOUNTS_VIEW);
    }

    private void checkVisible(final AccountVO accountVO) {
        // Visibility, not access, decides here: history, balance history and status calls use this
        // test, while load, permissions and limits use checkAccessible.
        final Account account = conversionHandler.convert(Account.class, accountVO);
        if (!accountService.hasVisibility(account)) {
            throw new PermissionDeniedException();
        }
    }
}
