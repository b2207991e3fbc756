/*
 * Records one change to an account's credit limits: who made it, when it was made, a description,
 * the currency, and the resulting credit limit and upper credit limit with their from-product
 * flags. The limit fields and their property names match those of AccountBalanceLimitDTO and
 * AccountBalanceLimitVO. Unlike the DTO, this record has no account or confirmation password
 * field, and it adds the author, time, currency and description.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A change of the credit limits of an account
 */
public class AccountBalanceLimitLogVO extends EntityVO {

    private static final long serialVersionUID = 346158467L;

    /**
     * The field name by appears in this constant's string, the field, the getter and the setter.
     * Renaming it means changing all four, and only the string escapes compiler checks.
     */
    public static final BasicProperty<BasicUserVO, AccountBalanceLimitLogVO> BY = new BasicProperty<>(AccountBalanceLimitLogVO.class, "by", BasicUserVO.class, AccountBalanceLimitLogVO::getBy, AccountBalanceLimitLogVO::setBy);
    /**
     * Each constant binds a name string and value class to this class's accessor pair, so code can
     * read or write a logged value through the constant alone.
     */
    public static final BasicProperty<BigDecimal, AccountBalanceLimitLogVO> CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitLogVO.class, "creditLimit", BigDecimal.class, AccountBalanceLimitLogVO::getCreditLimit, AccountBalanceLimitLogVO::setCreditLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitLogVO> CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitLogVO.class, "creditLimitFromProduct", Boolean.class, AccountBalanceLimitLogVO::isCreditLimitFromProduct, AccountBalanceLimitLogVO::setCreditLimitFromProduct);
    /**
     * The limits are plain BigDecimal amounts that carry no unit, so this currency field is the
     * only place in the record that says which currency they are in.
     */
    public static final BasicProperty<CurrencyVO, AccountBalanceLimitLogVO> CURRENCY = new BasicProperty<>(AccountBalanceLimitLogVO.class, "currency", CurrencyVO.class, AccountBalanceLimitLogVO::getCurrency, AccountBalanceLimitLogVO::setCurrency);
    public static final BasicProperty<String, AccountBalanceLimitLogVO> DESCRIPTION = new BasicProperty<>(AccountBalanceLimitLogVO.class, "description", String.class, AccountBalanceLimitLogVO::getDescription, AccountBalanceLimitLogVO::setDescription);
    /**
     * The time of the change uses the program's own DateTime type from org.alnovel.utils, not a
     * java.time class.
     */
    public static final BasicProperty<DateTime, AccountBalanceLimitLogVO> MODIFIED_AT = new BasicProperty<>(AccountBalanceLimitLogVO.class, "modifiedAt", DateTime.class, AccountBalanceLimitLogVO::getModifiedAt, AccountBalanceLimitLogVO::setModifiedAt);
    public static final BasicProperty<BigDecimal, AccountBalanceLimitLogVO> UPPER_CREDIT_LIMIT = new BasicProperty<>(AccountBalanceLimitLogVO.class, "upperCreditLimit", BigDecimal.class, AccountBalanceLimitLogVO::getUpperCreditLimit, AccountBalanceLimitLogVO::setUpperCreditLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitLogVO> UPPER_CREDIT_LIMIT_FROM_PRODUCT = new BasicProperty<>(AccountBalanceLimitLogVO.class, "upperCreditLimitFromProduct", Boolean.class, AccountBalanceLimitLogVO::isUpperCreditLimitFromProduct, AccountBalanceLimitLogVO::setUpperCreditLimitFromProduct);

    /**
     * All object fields start as null, and both flags start as false. The setters store references
     * as passed, without copying.
     */
    private BasicUserVO by;
    /**
     * As in AccountBalanceLimitDTO, the two limits and their two flags are stored separately, and
     * nothing in this class keeps them consistent with each other.
     */
    private BigDecimal creditLimit;
    private boolean creditLimitFromProduct;
    private CurrencyVO currency;
    private String description;
    /**
     * This field is null until set, so a record built without calling setModifiedAt has no time
     * attached.
     */
    private DateTime modifiedAt;
    private BigDecimal upperCreditLimit;
    private boolean upperCreditLimitFromProduct;

    public BasicUserVO getBy() {
        return by;
    }

    /**
     * BigDecimal equality depends on scale. A logged 50.0 and a current 50.00 are unequal under
     * equals but compare as 0 under compareTo, so compareTo is the way to check whether a limit
     * changed.
     */
    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getModifiedAt() {
        return modifiedAt;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        this.creditLimitFromProduct = creditLimitFromProduct;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setModifiedAt(final DateTime modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        this.upperCreditLimitFromProduct = upperCreditLimitFromProduct;
    }
}
