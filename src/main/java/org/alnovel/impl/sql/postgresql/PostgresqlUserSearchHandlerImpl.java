/*
 * Searches users for the PostgreSQL backend. Plain user queries and balance queries are each
 * handed to a fresh native query bean built from the given parameters. reindex rebuilds the
 * weighted full-text vector for every user name and then reindexes custom field values. The change
 * and update callbacks take no action here.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Date;
import java.util.Map;

import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.sql.BalanceUpdateResult;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFieldValues;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.Page;

public class PostgresqlUserSearchHandlerImpl extends BasePostgresqlEntitySearchHandlerImpl<User, UserQuery, UserWithFieldsVO>
        implements UserSearchHandler {

    public PostgresqlUserSearchHandlerImpl(final PostgresqlSeachHandlerImpl searchHandler) {
        super(searchHandler);
    }

    @Override
    public UsersWithBalancesOverview getBalancesOverview(final UserWithBalanceQuery params) {
        // Builds the balance query and returns its aggregate overview instead of a page.
        return withBalanceQuery(params).getOverview();
    }

    @Override
    public CloseableIterator<User> iterateEntities(final UserQuery params) {
        return query(params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateIds(final UserQuery params) {
        return query(params).iterateIds();
    }

    @Override
    public void onBrokerChange(final User user) {
    }

    @Override
    public void onGroupChange(final User user) {
    }

    @Override
    public long reindex() {
        // A single update recomputes name_tsvector for every row of users with weight B, using the
        // shared regconfig passed as a bind parameter and cast to regconfig. The result is the
        // number of updated user rows plus the count returned for custom field values.
        return jdbcTemplate.update("update users set name_tsvector = setweight(to_tsvector(?::regconfig, name), 'B')",
                PostgresqlSeachHandlerImpl.REGCONFIG) + reindexCustomValues(SUserCustomFieldValues.userCustomFieldValues);
    }

    @Override
    public Page<UserWithFieldsVO> search(final UserQuery params) {
        // The native query returns UserWithFieldsVO pages directly, so no conversion step is
        // needed here.
        return query(params).pageResults();
    }

    @Override
    public Page<UserWithBalanceVO> searchWithBalances(final UserWithBalanceQuery params) {
        return withBalanceQuery(params).pageResults();
    }

    @Override
    public void updateBalances(final Map<UserAccount, BalanceUpdateResult> updates) {
    }

    @Override
    public void updateLastLogin(final User user, final Date lastLogin) {
    }

    @Override
    public void updateUserFields(final User user) {
    }

    private UserNativeQuery query(final UserQuery params) {
        // A new bean is created on each call, so no query state is shared between searches.
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params);
    }

    private UsersWithBalancesNativeQuery withBalanceQuery(final UserWithBalanceQuery params) {
        // Also built fresh per call; it serves both the balances overview and the paged balance
        // search.
        return beanHandler.autowireWithArgs(UsersWithBalancesNativeQuery.class, params);
    }

}
