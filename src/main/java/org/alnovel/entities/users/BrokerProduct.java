/*
 * Maps the broker product, the kind of user product that sets what brokers may do with the users
 * they broker. It extends the user management product with a cap on operators and a group
 * visibility setting. It also holds four collections: notifications, operator profile fields,
 * vouchers and registration groups. The child entities in three of them point back through their
 * own "product" field, while the registration groups are linked through a join table that this
 * class owns.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * The product of brokers, with the permissions over the users they broker
 */
@Entity
@DiscriminatorValue("BROKER")
public class BrokerProduct extends UserManagementProduct implements IMemberOrBrokerProduct {

    static final long serialVersionUID = 2522130860219941921L;

    /**
     * Boxed Integer, so the column can hold null as well as a number.
     */
    @Column(name = "max_operators")
    private Integer maxOperators;

    /**
     * Cascades every operation to the children, and orphan removal deletes a notification row once
     * it leaves this set. The foreign key lives in UserProductNotification.product, so that field
     * must be set for the link to be stored.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserProductNotification> notifications = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductOperatorProfileField> operatorProfileFields = new HashSet<>();

    /**
     * Stored by constant name, so renaming a GroupVisibility constant would break rows already
     * saved; names are limited to 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "group_visibility", length = 20)
    private GroupVisibility groupVisibility;

    /**
     * This side owns the join table and has no cascade, so any group added here must already be
     * persisted.
     */
    @ManyToMany
    @JoinTable(name = "products_user_registration_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> userRegistrationGroups = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductBrokerVoucher> userVouchers = new HashSet<>();

    /**
     * Returns BROKER for every instance, whatever its fields hold.
     */
    @Override
    public ProductNature getNature() {
        return ProductNature.BROKER;
    }

    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    public Integer getMaxOperators() {
        return maxOperators;
    }

    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public Set<UserProductNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(final Set<UserProductNotification> notifications) {
        this.notifications = notifications;
    }

    public Set<ProductOperatorProfileField> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public void setOperatorProfileFields(final Set<ProductOperatorProfileField> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public Set<BasicGroup> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final Set<BasicGroup> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public Set<ProductBrokerVoucher> getUserVouchers() {
        return userVouchers;
    }

    public void setUserVouchers(final Set<ProductBrokerVoucher> userVouchers) {
        this.userVouchers = userVouchers;
    }

}
