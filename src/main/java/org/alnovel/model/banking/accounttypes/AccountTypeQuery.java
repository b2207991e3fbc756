/*
 * Search parameters for account types that add an optional currency and an optional nature to the
 * inherited QueryParameters. Each field has a static BasicProperty descriptor that bundles the
 * property name, its value class and references to the matching getter and setter.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search account types
 */
public class AccountTypeQuery extends QueryParameters {

    private static final long serialVersionUID = -1957284532L;

    /**
     * The name string is held apart from the method references, so renaming the field or its
     * accessors without this string puts them out of step.
     */
    public static final BasicProperty<CurrencyVO, AccountTypeQuery> CURRENCY = new BasicProperty<>(AccountTypeQuery.class, "currency", CurrencyVO.class, AccountTypeQuery::getCurrency, AccountTypeQuery::setCurrency);
    public static final BasicProperty<AccountTypeNature, AccountTypeQuery> NATURE = new BasicProperty<>(AccountTypeQuery.class, "nature", AccountTypeNature.class, AccountTypeQuery::getNature, AccountTypeQuery::setNature);

    /**
     * Both criteria start null and stay so until their setters are called.
     */
    private CurrencyVO currency;
    private AccountTypeNature nature;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public AccountTypeNature getNature() {
        return nature;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setNature(final AccountTypeNature nature) {
        this.nature = nature;
    }
}
