/*
 * Supplies the UserSearchHandler bean as a thin pass-through. Every method, from the generic
 * index, iterate, reindex and search operations to the balance queries and user update hooks,
 * calls the same-named method on searchHandler.user() with identical arguments. Nothing is stored
 * or transformed along the way, so return values, iterators and exceptions come straight from that
 * delegate. The SearchHandler field is a lazy proxy, so the delegate is resolved only when one of
 * these methods is first called.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class UserSearchHandlerFactoryBean extends AbstractFactoryBean<UserSearchHandler> {

    /**
     * Injected lazily: the actual SearchHandler bean is looked up when a method of the returned
     * handler first uses this field, not when this factory is constructed.
     */
    @Autowired
    @Lazy
    private SearchHandler searchHandler;

    /**
     * Declaring the interface here lets the container resolve UserSearchHandler dependencies by
     * type before this factory has produced its object.
     */
    @Override
    public Class<?> getObjectType() {
        return UserSearchHandler.class;
    }

    @Override
    protected UserSearchHandler createInstance() throws Exception {
        // Created once and cached by AbstractFactoryBean's default singleton behaviour.
        // searchHandler.user() is re-evaluated on every call instead of being captured once.
        return new UserSearchHandler() {

            @Override
            public UsersWithBalancesOverview getBalancesOverview(UserWithBalanceQuery params) {
                return searchHandler.user().getBalancesOverview(params);
            }

            @Override
            public void index(User entity) {
                searchHandler.user().index(entity);
            }

            @Override
            public String indexName() {
                return searchHandler.user().indexName();
            }

            // The CloseableIterator comes straight from the delegate, so the caller is responsible
            // for closing it.
            @Override
            public CloseableIterator<User> iterateEntities(UserQuery query) {
                return searchHandler.user().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(UserQuery query) {
                return searchHandler.user().iterateIds(query);
            }

            @Override
            public void onBrokerChange(User entity) {
                searchHandler.user().onBrokerChange(entity);
            }

            @Override
            public void onGroupChange(User entity) {
                searchHandler.user().onGroupChange(entity);
            }

            @Override
            public long reindex() {
                return searchHandler.user().reindex();
            }

            @Override
            public Page<UserWithFieldsVO> search(UserQuery query) {
                return searchHandler.user().search(query);
            }

            @Override
            public Page<UserWithBalanceVO> searchWithBalances(UserWithBalanceQuery params) {
                return searchHandler.user().searchWithBalances(params);
            }

            // The whole map is passed through as one call, leaving any ordering or per-account
            // handling to the delegate.
            @Override
            public void updateBalances(Map<UserAccount, BalanceUpdateResult> accountResults) {
                searchHandler.user().updateBalances(accountResults);
            }

            // Both the user and the date are forwarded unchanged.
            @Override
            public void updateLastLogin(User user, Date lastLogin) {
                searchHandler.user().updateLastLogin(user, lastLogin);
            }

            @Override
            public void updateUserFields(User user) {
                searchHandler.user().updateUserFields(user);
            }
        };
    }
}
