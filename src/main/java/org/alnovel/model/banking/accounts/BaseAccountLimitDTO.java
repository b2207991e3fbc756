/*
 * Abstract holder for a currency and a description, each with a getter, a setter and a
 * BasicProperty constant. Being abstract, it is only instantiated through subclasses. It does no
 * checks, so either field may be null.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * New limits of an account, in the account's currency
 */
public abstract class BaseAccountLimitDTO extends Bean {

    private static final long serialVersionUID = 647966683L;

    /**
     * Both constants are declared against BaseAccountLimitDTO, so they also apply to instances of
     * any subclass.
     */
    public static final BasicProperty<CurrencyVO, BaseAccountLimitDTO> CURRENCY = new BasicProperty<>(BaseAccountLimitDTO.class, "currency", CurrencyVO.class, BaseAccountLimitDTO::getCurrency, BaseAccountLimitDTO::setCurrency);
    public static final BasicProperty<String, BaseAccountLimitDTO> DESCRIPTION = new BasicProperty<>(BaseAccountLimitDTO.class, "description", String.class, BaseAccountLimitDTO::getDescription, BaseAccountLimitDTO::setDescription);

    private CurrencyVO currency;
    private String description;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
