/*
 * Holds an administrator's notification choices as the NotificationSettings subtype with the
 * discriminator value "admin". Most choices are sets of transfer types, voucher configurations,
 * message categories or groups, and each set is stored in its own join table keyed by
 * notification_settings_id. System and user alert kinds are stored by enum name in plain
 * collection tables, and the per-type medium choices are child entities. Every set starts empty,
 * so a getter only returns null after a setter was given null.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * The notifications an administrator chose to receive, with the payments, alerts and groups they are about
 */
@Entity
@DiscriminatorValue("admin")
public class AdminNotificationSettings extends NotificationSettings {

    private static final long serialVersionUID = 1L;

    /**
     * Transfer types whose payments awaiting authorization concern this administrator. Each
     * element is one row in the join table, linking this settings id to a transfer_type_id.
     */
    @ManyToMany
    @JoinTable(name = "admin_notification_settings_authorizable_payments", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> authorizablePayments = new HashSet<TransferType>();

    /**
     * External payments of these transfer types count as expired. Each type goes to its own join
     * table, separate from failed payments, so one type can appear in both sets.
     */
    @ManyToMany
    @JoinTable(name = "admin_notification_settings_external_payments_expired", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> externalPaymentsExpired = new HashSet<TransferType>();

    @ManyToMany
    @JoinTable(name = "admin_notification_settings_external_payments_failed", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> externalPaymentsFailed = new HashSet<TransferType>();

    /**
     * Message categories whose messages are forwarded to e-mail. Removing a category from the set
     * deletes only the join row, never the category itself.
     */
    @ManyToMany
    @JoinTable(name = "admin_notification_settings_message_categories", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> fwdMessageCategoriesToEmail = new HashSet<MessageCategory>();

    /**
     * The foreign key is written from AdminNotificationTypeSettings.notificationSettings. A child
     * added here without that back reference fails on insert, since the column is not null.
     * Removing a child from the set deletes its row.
     */
    @OneToMany(mappedBy = "notificationSettings", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<AdminNotificationTypeSettings> notificationTypeSettings = new HashSet<AdminNotificationTypeSettings>();

    @ManyToMany
    @JoinTable(name = "admin_notification_settings_payments", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> payments = new HashSet<TransferType>();

    /**
     * Stored as enum names, not entities. The Set drops duplicates, so adding the same alert twice
     * keeps one row.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "admin_notification_settings_system_alerts", joinColumns = @JoinColumn(name = "notification_settings_id"))
    @Column(name = "alert_type")
    private Set<SystemAlertType> systemAlerts = new HashSet<SystemAlertType>();

    /**
     * Same mapping as systemAlerts, but in its own table, so system and user alert names never
     * mix.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "admin_notification_settings_user_alerts", joinColumns = @JoinColumn(name = "notification_settings_id"))
    @Column(name = "alert_type")
    private Set<UserAlertType> userAlerts = new HashSet<UserAlertType>();

    /**
     * Group choices are kept in the admin_notification_settings_groups join table, keyed by
     * group_id.
     */
    @ManyToMany
    @JoinTable(name = "admin_notification_settings_groups", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> userGroups = new HashSet<Group>();

    /**
     * Voucher configurations chosen here go in one join table, and the buying set below uses
     * another table, so the two choices stay independent.
     */
    @ManyToMany
    @JoinTable(name = "admin_notification_settings_voucher_configurations", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurations = new HashSet<VoucherConfiguration>();

    @ManyToMany
    @JoinTable(name = "admin_notification_settings_voucher_configurations_buying", joinColumns = @JoinColumn(name = "notification_settings_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurationsBuying = new HashSet<VoucherConfiguration>();

    /**
     * Every getter returns the live set, so adding or removing elements through it on a managed
     * entity changes the stored rows on flush.
     */
    public Set<TransferType> getAuthorizablePayments() {
        return authorizablePayments;
    }

    public Set<TransferType> getExternalPaymentsExpired() {
        return externalPaymentsExpired;
    }

    public Set<TransferType> getExternalPaymentsFailed() {
        return externalPaymentsFailed;
    }

    public Set<MessageCategory> getFwdMessageCategoriesToEmail() {
        return fwdMessageCategoriesToEmail;
    }

    public Set<AdminNotificationTypeSettings> getNotificationTypeSettings() {
        return notificationTypeSettings;
    }

    public Set<TransferType> getPayments() {
        return payments;
    }

    public Set<SystemAlertType> getSystemAlerts() {
        return systemAlerts;
    }

    public Set<UserAlertType> getUserAlerts() {
        return userAlerts;
    }

    public Set<Group> getUserGroups() {
        return userGroups;
    }

    public Set<VoucherConfiguration> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public Set<VoucherConfiguration> getVoucherConfigurationsBuying() {
        return voucherConfigurationsBuying;
    }

    /**
     * Every setter replaces the whole set reference instead of copying the elements into the
     * current set.
     */
    public void setAuthorizablePayments(final Set<TransferType> authorizablePayments) {
        this.authorizablePayments = authorizablePayments;
    }

    public void setExternalPaymentsExpired(final Set<TransferType> externalPaymentsExpired) {
        this.externalPaymentsExpired = externalPaymentsExpired;
    }

    public void setExternalPaymentsFailed(final Set<TransferType> externalPaymentsFailed) {
        this.externalPaymentsFailed = externalPaymentsFailed;
    }

    public void setFwdMessageCategoriesToEmail(final Set<MessageCategory> fwdMessageCategoriesToEmail) {
        this.fwdMessageCategoriesToEmail = fwdMessageCategoriesToEmail;
    }

    public void setNotificationTypeSettings(final Set<AdminNotificationTypeSettings> notificationTypeSettings) {
        this.notificationTypeSettings = notificationTypeSettings;
    }

    public void setPayments(final Set<TransferType> payments) {
        this.payments = payments;
    }

    public void setSystemAlerts(final Set<SystemAlertType> systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    public void setUserAlerts(final Set<UserAlertType> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public void setUserGroups(final Set<Group> userGroups) {
        this.userGroups = userGroups;
    }

    public void setVoucherConfigurations(final Set<VoucherConfiguration> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    public void setVoucherConfigurationsBuying(final Set<VoucherConfiguration> voucherConfigurationsBuying) {
        this.voucherConfigurationsBuying = voucherConfigurationsBuying;
    }

}
