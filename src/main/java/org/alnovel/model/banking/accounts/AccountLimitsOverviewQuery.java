/*
 * Filters for searching the limits of user accounts: an account type, a currency, the user whose
 * limits are sought, the user who changed them, and sets of brokers and groups. The class is
 * abstract, so only a subclass can be instantiated, and it extends QueryParameters rather than
 * BaseTransferQuery. Each filter has a public static descriptor pairing its name and value class
 * with its accessors, and every field stays null until set.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to search the limits of user accounts
 */
public abstract class AccountLimitsOverviewQuery extends QueryParameters {

    private static final long serialVersionUID = 971885373L;

    public static final BasicProperty<AccountTypeVO, AccountLimitsOverviewQuery> ACCOUNT_TYPE = new BasicProperty<>(AccountLimitsOverviewQuery.class, "accountType", AccountTypeVO.class, AccountLimitsOverviewQuery::getAccountType, AccountLimitsOverviewQuery::setAccountType);
    /**
     * Set-valued filters use SetProperty, built from the element class, UserVO or GroupVO, rather
     * than from Set.
     */
    public static final SetProperty<UserVO, AccountLimitsOverviewQuery> BROKERS = new SetProperty<>(AccountLimitsOverviewQuery.class, "brokers", UserVO.class, AccountLimitsOverviewQuery::getBrokers, AccountLimitsOverviewQuery::setBrokers);
    /**
     * changedBy and user are both UserVO but are separate filters; setting one does not fill the
     * other.
     */
    public static final BasicProperty<UserVO, AccountLimitsOverviewQuery> CHANGED_BY = new BasicProperty<>(AccountLimitsOverviewQuery.class, "changedBy", UserVO.class, AccountLimitsOverviewQuery::getChangedBy, AccountLimitsOverviewQuery::setChangedBy);
    public static final BasicProperty<CurrencyVO, AccountLimitsOverviewQuery> CURRENCY = new BasicProperty<>(AccountLimitsOverviewQuery.class, "currency", CurrencyVO.class, AccountLimitsOverviewQuery::getCurrency, AccountLimitsOverviewQuery::setCurrency);
    public static final SetProperty<GroupVO, AccountLimitsOverviewQuery> GROUPS = new SetProperty<>(AccountLimitsOverviewQuery.class, "groups", GroupVO.class, AccountLimitsOverviewQuery::getGroups, AccountLimitsOverviewQuery::setGroups);
    public static final BasicProperty<UserVO, AccountLimitsOverviewQuery> USER = new BasicProperty<>(AccountLimitsOverviewQuery.class, "user", UserVO.class, AccountLimitsOverviewQuery::getUser, AccountLimitsOverviewQuery::setUser);

    private AccountTypeVO accountType;
    /**
     * Both sets are held by reference, so later changes to a caller's set show up in the query.
     */
    private Set<UserVO> brokers;
    private UserVO changedBy;
    /**
     * Currency and account type are independent filters; nothing here checks that the currency
     * matches the account type.
     */
    private CurrencyVO currency;
    private Set<GroupVO> groups;
    private UserVO user;

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public UserVO getChangedBy() {
        return changedBy;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public Set<GroupVO> getGroups() {
        return groups;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public void setChangedBy(final UserVO changedBy) {
        this.changedBy = changedBy;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setGroups(final Set<GroupVO> groups) {
        this.groups = groups;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
