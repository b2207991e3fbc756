/*
 * Declares the asynchronous client calls for accounts: account summaries for an owner at a given
 * time, account history with its status and search, overviews of histories and of balance and
 * payment amount limits, per-user limit data and setting limits, and users with balances. Each of
 * the five search calls returns one Page of entries for its query object and has a matching
 * get...Data call. Every result arrives through the callback.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.rpc.RpcService;

/**
 * The client's interface to the {@link org.alnovel.services.banking.AccountService}: each method takes the service method's parameters and a callback for its result.
 */
public interface AccountRpcService extends RpcService {

    static AccountRpcService get() {
        return GWT.create(AccountRpcService.class);
    }

    /**
     * The balance limits and payment amount limits overviews both return
     * AccountLimitsOverviewData, so one data type serves both overviews.
     */
    void getAccountBalanceLimitsOverviewData(RpcCallback<AccountLimitsOverviewData> callback);

    void getAccountHistoriesOverviewData(RpcCallback<AccountHistoriesOverviewData> callback);

    void getAccountHistoryData(AccountVO accountVO, RateVisibility rateVisibility, RpcCallback<AccountHistoryData> callback);

    /**
     * Takes the same AccountHistoryQuery as searchAccountHistory but returns an
     * AccountHistoryStatusVO instead of a page of entries.
     */
    void getAccountHistoryStatus(AccountHistoryQuery params, RpcCallback<AccountHistoryStatusVO> callback);

    void getAccountPaymentAmountLimitsOverviewData(RpcCallback<AccountLimitsOverviewData> callback);

    /**
     * Takes an owner and a DateTime and returns a List of AccountWithStatusVO rather than a Page,
     * so no paging applies to this call.
     */
    void getAccountsSummary(InternalAccountOwner owner, DateTime dateTime, RpcCallback<List<AccountWithStatusVO>> callback);

    void getUserAccountBalanceLimitData(AccountVO accountVO, RpcCallback<UserAccountBalanceLimitData> callback);

    void getUserAccountPaymentAmountLimitData(AccountVO accountVO, RpcCallback<UserAccountPaymentAmountLimitData> callback);

    /**
     * The per-user limit lists come back whole as Lists, while the overview searches below return
     * Pages of the same AccountBalanceLimitVO and AccountPaymentAmountLimitVO types.
     */
    void getUserAccountsBalanceLimits(UserLocatorVO userLocator, RpcCallback<List<AccountBalanceLimitVO>> callback);

    void getUserAccountsPaymentAmountLimits(UserLocatorVO userLocator, RpcCallback<List<AccountPaymentAmountLimitVO>> callback);

    void getUserWithBalanceSearchData(RpcCallback<UserWithBalanceSearchData> callback);

    void searchAccountBalanceLimitsOverview(AccountBalanceLimitsOverviewQuery params, RpcCallback<Page<AccountBalanceLimitVO>> callback);

    void searchAccountHistoriesOverview(AccountHistoriesOverviewQuery params, RpcCallback<Page<AccountHistoryOverviewEntryVO>> callback);

    void searchAccountHistory(AccountHistoryQuery params, RpcCallback<Page<AccountHistoryEntryVO>> callback);

    void searchAccountPaymentAmountLimitsOverview(AccountPaymentAmountLimitsOverviewQuery params, RpcCallback<Page<AccountPaymentAmountLimitVO>> callback);

    void searchUsersWithBalances(UserWithBalanceQuery params, RpcCallback<Page<UserWithBalanceVO>> callback);

    /**
     * setBalanceLimit and setPaymentAmountLimit each take a DTO and return nothing; reading one
     * account's limit data goes through the getUserAccount...LimitData calls, which take an
     * AccountVO.
     */
    void setBalanceLimit(AccountBalanceLimitDTO dto, RpcCallback<Void> callback);

    void setPaymentAmountLimit(AccountPaymentAmountLimitDTO dto, RpcCallback<Void> callback);
}
