/*
 * Holds the parameters for preparing an easy invoice: a bare amount, its currency, a transfer type
 * and a locator for the receiving user. PrepareEasyInvoiceData holds the amount as a
 * CurrencyAmountDTO and the recipient as a UserVO. Setters store values without validation or
 * copying, and each field is exposed by name through a property constant that pairs the name with
 * its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to prepare an easy invoice
 */
public class PrepareEasyInvoiceParams extends Bean {

    /**
     * Java serialization version tag; changing it breaks reading instances serialized under the
     * old value.
     */
    private static final long serialVersionUID = -283959339L;

    /**
     * The amount is a BigDecimal with no currency of its own; the currency comes from the separate
     * currency property.
     */
    public static final BasicProperty<BigDecimal, PrepareEasyInvoiceParams> AMOUNT = new BasicProperty<>(PrepareEasyInvoiceParams.class, "amount", BigDecimal.class, PrepareEasyInvoiceParams::getAmount, PrepareEasyInvoiceParams::setAmount);
    public static final BasicProperty<CurrencyVO, PrepareEasyInvoiceParams> CURRENCY = new BasicProperty<>(PrepareEasyInvoiceParams.class, "currency", CurrencyVO.class, PrepareEasyInvoiceParams::getCurrency, PrepareEasyInvoiceParams::setCurrency);
    public static final BasicProperty<UserLocatorVO, PrepareEasyInvoiceParams> TO = new BasicProperty<>(PrepareEasyInvoiceParams.class, "to", UserLocatorVO.class, PrepareEasyInvoiceParams::getTo, PrepareEasyInvoiceParams::setTo);
    public static final BasicProperty<TransferTypeVO, PrepareEasyInvoiceParams> TYPE = new BasicProperty<>(PrepareEasyInvoiceParams.class, "type", TransferTypeVO.class, PrepareEasyInvoiceParams::getType, PrepareEasyInvoiceParams::setType);

    /**
     * Neither the sign nor the scale of the amount is checked here, and null is accepted.
     */
    private BigDecimal amount;
    private CurrencyVO currency;
    /**
     * A UserLocatorVO rather than a UserVO, so the user it refers to is not held in this class.
     */
    private UserLocatorVO to;
    /**
     * Optional in form only: null is accepted and nothing here requires a type.
     */
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public UserLocatorVO getTo() {
        return to;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setTo(final UserLocatorVO to) {
        this.to = to;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
