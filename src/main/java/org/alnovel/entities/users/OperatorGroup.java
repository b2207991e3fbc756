/*
 * Holds what a user's operators in one group may do: a row of boolean permission columns, a
 * description, and several linked collections. Per-account-type, per-payment-type and notification
 * settings are child rows cascaded with the group and deleted once removed from their sets. Each
 * has a linear lookup by type that returns the first match or null. The product, group-set and
 * managed-network answers are not stored but derived from the owner user and that user's group, so
 * both must be set.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;

/**
 * A group of operators of a user, named uniquely among his groups, restricting what its operators can do
 */
@Entity
@Table(name = "operator_groups")
public class OperatorGroup extends NamedEntity {

    static final long serialVersionUID = 781918087267270504L;

    /**
     * getAllProducts, getGroupSet and getManagedNetworks dereference this field without a null
     * check, so they throw on a group that has no user.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * Mapped as a large-object column rather than a plain string column.
     */
    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Each permission flag below is its own column. On a new instance they all start false, so
     * nothing is granted until a flag is set.
     */
    @Column(name = "edit_own_profile")
    private boolean editOwnProfile;

    @Column(name = "chargeback_payments")
    private boolean chargebackPayments;

    @Column(name = "receive_payments")
    private boolean receivePayments;

    @Column(name = "request_payments")
    private boolean requestPayments;

    @Column(name = "redeem_vouchers")
    private boolean redeemVouchers;

    @Column(name = "brokering")
    private boolean brokering;

    @Column(name = "manage_advertisements")
    private boolean manageAdvertisements;

    @Column(name = "view_advertisements")
    private boolean viewAdvertisements;

    @Column(name = "messages")
    private boolean messages;

    @Column(name = "notifications")
    private boolean notifications;

    @Column(name = "enable_token_principal_type")
    private boolean enableTokenPrincipalType;

    @Column(name = "block_token_principal_type")
    private boolean blockTokenPrincipalType;

    @Column(name = "unblock_token_principal_type")
    private boolean unblockTokenPrincipalType;

    @Column(name = "cancel_token_principal_type")
    private boolean cancelTokenPrincipalType;

