package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search the transactions of every owner
 */
public class TransOverviewQuery extends TransactionOverviewQuery {

    private static final long serialVersionUID = 589878876L;

    public static final ListProperty<CurrencyVO, TransOverviewQuery> CURRENCIES = new ListProperty<>(TransOverviewQuery.class, "currencies", CurrencyVO.class, TransOverviewQuery::getCurrencies, TransOverviewQuery::setCurrencies);

    private List<CurrencyVO> currencies;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }
}
