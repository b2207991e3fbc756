/*
 * Represents one transaction with fewer fields than TransactionResultVO. Besides what TransVO
 * holds, it carries the authorization status, nature and description, plus an amount that holds
 * its own currency in a CurrencyAmountDTO. It has two constructors: an empty one and one that sets
 * only the id.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A view of a transaction
 */
public class TransactionVO extends TransVO {

    private static final long serialVersionUID = 534350289L;

    public static final BasicProperty<TransactionAuthorizationStatus, TransactionVO> AUTHORIZATION_STATUS = new BasicProperty<>(TransactionVO.class, "authorizationStatus", TransactionAuthorizationStatus.class, TransactionVO::getAuthorizationStatus, TransactionVO::setAuthorizationStatus);
    /**
     * Amount and currency travel together here, whereas TransactionResultVO keeps a bare
     * BigDecimal beside its typed transfer type.
     */
    public static final BasicProperty<CurrencyAmountDTO, TransactionVO> CURRENCY_AMOUNT = new BasicProperty<>(TransactionVO.class, "currencyAmount", CurrencyAmountDTO.class, TransactionVO::getCurrencyAmount, TransactionVO::setCurrencyAmount);
    public static final BasicProperty<String, TransactionVO> DESCRIPTION = new BasicProperty<>(TransactionVO.class, "description", String.class, TransactionVO::getDescription, TransactionVO::setDescription);
    /**
     * Setting the nature changes no other field. For example, a RECURRING_PAYMENT is stored the
     * same way as a PAYMENT.
     */
    public static final BasicProperty<TransactionNature, TransactionVO> NATURE = new BasicProperty<>(TransactionVO.class, "nature", TransactionNature.class, TransactionVO::getNature, TransactionVO::setNature);

    private TransactionAuthorizationStatus authorizationStatus;
    private CurrencyAmountDTO currencyAmount;
    private String description;
    private TransactionNature nature;

    /**
     * Leaves every field declared here null.
     */
    public TransactionVO() {
    }

    /**
     * Builds an instance known only by its id, through the inherited setId. The fields declared in
     * this class stay null, and a null id is handed on as given.
     */
    public TransactionVO(final Long id) {
        setId(id);
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public CurrencyAmountDTO getCurrencyAmount() {
        return currencyAmount;
    }

    public String getDescription() {
        return description;
    }

    public TransactionNature getNature() {
        return nature;
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Stores the nature only. The authorization status is not touched, whatever hasStatus says for
     * the new nature.
     */
    public void setNature(final TransactionNature nature) {
        this.nature = nature;
    }
}
