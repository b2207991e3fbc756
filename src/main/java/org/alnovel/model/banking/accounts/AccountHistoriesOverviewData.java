/*
 * Holds the inputs for a transfer search over the histories of many accounts: a currency list, a
 * boolean flag and a preset AccountHistoriesOverviewQuery, on top of what TransferSearchData
 * holds. Each field is paired with a public static descriptor built from its name, value class,
 * getter and setter, so code that works through descriptors can read and write the field without
 * calling its accessors by name. Setters store the given reference as is and getters hand the same
 * reference back, so neither the list nor the query is copied.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * What is needed to search the account histories overview
 */
public class AccountHistoriesOverviewData extends TransferSearchData {

    private static final long serialVersionUID = -408110611L;

    /**
     * The name string passed here follows the field name, as in every descriptor of this package;
     * a ListProperty takes the element class, CurrencyVO, rather than List.
     */
    public static final ListProperty<CurrencyVO, AccountHistoriesOverviewData> CURRENCIES = new ListProperty<>(AccountHistoriesOverviewData.class, "currencies", CurrencyVO.class, AccountHistoriesOverviewData::getCurrencies, AccountHistoriesOverviewData::setCurrencies);
    public static final BasicProperty<Boolean, AccountHistoriesOverviewData> IMMEDIATELY_FETCH_OVERVIEW = new BasicProperty<>(AccountHistoriesOverviewData.class, "immediatelyFetchOverview", Boolean.class, AccountHistoriesOverviewData::isImmediatelyFetchOverview, AccountHistoriesOverviewData::setImmediatelyFetchOverview);
    public static final BasicProperty<AccountHistoriesOverviewQuery, AccountHistoriesOverviewData> QUERY = new BasicProperty<>(AccountHistoriesOverviewData.class, "query", AccountHistoriesOverviewQuery.class, AccountHistoriesOverviewData::getQuery, AccountHistoriesOverviewData::setQuery);

    private List<CurrencyVO> currencies;
    /**
     * Primitive, so it reads false until set and never holds null, although its descriptor
     * IMMEDIATELY_FETCH_OVERVIEW is typed Boolean.
     */
    private boolean immediatelyFetchOverview;
    private AccountHistoriesOverviewQuery query;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public AccountHistoriesOverviewQuery getQuery() {
        return query;
    }

    public boolean isImmediatelyFetchOverview() {
        return immediatelyFetchOverview;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setImmediatelyFetchOverview(final boolean immediatelyFetchOverview) {
        this.immediatelyFetchOverview = immediatelyFetchOverview;
    }

    public void setQuery(final AccountHistoriesOverviewQuery query) {
        this.query = query;
    }
}
