/*
 * Bundles the current settings, as a NotificationSettingsEdit, with lists of account types,
 * transfer types, entity references and groups in one response. Every list starts empty rather
 * than null. Each getter hands back the stored list itself, so adding to it changes this object.
 * Setters keep the given list without copying and will store null.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for editing the notification settings of a user
 */
public class NotificationSettingsDataForEdit extends BaseNotificationSettings implements RestModel {

    /**
     * Holds the editable values. The lists below carry full objects where that object holds
     * strings, for example TransferType here against String in NotificationSettingsEdit.payments.
     */
    private NotificationSettingsEdit settings;
    private List<AccountType> userAccounts = new ArrayList<>();
    private List<TransferType> payments = new ArrayList<>();
    private List<TransferType> authorizablePayments = new ArrayList<>();
    /**
     * A single externalPayments list, while NotificationSettingsEdit keeps separate
     * externalPaymentsFailed and externalPaymentsExpired string lists.
     */
    private List<TransferType> externalPayments = new ArrayList<>();
    /**
     * A single voucherConfigurations list, while NotificationSettingsEdit splits it into
     * voucherConfigurations and voucherConfigurationsBuying.
     */
    private List<EntityReference> voucherConfigurations = new ArrayList<>();
    private List<Group> userGroups = new ArrayList<>();
    /**
     * Named messageCategories here but forwardMessageCategories in NotificationSettingsEdit and
     * NotificationSettingsView.
     */
    private List<EntityReference> messageCategories = new ArrayList<>();

    public NotificationSettingsEdit getSettings() {
        return settings;
    }

    public void setSettings(final NotificationSettingsEdit settings) {
        this.settings = settings;
    }

    public List<AccountType> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(final List<AccountType> userAccounts) {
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

    public List<TransferType> getExternalPayments() {
        return externalPayments;
    }

    public void setExternalPayments(final List<TransferType> externalPayments) {
        this.externalPayments = externalPayments;
    }

    public List<EntityReference> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setVoucherConfigurations(final List<EntityReference> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    public List<Group> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<Group> userGroups) {
        this.userGroups = userGroups;
    }

    public List<EntityReference> getMessageCategories() {
        return messageCategories;
    }

    public void setMessageCategories(final List<EntityReference> messageCategories) {
        this.messageCategories = messageCategories;
    }
}
