/*
 * Carries search filters for an overview of account payment amount limits. To the filters of
 * AccountLimitsOverviewQuery it adds a decimal range and a Boolean switch for each of four limits:
 * overall, per day, per week and per month. Each range and switch is a nullable object, so any
 * filter can be left unset, and the descriptors map each property name and type to its getter and
 * setter for generic access. The class only stores values; how a range or switch narrows results
 * is decided by the code that reads the query.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * Parameters to search the payment amount limits of user accounts
 */
public class AccountPaymentAmountLimitsOverviewQuery extends AccountLimitsOverviewQuery {

    /**
     * Serialization stream version for this query class, separate from the one used by its parent.
     */
    private static final long serialVersionUID = -1857154788L;

    /**
     * Range filters reuse DecimalRangeDTO, and the query keeps the reference it is given, so if
     * that range object is mutable, later changes to it show through this query.
     */
    public static final BasicProperty<DecimalRangeDTO, AccountPaymentAmountLimitsOverviewQuery> MAX_LIMIT_RANGE = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "maxLimitRange", DecimalRangeDTO.class, AccountPaymentAmountLimitsOverviewQuery::getMaxLimitRange, AccountPaymentAmountLimitsOverviewQuery::setMaxLimitRange);
    public static final BasicProperty<DecimalRangeDTO, AccountPaymentAmountLimitsOverviewQuery> MAX_PER_DAY_LIMIT_RANGE = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "maxPerDayLimitRange", DecimalRangeDTO.class, AccountPaymentAmountLimitsOverviewQuery::getMaxPerDayLimitRange, AccountPaymentAmountLimitsOverviewQuery::setMaxPerDayLimitRange);
    public static final BasicProperty<DecimalRangeDTO, AccountPaymentAmountLimitsOverviewQuery> MAX_PER_MONTH_LIMIT_RANGE = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "maxPerMonthLimitRange", DecimalRangeDTO.class, AccountPaymentAmountLimitsOverviewQuery::getMaxPerMonthLimitRange, AccountPaymentAmountLimitsOverviewQuery::setMaxPerMonthLimitRange);
    public static final BasicProperty<DecimalRangeDTO, AccountPaymentAmountLimitsOverviewQuery> MAX_PER_WEEK_LIMIT_RANGE = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "maxPerWeekLimitRange", DecimalRangeDTO.class, AccountPaymentAmountLimitsOverviewQuery::getMaxPerWeekLimitRange, AccountPaymentAmountLimitsOverviewQuery::setMaxPerWeekLimitRange);
    /**
     * Unlike the flag descriptors in the limit value objects, these Boolean descriptors sit on
     * Boolean accessors, so null passes through without unboxing.
     */
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitsOverviewQuery> PERSONALIZED_MAX_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "personalizedMaxLimit", Boolean.class, AccountPaymentAmountLimitsOverviewQuery::getPersonalizedMaxLimit, AccountPaymentAmountLimitsOverviewQuery::setPersonalizedMaxLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitsOverviewQuery> PERSONALIZED_MAX_PER_DAY_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "personalizedMaxPerDayLimit", Boolean.class, AccountPaymentAmountLimitsOverviewQuery::getPersonalizedMaxPerDayLimit, AccountPaymentAmountLimitsOverviewQuery::setPersonalizedMaxPerDayLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitsOverviewQuery> PERSONALIZED_MAX_PER_MONTH_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "personalizedMaxPerMonthLimit", Boolean.class, AccountPaymentAmountLimitsOverviewQuery::getPersonalizedMaxPerMonthLimit, AccountPaymentAmountLimitsOverviewQuery::setPersonalizedMaxPerMonthLimit);
    public static final BasicProperty<Boolean, AccountPaymentAmountLimitsOverviewQuery> PERSONALIZED_MAX_PER_WEEK_LIMIT = new BasicProperty<>(AccountPaymentAmountLimitsOverviewQuery.class, "personalizedMaxPerWeekLimit", Boolean.class, AccountPaymentAmountLimitsOverviewQuery::getPersonalizedMaxPerWeekLimit, AccountPaymentAmountLimitsOverviewQuery::setPersonalizedMaxPerWeekLimit);

    /**
     * A null field means no range was given for this limit; nothing here checks that a range's
     * bounds are in order.
     */
    private DecimalRangeDTO maxLimitRange;
    private DecimalRangeDTO maxPerDayLimitRange;
    private DecimalRangeDTO maxPerMonthLimitRange;
    private DecimalRangeDTO maxPerWeekLimitRange;
    /**
     * Boolean objects give three states: null when never set, and true or false when set; the
     * default is null, not false.
     */
    private Boolean personalizedMaxLimit;
    private Boolean personalizedMaxPerDayLimit;
    private Boolean personalizedMaxPerMonthLimit;
    private Boolean personalizedMaxPerWeekLimit;

    public DecimalRangeDTO getMaxLimitRange() {
        return maxLimitRange;
    }

    public DecimalRangeDTO getMaxPerDayLimitRange() {
        return maxPerDayLimitRange;
    }

    public DecimalRangeDTO getMaxPerMonthLimitRange() {
        return maxPerMonthLimitRange;
    }

    public DecimalRangeDTO getMaxPerWeekLimitRange() {
        return maxPerWeekLimitRange;
    }

    /**
     * Returns the wrapper itself, so a caller testing it as a plain boolean must check for null
     * first or get a NullPointerException on unboxing.
     */
    public Boolean getPersonalizedMaxLimit() {
        return personalizedMaxLimit;
    }

    public Boolean getPersonalizedMaxPerDayLimit() {
        return personalizedMaxPerDayLimit;
    }

    public Boolean getPersonalizedMaxPerMonthLimit() {
        return personalizedMaxPerMonthLimit;
    }

    public Boolean getPersonalizedMaxPerWeekLimit() {
        return personalizedMaxPerWeekLimit;
    }

    /**
     * Stores the range reference as given; passing null returns this filter to its unset default.
     */
    public void setMaxLimitRange(final DecimalRangeDTO maxLimitRange) {
        this.maxLimitRange = maxLimitRange;
    }

    public void setMaxPerDayLimitRange(final DecimalRangeDTO maxPerDayLimitRange) {
        this.maxPerDayLimitRange = maxPerDayLimitRange;
    }

    public void setMaxPerMonthLimitRange(final DecimalRangeDTO maxPerMonthLimitRange) {
        this.maxPerMonthLimitRange = maxPerMonthLimitRange;
    }

    public void setMaxPerWeekLimitRange(final DecimalRangeDTO maxPerWeekLimitRange) {
        this.maxPerWeekLimitRange = maxPerWeekLimitRange;
    }

    /**
     * Accepts null, which puts the field back in its unset state.
     */
    public void setPersonalizedMaxLimit(final Boolean personalizedMaxLimit) {
        this.personalizedMaxLimit = personalizedMaxLimit;
    }

    public void setPersonalizedMaxPerDayLimit(final Boolean personalizedMaxPerDayLimit) {
        this.personalizedMaxPerDayLimit = personalizedMaxPerDayLimit;
    }

    public void setPersonalizedMaxPerMonthLimit(final Boolean personalizedMaxPerMonthLimit) {
        this.personalizedMaxPerMonthLimit = personalizedMaxPerMonthLimit;
    }

    /**
     * All eight filters are independent, so setting a switch does not touch the matching range.
     */
    public void setPersonalizedMaxPerWeekLimit(final Boolean personalizedMaxPerWeekLimit) {
        this.personalizedMaxPerWeekLimit = personalizedMaxPerWeekLimit;
    }
}
