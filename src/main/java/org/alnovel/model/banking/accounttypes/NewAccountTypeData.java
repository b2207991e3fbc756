/*
 * Form data for creating an account type, adding to AccountTypeData a list of currency views that
 * each carry the extra CurrencyVOWithDRate type. A ListProperty descriptor links the "currencies"
 * name and element class to the accessors.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;

/**
 * What is needed to create an account type
 */
public class NewAccountTypeData extends AccountTypeData {

    private static final long serialVersionUID = -444837137L;

    public static final ListProperty<CurrencyVOWithDRate, NewAccountTypeData> CURRENCIES = new ListProperty<>(NewAccountTypeData.class, "currencies", CurrencyVOWithDRate.class, NewAccountTypeData::getCurrencies, NewAccountTypeData::setCurrencies);

    /**
     * Null until set. The setter keeps the given list reference rather than a copy.
     */
    private List<CurrencyVOWithDRate> currencies;

    public List<CurrencyVOWithDRate> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(final List<CurrencyVOWithDRate> currencies) {
        this.currencies = currencies;
    }
}
