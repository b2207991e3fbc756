/*
 * Holds the settings for one payment type in an operator group: three nullable flags and a daily
 * amount limit as BigDecimal. OperatorGroupManage keys these by String, and
 * OperatorGroupPaymentView extends this class to add the type itself.
 */
package org.alnovel.server.rest.model;

import java.math.BigDecimal;

/**
 * What the operators of a group may do with a payment type
 */
public class OperatorGroupPayment implements RestModel {

    private Boolean perform;
    private Boolean authorize;
    private Boolean requiresAuthorization;
    /**
     * BigDecimal keeps the exact decimal it is given. A null field means no value was set, which
     * is a different state from a zero amount.
     */
    private BigDecimal maxAmountPerDay;

    public Boolean getPerform() {
        return perform;
    }

    public void setPerform(final Boolean perform) {
        this.perform = perform;
    }

    public Boolean getAuthorize() {
        return authorize;
    }

    public void setAuthorize(final Boolean authorize) {
        this.authorize = authorize;
    }

    public Boolean getRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(final Boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }
}
