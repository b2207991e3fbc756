/*
 * Bundles what a search over an execution's charges needs: the currency, the list of groups, and a
 * UserAccountFeeLogQuery holding the filters themselves. Each field has accessors and a matching
 * property constant.
 */
package org.alnovel.model.banking.accountfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to search the charges of an account fee execution
 */
public class UserAccountFeeLogSearchData extends Bean {

    private static final long serialVersionUID = 1047812399L;

    public static final BasicProperty<CurrencyVO, UserAccountFeeLogSearchData> CURRENCY = new BasicProperty<>(UserAccountFeeLogSearchData.class, "currency", CurrencyVO.class, UserAccountFeeLogSearchData::getCurrency, UserAccountFeeLogSearchData::setCurrency);
    /**
     * These groups are BasicGroupVO in a List, whereas the query's GROUPS filter is a Set of
     * GroupVO, so the two differ in both element type and collection.
     */
    public static final ListProperty<BasicGroupVO, UserAccountFeeLogSearchData> GROUPS = new ListProperty<>(UserAccountFeeLogSearchData.class, "groups", BasicGroupVO.class, UserAccountFeeLogSearchData::getGroups, UserAccountFeeLogSearchData::setGroups);
    /**
     * The nested query is held by reference, so changes made to the object returned by getQuery
     * show up in this object too.
     */
    public static final BasicProperty<UserAccountFeeLogQuery, UserAccountFeeLogSearchData> QUERY = new BasicProperty<>(UserAccountFeeLogSearchData.class, "query", UserAccountFeeLogQuery.class, UserAccountFeeLogSearchData::getQuery, UserAccountFeeLogSearchData::setQuery);

    private CurrencyVO currency;
    private List<BasicGroupVO> groups;
    /**
     * All three fields are null until their setters are called.
     */
    private UserAccountFeeLogQuery query;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public UserAccountFeeLogQuery getQuery() {
        return query;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setQuery(final UserAccountFeeLogQuery query) {
        this.query = query;
    }
}
