/*
 * Lightweight view of an account type that adds a currency view and a nature to
 * ConfigurationEntityVO. Static BasicProperty descriptors pair each field's name and class with
 * its getter and setter. Subclasses such as AccountTypeWithCurrencyVO and UserAccountTypeVO reuse
 * these fields unchanged.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A view of an account type
 */
public class AccountTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = -1918505049L;

    public static final BasicProperty<CurrencyVO, AccountTypeVO> CURRENCY = new BasicProperty<>(AccountTypeVO.class, "currency", CurrencyVO.class, AccountTypeVO::getCurrency, AccountTypeVO::setCurrency);
    public static final BasicProperty<AccountTypeNature, AccountTypeVO> NATURE = new BasicProperty<>(AccountTypeVO.class, "nature", AccountTypeNature.class, AccountTypeVO::getNature, AccountTypeVO::setNature);

    /**
     * Currency is held as a CurrencyVO view, not a full currency record.
     */
    private CurrencyVO currency;
    private AccountTypeNature nature;

    public AccountTypeVO() {
    }

    /**
     * Builds a reference that carries only an id; currency and nature stay null until set.
     */
    public AccountTypeVO(final Long id) {
        setId(id);
    }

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
