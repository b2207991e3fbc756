/*
 * Gathers what is needed to edit an administrator's notification settings. It holds the common
 * flags and SMS limits inherited from NotificationSettingsData, the current choices as an
 * AdminNotificationSettingsDTO, and lists of transfer types, message categories, groups, alert
 * types and voucher configurations that have the same element types as that DTO's sets. None of
 * its fields has a property descriptor, and each one is null until set.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.List;

import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The data to edit the notification settings of an administrator
 */
public class AdminNotificationSettingsData extends NotificationSettingsData {

    private static final long serialVersionUID = 1L;

    /**
     * There is one externalPayments list here, while the DTO keeps separate sets of TransferTypeVO
     * for expired and for failed external payments.
     */
    private List<TransferTypeVO> externalPayments;
    private List<MessageCategoryVO> messageCategories;
    /**
     * newPendingPayments and newUsers have the same element types as the DTO's
     * authorizablePayments and userGroups sets, although the names differ between the two classes.
     */
    private List<TransferTypeVO> newPendingPayments;
    private List<GroupVO> newUsers;
    /**
     * The collections are declared as List here and as Set in the DTO, so copying between them can
     * change their order and drop duplicates.
     */
    private AdminNotificationSettingsDTO notificationSettings;
    private List<TransferTypeVO> payments;
    private List<SystemAlertType> systemAlerts;
    private List<UserAlertType> userAlerts;
    /**
     * There is one voucher configuration list here, against two sets in the DTO:
     * voucherConfigurations and voucherConfigurationsBuying.
     */
    private List<VoucherConfigurationVO> voucherConfigurations;

    public List<TransferTypeVO> getExternalPayments() {
        return externalPayments;
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return messageCategories;
    }

    public List<TransferTypeVO> getNewPendingPayments() {
        return newPendingPayments;
    }

    public List<GroupVO> getNewUsers() {
        return newUsers;
    }

    public AdminNotificationSettingsDTO getNotificationSettings() {
        return notificationSettings;
    }

    public List<TransferTypeVO> getPayments() {
        return payments;
    }

    public List<SystemAlertType> getSystemAlerts() {
        return systemAlerts;
    }

    public List<UserAlertType> getUserAlerts() {
        return userAlerts;
    }

    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setExternalPayments(final List<TransferTypeVO> externalPayments) {
        this.externalPayments = externalPayments;
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        this.messageCategories = messageCategories;
    }

    public void setNewPendingPayments(final List<TransferTypeVO> newPendingPayments) {
        this.newPendingPayments = newPendingPayments;
    }

    public void setNewUsers(final List<GroupVO> newUsers) {
        this.newUsers = newUsers;
    }

    public void setNotificationSettings(final AdminNotificationSettingsDTO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setPayments(final List<TransferTypeVO> payments) {
        this.payments = payments;
    }

    public void setSystemAlerts(final List<SystemAlertType> systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    public void setUserAlerts(final List<UserAlertType> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }
}
