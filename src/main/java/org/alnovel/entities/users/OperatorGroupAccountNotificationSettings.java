package org.alnovel.entities.users;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;

/**
 * Which payment notifications of an account type the operators of an operator group receive
 */
@Entity
@Table(name = "operator_group_account_notification_settings")
public class OperatorGroupAccountNotificationSettings extends BaseEntity {

    static final long serialVersionUID = 726479219396055868L;

    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private OperatorGroup group;

    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    @Column(name = "payment_notifications")
    private boolean paymentNotifications;

    @Column(name = "min_amount", precision = 15, scale = 6)
    private BigDecimal minAmount;

    @Column(name = "max_amount", precision = 15, scale = 6)
    private BigDecimal maxAmount;

    public UserAccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(final BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(final BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    @Override
    public Network getNetwork() {
        return group == null ? null : group.getNetwork();
    }

    public boolean isPaymentNotifications() {
        return paymentNotifications;
    }

    public void setPaymentNotifications(final boolean paymentNotifications) {
        this.paymentNotifications = paymentNotifications;
    }

}
