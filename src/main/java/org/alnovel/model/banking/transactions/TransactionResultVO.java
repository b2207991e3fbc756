/*
 * Represents one row of transaction search results. To TransVO it adds the amount, nature,
 * authorization status, description, names and operators on each side, and a related account with
 * its name. The inherited type is narrowed to TransferTypeWithCurrencyVO through an overriding
 * getter that casts and a setter that takes only that class. Every other accessor reads or writes
 * its own field with no checks.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * A transaction in search results
 */
public class TransactionResultVO extends TransVO {

    private static final long serialVersionUID = -2100501752L;

    /**
     * Unlike TransactionVO, which keeps a CurrencyAmountDTO, the amount here is a bare BigDecimal
     * with no currency of its own.
     */
    public static final BasicProperty<BigDecimal, TransactionResultVO> AMOUNT = new BasicProperty<>(TransactionResultVO.class, "amount", BigDecimal.class, TransactionResultVO::getAmount, TransactionResultVO::setAmount);
    public static final BasicProperty<TransactionAuthorizationStatus, TransactionResultVO> AUTHORIZATION_STATUS = new BasicProperty<>(TransactionResultVO.class, "authorizationStatus", TransactionAuthorizationStatus.class, TransactionResultVO::getAuthorizationStatus, TransactionResultVO::setAuthorizationStatus);
    public static final BasicProperty<String, TransactionResultVO> DESCRIPTION = new BasicProperty<>(TransactionResultVO.class, "description", String.class, TransactionResultVO::getDescription, TransactionResultVO::setDescription);
    public static final BasicProperty<String, TransactionResultVO> FROM_NAME = new BasicProperty<>(TransactionResultVO.class, "fromName", String.class, TransactionResultVO::getFromName, TransactionResultVO::setFromName);
    public static final BasicProperty<OperatorVO, TransactionResultVO> FROM_OPERATOR = new BasicProperty<>(TransactionResultVO.class, "fromOperator", OperatorVO.class, TransactionResultVO::getFromOperator, TransactionResultVO::setFromOperator);
    /**
     * The nature's methods tell a reader what applies. For example, TICKET gives hasStatus true
     * and hasInstallments false, while PAYMENT gives false for both.
     */
    public static final BasicProperty<TransactionNature, TransactionResultVO> NATURE = new BasicProperty<>(TransactionResultVO.class, "nature", TransactionNature.class, TransactionResultVO::getNature, TransactionResultVO::setNature);
    public static final BasicProperty<AccountVO, TransactionResultVO> RELATED = new BasicProperty<>(TransactionResultVO.class, "related", AccountVO.class, TransactionResultVO::getRelated, TransactionResultVO::setRelated);
    public static final BasicProperty<String, TransactionResultVO> RELATED_NAME = new BasicProperty<>(TransactionResultVO.class, "relatedName", String.class, TransactionResultVO::getRelatedName, TransactionResultVO::setRelatedName);
    public static final BasicProperty<String, TransactionResultVO> TO_NAME = new BasicProperty<>(TransactionResultVO.class, "toName", String.class, TransactionResultVO::getToName, TransactionResultVO::setToName);
    public static final BasicProperty<OperatorVO, TransactionResultVO> TO_OPERATOR = new BasicProperty<>(TransactionResultVO.class, "toOperator", OperatorVO.class, TransactionResultVO::getToOperator, TransactionResultVO::setToOperator);

    /**
     * Stored as given, so its sign, scale and null are all kept unchanged.
     */
    private BigDecimal amount;
    /**
     * Kept apart from the nature. Nothing here sets or clears it when the nature changes.
     */
    private TransactionAuthorizationStatus authorizationStatus;
    private String description;
    /**
     * Each name is a separate field from the operator on the same side. Nothing here keeps
     * fromName consistent with fromOperator, or toName with toOperator.
     */
    private String fromName;
    private OperatorVO fromOperator;
    private TransactionNature nature;
    /**
     * The related account and relatedName are also set independently, so one can be null while the
     * other is filled.
     */
    private AccountVO related;
    private String relatedName;
    private String toName;
    private OperatorVO toOperator;

    public BigDecimal getAmount() {
        return amount;
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getFromName() {
        return fromName;
    }

    public OperatorVO getFromOperator() {
        return fromOperator;
    }

    public TransactionNature getNature() {
        return nature;
    }

    public AccountVO getRelated() {
        return related;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public String getToName() {
        return toName;
    }

    public OperatorVO getToOperator() {
        return toOperator;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setFromOperator(final OperatorVO fromOperator) {
        this.fromOperator = fromOperator;
    }

    public void setNature(final TransactionNature nature) {
        this.nature = nature;
    }

    public void setRelated(final AccountVO related) {
        this.related = related;
    }

    public void setRelatedName(final String relatedName) {
        this.relatedName = relatedName;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }

    public void setToOperator(final OperatorVO toOperator) {
        this.toOperator = toOperator;
    }

    /**
     * The type of a transaction result comes with its currency, in which the amount is shown
     */
    @Override
    public TransferTypeWithCurrencyVO getType() {
        // The cast means the stored type must be a TransferTypeWithCurrencyVO or null. A type of
        // any other class makes this getter throw ClassCastException, and null passes through as
        // null.
        return (TransferTypeWithCurrencyVO) super.getType();
    }

    /**
     * Accepts only TransferTypeWithCurrencyVO, matching the cast that getType applies. It stores
     * the value through the superclass setter.
     */
    public void setType(final TransferTypeWithCurrencyVO type) {
        super.setType(type);
    }
}
