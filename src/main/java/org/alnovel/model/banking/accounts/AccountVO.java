/*
 * Holds the data shown for one account: whether it is active, its currency, number, owner and
 * type. Each field has a plain getter and setter with no checks. Each field is also exposed as a
 * static BasicProperty constant. The constant pairs the field's name and Java type with method
 * references to its getter and setter, so code can read or write the field through the constant
 * instead of naming the accessor.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A view of an account
 */
public class AccountVO extends EntityVO {

    private static final long serialVersionUID = 38493315L;

    public static final BasicProperty<Boolean, AccountVO> ACTIVE = new BasicProperty<>(AccountVO.class, "active", Boolean.class, AccountVO::isActive, AccountVO::setActive);
    public static final BasicProperty<CurrencyVO, AccountVO> CURRENCY = new BasicProperty<>(AccountVO.class, "currency", CurrencyVO.class, AccountVO::getCurrency, AccountVO::setCurrency);
    public static final BasicProperty<String, AccountVO> NUMBER = new BasicProperty<>(AccountVO.class, "number", String.class, AccountVO::getNumber, AccountVO::setNumber);
    /**
     * The owner is typed as InternalAccountOwner, so SystemAccountOwner fits here, while
     * ExternalAccountOwner, which only extends SingletonAccountOwner, does not.
     */
    public static final BasicProperty<InternalAccountOwner, AccountVO> OWNER = new BasicProperty<>(AccountVO.class, "owner", InternalAccountOwner.class, AccountVO::getOwner, AccountVO::setOwner);
    public static final BasicProperty<AccountTypeVO, AccountVO> TYPE = new BasicProperty<>(AccountVO.class, "type", AccountTypeVO.class, AccountVO::getType, AccountVO::setType);

    /**
     * A primitive, so a new account reads as inactive until setActive(true) is called; the ACTIVE
     * constant exposes it boxed as Boolean.
     */
    private boolean active;
    private CurrencyVO currency;
    private String number;
    private InternalAccountOwner owner;
    private AccountTypeVO type;

    public AccountVO() {
    }

    /**
     * Sets only the id, through the inherited setId, and leaves every other field at its default:
     * inactive, with null currency, number, owner and type.
     */
    public AccountVO(final Long id) {
        setId(id);
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public String getNumber() {
        return number;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public AccountTypeVO getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setType(final AccountTypeVO type) {
        this.type = type;
    }
}
