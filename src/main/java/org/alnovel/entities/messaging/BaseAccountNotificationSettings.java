/*
 * Holds the mappings that the payment notification settings of one account type share. As a mapped
 * superclass it has no table of its own: each subclass table gets an account_type_id column plus
 * min_amount and max_amount columns. The account type is required.
 */
package org.alnovel.entities.messaging;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.DecimalRange;

/**
 * The payment notifications of an account type: payments notify only when their amount is in the range
 */
@MappedSuperclass
public abstract class BaseAccountNotificationSettings extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The account type must be set before persisting, since the join column is not null. It loads
     * lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    /**
     * The range's min and max are renamed to min_amount and max_amount. For example, a range of 10
     * to 100 stores 10 and 100 in those columns.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "min_amount")), @AttributeOverride(name = "max", column = @Column(name = "max_amount"))})
    private DecimalRange paymentAmount;

    public UserAccountType getAccountType() {
        return accountType;
    }

    public DecimalRange getPaymentAmount() {
        return paymentAmount;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setPaymentAmount(final DecimalRange paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

}
