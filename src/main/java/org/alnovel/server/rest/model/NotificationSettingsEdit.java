/*
 * Carries a user's changes to notification settings as plain values: a version number,
 * NotificationKindMediums entries, a forwarding flag, a string-keyed map of per-account settings,
 * and lists of strings and alert enum values. The same subjects appear in
 * NotificationSettingsView, which holds full objects in place of the strings. Collections start
 * empty, not null. Getters return the stored collection itself, and setters keep the given one
 * without copying, so edits through a getter change this object.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The changes to the notification settings of a user
 */
public class NotificationSettingsEdit implements RestModel {

    /**
     * Boxed Integer, so it stays null until set; nothing in this class reads or checks it.
     */
    private Integer version;
    private List<NotificationKindMediums> notifications = new ArrayList<>();
    /**
     * Boxed Boolean with three states: null when never set, true or false.
     */
    private Boolean forwardMessages;
    /**
     * LinkedHashMap keeps entries in insertion order, so keys come back in the order they were
     * put. Each value holds one account's settings under a string key.
     */
    private Map<String, AccountNotificationSettings> userAccounts = new LinkedHashMap<>();
    /**
     * Plain strings here, where NotificationSettingsView holds TransferType objects for the same
     * field.
     */
    private List<String> payments = new ArrayList<>();
    private List<String> authorizablePayments = new ArrayList<>();
    /**
     * Failed and expired are two separate lists here, while NotificationSettingsDataForEdit offers
     * one externalPayments list.
     */
    private List<String> externalPaymentsFailed = new ArrayList<>();
    private List<String> externalPaymentsExpired = new ArrayList<>();
    private List<String> voucherConfigurations = new ArrayList<>();
    private List<String> voucherConfigurationsBuying = new ArrayList<>();
    private List<String> userGroups = new ArrayList<>();
    /**
     * Alerts use the enum types directly rather than strings, the same element types as in
     * NotificationSettingsView.
     */
    private List<SystemAlertTypeEnum> systemAlerts = new ArrayList<>();
    private List<UserAlertTypeEnum> userAlerts = new ArrayList<>();
    private List<String> forwardMessageCategories = new ArrayList<>();

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public List<NotificationKindMediums> getNotifications() {
        return notifications;
    }

    public void setNotifications(final List<NotificationKindMediums> notifications) {
        this.notifications = notifications;
    }

    public Boolean getForwardMessages() {
        return forwardMessages;
    }

    public void setForwardMessages(final Boolean forwardMessages) {
        this.forwardMessages = forwardMessages;
    }

    public Map<String, AccountNotificationSettings> getUserAccounts() {
        return userAccounts;
    }

    /**
     * Replaces the map wholesale. A plain HashMap passed here loses the insertion order the
     * default LinkedHashMap keeps.
     */
    public void setUserAccounts(final Map<String, AccountNotificationSettings> userAccounts) {
        this.userAccounts = userAccounts;
    }

    public List<String> getPayments() {
        return payments;
    }

    public void setPayments(final List<String> payments) {
        this.payments = payments;
    }

    public List<String> getAuthorizablePayments() {
        return authorizablePayments;
    }

    public void setAuthorizablePayments(final List<String> authorizablePayments) {
        this.authorizablePayments = authorizablePayments;
    }

    public List<String> getExternalPaymentsFailed() {
        return externalPaymentsFailed;
    }

    public void setExternalPaymentsFailed(final List<String> externalPaymentsFailed) {
        this.externalPaymentsFailed = externalPaymentsFailed;
    }

    public List<String> getExternalPaymentsExpired() {
        return externalPaymentsExpired;
    }

    public void setExternalPaymentsExpired(final List<String> externalPaymentsExpired) {
        this.externalPaymentsExpired = externalPaymentsExpired;
    }

    public List<String> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setVoucherConfigurations(final List<String> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    public List<String> getVoucherConfigurationsBuying() {
        return voucherConfigurationsBuying;
    }

    public void setVoucherConfigurationsBuying(final List<String> voucherConfigurationsBuying) {
        this.voucherConfigurationsBuying = voucherConfigurationsBuying;
    }

    public List<String> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<String> userGroups) {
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

    public List<String> getForwardMessageCategories() {
        return forwardMessageCategories;
    }

    public void setForwardMessageCategories(final List<String> forwardMessageCategories) {
        this.forwardMessageCategories = forwardMessageCategories;
    }
}
