/*
 * Searches users together with their balance in a chosen account type. The search data is fetched
 * first, and its callback builds a one-column filter form: account type, keywords, groups when any
 * exist, and a balance range. The results table is then built from the same query object. Each
 * search goes to the account RPC service, and export downloads the current query.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.rpc.banking.AccountRpcService;
import org.alnovel.utils.Submodule;
import org.alnovel.model.Submodules;

/**
 * Searches the users with their balances in an account type, as administrators and brokers see
 * them
 */
public class UsersWithBalancesSearchPage extends SearchPage<UserWithBalanceQuery, UserWithBalanceVO> {

    /**
     * Returns the style of a balance in the given level
     */
    public static String styleName(final BalanceLevel level) {
        // The level's constant name is lowercased and prefixed; a constant named RED would give
        // "balanceLevel-red". A null level gives a null style.
        return level == null ? null : "balanceLevel-" + level.name().toLowerCase();
    }

    private final AccountRpcService accountService = AccountRpcService.get();
    /**
     * This is null until the search data arrives, and shouldInitiallyUpdate reads it.
     */
    private UserWithBalanceSearchData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.ACCOUNTS, BankingSubmodule.ACCOUNT_FEES, UsersSubmodule.USERS);
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        // The first search runs only after the data has loaded and the server asks for an
        // immediate fetch.
        return data != null && data.isImmediatelyFetchOverview();
    }

    @Override
    protected void initializeComponents() {
        accountService.getUserWithBalanceSearchData(result -> {
            data = result;
            final UserWithBalanceQuery query = data.getQuery();
            // The form uses one column and edits the server-supplied query directly.
            final SearchFiltersForm<UserWithBalanceQuery> filters = new SearchFiltersForm<>(1, query);
            final SingleSelectionField<AccountTypeWithDefaultYellowBalanceRangeVO> accountType = filters.bind(UserWithBalanceQuery.ACCOUNT_TYPE,
                    new SingleSelectionField<>(message(BankingKeys.AccountFees.ACCOUNT_TYPE)));
            accountType.setOptions(data.getAccountTypes());
            filters.add(accountType);
            final TextField keywords = filters.bind(QueryParameters.KEYWORDS, new TextField(message(GeneralKeys.Ui.KEYWORDS)));
            filters.add(keywords);
            // The group filter is left out when the data has no groups, so the query's GROUPS
            // property is never bound in that case.
            if (data.getGroups() != null && !data.getGroups().isEmpty()) {
                final GroupMultiSelectionField groups = filters.bind(AbstractUserQuery.GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUP)));
                groups.setOptions(data.getGroups());
                filters.add(groups);
            }
            // The balance range uses an integer range field bound to BALANCE_RANGE.
            filters.add(filters.bind(UserWithBalanceQuery.BALANCE_RANGE, new IntegerRangeField(message(BankingKeys.Accounts.BALANCE))));
            initFilters(filters);
            // The results get the same query instance that the filters edit.
            final UsersWithBalancesResults results = new UsersWithBalancesResults(query);
            // The export path ends with the format's internal name, and the request carries
            // data.getQuery().
            results.setExportFormats(data.getExportFormats(), format -> ContentHelper.download("usersWithBalances/export/" + format.getInternalName(),
                    "query", data.getQuery()));
            initResults(results);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_USER_BALANCES));
    }

    @Override
    protected void onSearch(final UserWithBalanceQuery query, final RpcCallback<Iterable<UserWithBalanceVO>> callback) {
        accountService.searchUsersWithBalances(query, asPageCallback(callback));
    }
}
