/*
 * Declares the account reads and the two limit writes. Most methods run read-only: statuses and
 * summaries of one account or of an owner's accounts, plus five overviews. Those overviews cover
 * the history of one account, histories across accounts, balance limits, payment amount limits and
 * users with balances. Each overview has a paged search, an export to a FileInfo in a chosen
 * ExportFormatVO, and a data method for its search. Only setBalanceLimit and setPaymentAmountLimit
 * run read-write. Owners appear as AccountOwner, InternalAccountOwner or UserLocatorVO, and points
 * in time as DateTime or java.util.Date.
 */
package org.alnovel.services.banking;

import java.util.Date;
import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;

/**
 * Service interface for accounts
 */
public interface AccountService extends Service {

    /**
     * Returns nothing, so a failed check can only surface as the declared IllegalActionException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void checkActive(AccountOwner owner) throws IllegalActionException;

    /**
     * Each export takes the same query type as its matching search method, so one query object can
     * produce both the page and the file.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportAccountBalanceLimitsOverview(ExportFormatVO formatVO, AccountBalanceLimitsOverviewQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportAccountHistoriesOverview(ExportFormatVO formatVO, AccountHistoriesOverviewQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportAccountHistory(ExportFormatVO formatVO, AccountHistoryQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportAccountPaymentAmountLimitsOverview(ExportFormatVO formatVO, AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportUsersWithBalances(ExportFormatVO formatVO, UserWithBalanceQuery params) throws FrameworkException;

    /**
     * Takes an AccountBalanceHistoryParams rather than a query, and returns one
     * AccountBalanceHistoryVO instead of a Page.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountBalanceHistoryVO getAccountBalanceHistory(AccountBalanceHistoryParams params) throws FrameworkException;

    /**
     * Returns the same AccountLimitsOverviewData type as
     * getAccountPaymentAmountLimitsOverviewData, here for balance limits.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountLimitsOverviewData getAccountBalanceLimitsOverviewData();

    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoriesOverviewData getAccountHistoriesOverviewData();

    /**
     * Takes the same query type as searchAccountHistoriesOverview and returns a status for it, not
     * a page.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(AccountHistoriesOverviewQuery params);

    /**
     * Takes a RateVisibility along with the account, as getAccountStatus does.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoryData getAccountHistoryData(AccountVO accountVO, RateVisibility rateVisibility);

    /**
     * Takes the same AccountHistoryQuery as searchAccountHistory and exportAccountHistory.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountHistoryStatusVO getAccountHistoryStatus(AccountHistoryQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    AccountLimitsOverviewData getAccountPaymentAmountLimitsOverviewData();

    @Transaction(TransactionLevel.READ_ONLY)
    AccountStatusVO getAccountStatus(AccountVO accountVO, DateTime dateTime, RateVisibility rateVisibility);

    /**
     * Unlike getAccountStatus, it takes no RateVisibility, returns the account together with its
     * status, and declares FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountWithStatusVO getAccountWithStatus(AccountVO vo, DateTime dateTime) throws FrameworkException;

    /**
     * Takes a DateTime, while getAccountsWithStatus takes java.util.Date values, a receivedSince
     * date and an includeRates flag.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountWithStatusVO> getAccountsSummary(InternalAccountOwner owner, DateTime dateTime);

    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountWithStatusVO> getAccountsWithStatus(InternalAccountOwner accountOwner, Date date, Date receivedSince, boolean includeRates) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    AccountPermissionsData getPermissions(AccountVO accountVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    UserAccountBalanceLimitData getUserAccountBalanceLimitData(AccountVO accountVO);

    /**
     * Declares FrameworkException, while the balance-limit counterpart above declares none.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAccountPaymentAmountLimitData getUserAccountPaymentAmountLimitData(AccountVO accountVO) throws FrameworkException;

    /**
     * Returns a plain list of limits, one element per account of the located user, rather than a
     * Page.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountBalanceLimitVO> getUserAccountsBalanceLimits(UserLocatorVO userLocator);

    @Transaction(TransactionLevel.READ_ONLY)
    List<AccountPaymentAmountLimitVO> getUserAccountsPaymentAmountLimits(UserLocatorVO userLocator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException;

    /**
     * Declares QueryParseException besides FrameworkException, unlike searchUsersWithBalances,
     * which takes the same query.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UsersWithBalancesOverview getUsersWithBalancesOverview(UserWithBalanceQuery params) throws FrameworkException, QueryParseException;

    @Transaction(TransactionLevel.READ_ONLY)
    boolean hasAccessibleAccounts();

    /**
     * Overloaded: this form names no owner, and the next one takes an InternalAccountOwner.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean hasVisibleAccounts();

    @Transaction(TransactionLevel.READ_ONLY)
    boolean hasVisibleAccounts(InternalAccountOwner owner);

    /**
     * Loads by Long id and returns the account with its currency, declaring no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccountWithCurrencyVO load(Long id);

    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountBalanceLimitVO> searchAccountBalanceLimitsOverview(AccountBalanceLimitsOverviewQuery params);

    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(AccountHistoriesOverviewQuery params);

    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountHistoryEntryVO> searchAccountHistory(AccountHistoryQuery params);

    /**
     * Among the paged overview searches, only this one and searchUsersWithBalances declare
     * FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountPaymentAmountLimitVO> searchAccountPaymentAmountLimitsOverview(AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserWithBalanceVO> searchUsersWithBalances(UserWithBalanceQuery params) throws FrameworkException;

    /**
     * Takes one limit DTO and declares no checked exception, while setPaymentAmountLimit declares
     * FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setBalanceLimit(AccountBalanceLimitDTO dto);

    @Transaction(TransactionLevel.READ_WRITE)
    void setPaymentAmountLimit(AccountPaymentAmountLimitDTO dto) throws FrameworkException;
}
