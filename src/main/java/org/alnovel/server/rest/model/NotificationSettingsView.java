/*
 * Describes a user's notification settings, adding to the inherited base a list of
 * NotificationKindMediums, per-account views, and lists of TransferType, EntityReference, Group
 * and alert enum values. Each list mirrors a field of NotificationSettingsEdit but holds full
 * objects where the edit holds strings, and userAccounts is a list here but a string-keyed map
 * there. Every list starts empty, getters return the stored list itself, and setters keep the
 * given list without copying.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification settings of a user
 */
public class NotificationSettingsView extends BaseNotificationSettings implements RestModel {

    /**
     * Same element type as NotificationSettingsEdit.notifications, so entries can pass between the
     * two without conversion.
     */
    private List<NotificationKindMediums> notifications = new ArrayList<>();
    private List<AccountNotificationSettingsView> userAccounts = new ArrayList<>();
    private List<TransferType> payments = new ArrayList<>();
    private List<TransferType> authorizablePayments = new ArrayList<>();
    /**
     * Failed and expired are kept apart, matching NotificationSettingsEdit rather than the single
     * externalPayments list of NotificationSettingsDataForEdit.
     */
    private List<TransferType> externalPaymentsFailed = new ArrayList<>();
    private List<TransferType> externalPaymentsExpired = new ArrayList<>();
    private List<EntityReference> voucherConfigurations = new ArrayList<>();
    /**
     * Kept as a separate list from voucherConfigurations, the same split as in
     * NotificationSettingsEdit.
     */
    private List<EntityReference> voucherConfigurationsBuying = new ArrayList<>();
    private List<Group> userGroups = new ArrayList<>();
    /**
     * Both alert lists use the same enum types as NotificationSettingsEdit, so no mapping is
     * needed for these two.
     */
    private List<SystemAlertTypeEnum> systemAlerts = new ArrayList<>();
    private List<UserAlertTypeEnum> userAlerts = new ArrayList<>();
    /**
     * EntityReference objects here, where NotificationSettingsEdit holds plain strings under the
     * same name.
     */
    private List<EntityReference> forwardMessageCategories = new ArrayList<>();

    public List<NotificationKindMediums> getNotifications() {
        return notifications;
    }

    public void setNotifications(final List<NotificationKindMediums> notifications) {
        this.notifications = notifications;
    }

    public List<AccountNotificationSettingsView> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(final List<AccountNotificationSettingsView> userAccounts) {
        // Setting null replaces the empty default, after which getUserAccounts returns null.
        this.userAccounts = userAccounts;
    }

    public List<TransferType> getPayments() {
        return payments;
    }

    public void setPayments(final List<TransferType> payments) {
        this.payments = payments;
    }

    public List<TransferType> getAuthorizablePayments() {
        return authorizablePayments;
    }

    public void setAuthorizablePayments(final List<TransferType> authorizablePayments) {
        this.authorizablePayments = authorizablePayments;
    }

    public List<TransferType> getExternalPaymentsFailed() {
        return externalPaymentsFailed;
    }

    public void setExternalPaymentsFailed(final List<TransferType> externalPaymentsFailed) {
        this.externalPaymentsFailed = externalPaymentsFailed;
    }

    public List<TransferType> getExternalPaymentsExpired() {
        return externalPaymentsExpired;
    }

    public void setExternalPaymentsExpired(final List<TransferType> externalPaymentsExpired) {
        this.externalPaymentsExpired = externalPaymentsExpired;
    }

    public List<EntityReference> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setVoucherConfigurations(final List<EntityReference> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    public List<EntityReference> getVoucherConfigurationsBuying() {
        return voucherConfigurationsBuying;
    }

    public void setVoucherConfigurationsBuying(final List<EntityReference> voucherConfigurationsBuying) {
        this.voucherConfigurationsBuying = voucherConfigurationsBuying;
    }

    public List<Group> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<Group> userGroups) {
        this.userGroups = userGroups;
    }

    public List<SystemAlertTypeEnum> getSystemAlerts() {
        return systemAlerts;
    }

    public void setSystemAlerts(final List<SystemAlertTypeEnum> systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    public List<UserAlertTypeEnum> getUserAlerts() {
        return userAlerts;
    }

    public void setUserAlerts(final List<UserAlertTypeEnum> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public List<EntityReference> getForwardMessageCategories() {
        return forwardMessageCategories;
    }

    public void setForwardMessageCategories(final List<EntityReference> forwardMessageCategories) {
        this.forwardMessageCategories = forwardMessageCategories;
    }
}
