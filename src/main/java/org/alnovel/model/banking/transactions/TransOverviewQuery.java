/*
 * Declares the filters shared by overview searches across all owners: currencies as an ordered
 * List, and source and destination account types as Sets, each with a getter and setter that
 * implementers supply. The descriptors at the end are implicitly public static final. Because they
 * refer to the interface methods, they reach the fields of any implementing query.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;
import java.util.Set;

import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search the transactions, installments or transfers of every owner, by currencies and account types
 */
public interface TransOverviewQuery {

    List<CurrencyVO> getCurrencies();

    void setCurrencies(List<CurrencyVO> currencies);

    Set<AccountTypeVO> getFromAccounts();

    void setFromAccounts(Set<AccountTypeVO> fromAccounts);

    Set<AccountTypeVO> getToAccounts();

    void setToAccounts(Set<AccountTypeVO> toAccounts);

    ListProperty<CurrencyVO, TransOverviewQuery> CURRENCIES = new ListProperty<>(TransOverviewQuery.class, "currencies", CurrencyVO.class, TransOverviewQuery::getCurrencies, TransOverviewQuery::setCurrencies);
    SetProperty<AccountTypeVO, TransOverviewQuery> FROM_ACCOUNTS = new SetProperty<>(TransOverviewQuery.class, "fromAccounts", AccountTypeVO.class, TransOverviewQuery::getFromAccounts, TransOverviewQuery::setFromAccounts);
    SetProperty<AccountTypeVO, TransOverviewQuery> TO_ACCOUNTS = new SetProperty<>(TransOverviewQuery.class, "toAccounts", AccountTypeVO.class, TransOverviewQuery::getToAccounts, TransOverviewQuery::setToAccounts);
}
