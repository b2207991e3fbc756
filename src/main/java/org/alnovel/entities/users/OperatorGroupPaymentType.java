/*
 * JPA entity that holds, for one operator group and one payment transfer type, whether the group's
 * operators may use that type, whether they may authorize, whether their payments need
 * authorization, and a daily amount ceiling. The group and payment type are required joins, and
 * the network comes from the group. The three flags are primitive booleans, so a new instance has
 * all of them false.
 */
package org.alnovel.entities.users;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.Network;

/**
 * Whether and how operators of an operator group perform a payment type
 */
@Entity
@Table(name = "operator_group_payment_types")
public class OperatorGroupPaymentType extends BaseEntity {

    static final long serialVersionUID = 2172085588168592250L;

    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private OperatorGroup group;

    @ManyToOne
    @JoinColumn(name = "payment_type_id", nullable = false)
    private PaymentTransferType paymentType;

    /**
     * False on a new instance until set.
     */
    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "authorize")
    private boolean authorize;

    /**
     * Kept apart from authorize: one says the operators may authorize, the other that their own
     * payments need it.
     */
    @Column(name = "requires_authorization")
    private boolean requiresAuthorization;

    /**
     * Precision 15 with scale 6 leaves 9 digits before the point, so the largest storable value is
     * 999999999.999999; null means no ceiling was set.
     */
    @Column(name = "max_amount_per_day", precision = 15, scale = 6)
    private BigDecimal maxAmountPerDay;

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(final boolean authorize) {
        this.authorize = authorize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no group is set.
        return group == null ? null : group.getNetwork();
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

}
