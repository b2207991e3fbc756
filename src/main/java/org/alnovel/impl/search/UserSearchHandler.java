/*
 * Extends the generic user search contract with a paged search and an overview, both driven by
 * UserWithBalanceQuery. It also declares update methods that take a user, a last-login date or a
 * map of per-account balance update results.
 */
package org.alnovel.impl.search;

import java.util.Date;
import java.util.Map;

import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.impl.sql.BalanceUpdateResult;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.Page;

/**
 * Interface with search operations for users
 */
public interface UserSearchHandler extends EntitySearchHandler<User, UserQuery, UserWithFieldsVO> {

    UsersWithBalancesOverview getBalancesOverview(UserWithBalanceQuery params);

    void onBrokerChange(User entity);

    void onGroupChange(User entity);

    Page<UserWithBalanceVO> searchWithBalances(UserWithBalanceQuery params);

    /**
     * Results arrive keyed by account, so a batch can cover several accounts in a single call.
     */
    void updateBalances(Map<UserAccount, BalanceUpdateResult> accountResults);

    /**
     * Updates the last login date of the user.
     */
    void updateLastLogin(User user, Date lastLogin);

    void updateUserFields(User user);

}
