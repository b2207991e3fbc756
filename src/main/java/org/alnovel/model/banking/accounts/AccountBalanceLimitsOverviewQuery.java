/*
 * Holds the filters for searching the credit limits of user accounts: a range for negative limits
 * and a range for positive limits, plus two flags named for whether each limit is personalized. It
 * extends AccountLimitsOverviewQuery, and each field has accessors and a property constant.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Parameters to search the credit limits of user accounts
 */
public class AccountBalanceLimitsOverviewQuery extends AccountLimitsOverviewQuery {

    private static final long serialVersionUID = -1130384846L;

    /**
     * The two range constants use the names negativeLimitRange and positiveLimitRange. These
     * differ from the creditLimit and upperCreditLimit names used in the other limit classes, so
     * code matching on property names cannot map one set onto the other directly.
     */
    public static final BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery> NEGATIVE_LIMIT_RANGE = new BasicProperty<>(AccountBalanceLimitsOverviewQuery.class, "negativeLimitRange", DecimalRangeDTO.class, AccountBalanceLimitsOverviewQuery::getNegativeLimitRange, AccountBalanceLimitsOverviewQuery::setNegativeLimitRange);
    /**
     * Unlike the primitive flags elsewhere, the two personalized flags are boxed Boolean fields
     * with get-prefixed getters. Each can therefore be null, true or false, and null is a separate
     * state from false.
     */
    public static final BasicProperty<Boolean, AccountBalanceLimitsOverviewQuery> PERSONALIZED_NEGATIVE_LIMIT = new BasicProperty<>(AccountBalanceLimitsOverviewQuery.class, "personalizedNegativeLimit", Boolean.class, AccountBalanceLimitsOverviewQuery::getPersonalizedNegativeLimit, AccountBalanceLimitsOverviewQuery::setPersonalizedNegativeLimit);
    public static final BasicProperty<Boolean, AccountBalanceLimitsOverviewQuery> PERSONALIZED_POSITIVE_LIMIT = new BasicProperty<>(AccountBalanceLimitsOverviewQuery.class, "personalizedPositiveLimit", Boolean.class, AccountBalanceLimitsOverviewQuery::getPersonalizedPositiveLimit, AccountBalanceLimitsOverviewQuery::setPersonalizedPositiveLimit);
    public static final BasicProperty<DecimalRangeDTO, AccountBalanceLimitsOverviewQuery> POSITIVE_LIMIT_RANGE = new BasicProperty<>(AccountBalanceLimitsOverviewQuery.class, "positiveLimitRange", DecimalRangeDTO.class, AccountBalanceLimitsOverviewQuery::getPositiveLimitRange, AccountBalanceLimitsOverviewQuery::setPositiveLimitRange);

    /**
     * Both ranges are null until set, and the setters store the DecimalRangeDTO references as
     * passed, without copying.
     */
    private DecimalRangeDTO negativeLimitRange;
    /**
     * A new query holds null in both personalized flags, not false.
     */
    private Boolean personalizedNegativeLimit;
    private Boolean personalizedPositiveLimit;
    private DecimalRangeDTO positiveLimitRange;

    public DecimalRangeDTO getNegativeLimitRange() {
        return negativeLimitRange;
    }

    public Boolean getPersonalizedNegativeLimit() {
        return personalizedNegativeLimit;
    }

    public Boolean getPersonalizedPositiveLimit() {
        return personalizedPositiveLimit;
    }

    public DecimalRangeDTO getPositiveLimitRange() {
        return positiveLimitRange;
    }

    public void setNegativeLimitRange(final DecimalRangeDTO negativeLimitRange) {
        this.negativeLimitRange = negativeLimitRange;
    }

    public void setPersonalizedNegativeLimit(final Boolean personalizedNegativeLimit) {
        this.personalizedNegativeLimit = personalizedNegativeLimit;
    }

    public void setPersonalizedPositiveLimit(final Boolean personalizedPositiveLimit) {
        this.personalizedPositiveLimit = personalizedPositiveLimit;
    }

    public void setPositiveLimitRange(final DecimalRangeDTO positiveLimitRange) {
        this.positiveLimitRange = positiveLimitRange;
    }
}