    /**
     * Users to whom this group's payments are restricted. They are kept in a join table owned by
     * this side, so changes to the set are persisted with the group.
     */
    @ManyToMany
    @JoinTable(name = "operator_groups_restrict_payments_to_users", joinColumns = @JoinColumn(name = "operator_group_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> restrictPaymentsToUsers = new HashSet<>();

    /**
     * Child rows cascade with the group, and orphan removal deletes a row once it is taken out of
     * this set. The payment-type and notification-settings sets follow the same rules.
     */
    @OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<OperatorGroupAccountType> accountTypes = new HashSet<>();

    @OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<OperatorGroupPaymentType> paymentTypes = new HashSet<>();

    @OneToMany(mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<OperatorGroupAccountNotificationSettings> accountNotificationSettings = new HashSet<>();

    /**
     * Join table owned by this side. Entries are not cascaded, so the linked product operations
     * are persisted on their own.
     */
    @ManyToMany
    @JoinTable(name = "operator_groups_custom_operations", joinColumns = @JoinColumn(name = "operator_group_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<MemberProductCustomOperation> customOperations = new HashSet<>();

    /**
     * Inverse side mapped by Operator.group. Changing this set alone writes nothing to the
     * database; each operator's own group field decides membership.
     */
    @OneToMany(mappedBy = "group")
    private Set<Operator> operators = new HashSet<>();

    /**
     * Returns the payment notification settings of this group for the given account type, or null
     */
    public OperatorGroupAccountNotificationSettings getAccountNotificationSettings(final UserAccountType accountType) {
        // Linear scan of the settings set. If two entries share an account type, which one is
        // returned depends on the set's iteration order.
        for (final OperatorGroupAccountNotificationSettings settings : accountNotificationSettings) {
            // Compares from the stored entry's side, so an entry with a null account type raises a
            // NullPointerException.
            if (settings.getAccountType().equals(accountType)) {
                return settings;
            }
        }
        return null;
    }

    /**
     * Returns the setting of this group for the given account type, or null
     */
    public OperatorGroupAccountType getAccountType(final UserAccountType accountType) {
        // Same linear lookup as for notification settings, returning null when no entry exists for
        // the account type.
        for (final OperatorGroupAccountType groupAccountType : accountTypes) {
            if (groupAccountType.getAccountType().equals(accountType)) {
                return groupAccountType;
            }
        }
        return null;
    }

    /**
     * Returns the products of the owner user, on which the operator permissions are restricted
     */
    public Set<Product> getAllProducts() {
        // Copies the user's own products into a new set, so adding the group's products never
        // changes the user's collection.
        final Set<Product> all = new HashSet<>(user.getProducts());
        // Merges in the products of the user's group, and the set drops duplicates: own {A} plus
        // group {A, B} gives {A, B}. Throws if the user has no group.
        all.addAll(user.getGroup().getAllProducts());
        return all;
    }

    /**
     * Returns the group set of the owner user's group, if any
     */
    public GroupSet getGroupSet() {
        // Delegates to the owner's group, so it throws if either the user or that group is null.
        return user.getGroup().getGroupSet();
    }

    /**
     * Returns the networks managed by the owner user's group
     */
    public Set<Network> getManagedNetworks() {
        final Group group = user.getGroup();
        // Only an admin group manages networks. Any other group, or no group at all (instanceof is
        // false for null), gives a fresh empty set.
        return group instanceof AdminGroup ? ((AdminGroup) group).getManagedNetworks() : new HashSet<>();
    }

    /**
     * Returns the setting of this group for the given payment type, or null
     */
    public OperatorGroupPaymentType getPaymentType(final TransferType paymentType) {
        // Linear lookup over the payment-type settings, with the same first-match and null rules
        // as the other lookups.
        for (final OperatorGroupPaymentType groupPaymentType : paymentTypes) {
            if (groupPaymentType.getPaymentType().equals(paymentType)) {
                return groupPaymentType;
            }
        }
        return null;
    }

    public Set<OperatorGroupAccountNotificationSettings> getAccountNotificationSettings() {
        // Returns the live managed set, so edits made through it are persisted and orphan removal
        // applies.
        return accountNotificationSettings;
    }

    public void setAccountNotificationSettings(final Set<OperatorGroupAccountNotificationSettings> accountNotificationSettings) {
        this.accountNotificationSettings = accountNotificationSettings;
    }

    public Set<OperatorGroupAccountType> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(final Set<OperatorGroupAccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public boolean isBlockTokenPrincipalType() {
        return blockTokenPrincipalType;
    }

    public void setBlockTokenPrincipalType(final boolean blockTokenPrincipalType) {
        this.blockTokenPrincipalType = blockTokenPrincipalType;
    }

    public boolean isBrokering() {
        return brokering;
    }

    public void setBrokering(final boolean brokering) {
        this.brokering = brokering;
    }

    public boolean isCancelTokenPrincipalType() {
        return cancelTokenPrincipalType;
    }

    public void setCancelTokenPrincipalType(final boolean cancelTokenPrincipalType) {
        this.cancelTokenPrincipalType = cancelTokenPrincipalType;
    }

    public boolean isChargebackPayments() {
        return chargebackPayments;
    }

    public void setChargebackPayments(final boolean chargebackPayments) {
        this.chargebackPayments = chargebackPayments;
    }

    public Set<MemberProductCustomOperation> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final Set<MemberProductCustomOperation> customOperations) {
        this.customOperations = customOperations;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isEditOwnProfile() {
        return editOwnProfile;
    }

    public void setEditOwnProfile(final boolean editOwnProfile) {
        this.editOwnProfile = editOwnProfile;
    }

    public boolean isEnableTokenPrincipalType() {
        return enableTokenPrincipalType;
    }

    public void setEnableTokenPrincipalType(final boolean enableTokenPrincipalType) {
        this.enableTokenPrincipalType = enableTokenPrincipalType;
    }

    public boolean isManageAdvertisements() {
        return manageAdvertisements;
    }

    public void setManageAdvertisements(final boolean manageAdvertisements) {
        this.manageAdvertisements = manageAdvertisements;
    }

    public boolean isMessages() {
        return messages;
    }

    public void setMessages(final boolean messages) {
        this.messages = messages;
    }

    @Override
    public Network getNetwork() {
        // Taken from the owner user rather than stored, and null while the user is unset.
        return user == null ? null : user.getNetwork();
    }

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(final boolean notifications) {
        this.notifications = notifications;
    }

    public Set<Operator> getOperators() {
        return operators;
    }

    public void setOperators(final Set<Operator> operators) {
        this.operators = operators;
    }

    public Set<OperatorGroupPaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(final Set<OperatorGroupPaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public boolean isReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final boolean receivePayments) {
        this.receivePayments = receivePayments;
    }

    public boolean isRedeemVouchers() {
        return redeemVouchers;
    }

    public void setRedeemVouchers(final boolean redeemVouchers) {
        this.redeemVouchers = redeemVouchers;
    }

    public boolean isRequestPayments() {
        return requestPayments;
    }

    public void setRequestPayments(final boolean requestPayments) {
        this.requestPayments = requestPayments;
    }

    public Set<User> getRestrictPaymentsToUsers() {
        // Live set backed by the join table; adding or removing users here changes the stored
        // restriction.
        return restrictPaymentsToUsers;
    }

    public void setRestrictPaymentsToUsers(final Set<User> restrictPaymentsToUsers) {
        this.restrictPaymentsToUsers = restrictPaymentsToUsers;
    }

    public boolean isUnblockTokenPrincipalType() {
        return unblockTokenPrincipalType;
    }

    public void setUnblockTokenPrincipalType(final boolean unblockTokenPrincipalType) {
        this.unblockTokenPrincipalType = unblockTokenPrincipalType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        // Changing the user also changes the group's network and every derived getter, since they
        // all read through this field.
        this.user = user;
    }

    public boolean isViewAdvertisements() {
        return viewAdvertisements;
    }

    public void setViewAdvertisements(final boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

}
