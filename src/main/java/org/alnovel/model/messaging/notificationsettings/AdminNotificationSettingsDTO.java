/*
 * Adds the choices that only administrators have to the common per-type settings. These are sets
 * of transfer types for payments, for payments that can be authorized, and for expired and failed
 * external payments; message categories forwarded to e-mail; system and user alert types; user
 * groups; and two sets of voucher configurations. Each set has a SetProperty descriptor that binds
 * its name, element type, getter and setter, so generic code can read and write it by name.
 * AdminNotificationSettingsData holds an instance of this class next to lists of the same element
 * types.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The notifications an administrator chose to receive
 */
public class AdminNotificationSettingsDTO extends NotificationSettingsDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the BasicProperty and ListProperty descriptors of the base class, a SetProperty here
     * is given the element type, TransferTypeVO, rather than the collection type.
     */
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> AUTHORIZABLE_PAYMENTS = new SetProperty<>(AdminNotificationSettingsDTO.class, "authorizablePayments", TransferTypeVO.class, AdminNotificationSettingsDTO::getAuthorizablePayments, AdminNotificationSettingsDTO::setAuthorizablePayments);
    /**
     * Expired and failed external payments are two separate sets over the same transfer type
     * class. They are independent, so one transfer type can be in both, in either one, or in
     * neither.
     */
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> EXTERNAL_PAYMENTS_EXPIRED = new SetProperty<>(AdminNotificationSettingsDTO.class, "externalPaymentsExpired", TransferTypeVO.class, AdminNotificationSettingsDTO::getExternalPaymentsExpired, AdminNotificationSettingsDTO::setExternalPaymentsExpired);
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> EXTERNAL_PAYMENTS_FAILED = new SetProperty<>(AdminNotificationSettingsDTO.class, "externalPaymentsFailed", TransferTypeVO.class, AdminNotificationSettingsDTO::getExternalPaymentsFailed, AdminNotificationSettingsDTO::setExternalPaymentsFailed);
    /**
     * Forwarding to e-mail is chosen per message category here, while UserNotificationSettingsDTO
     * keeps a single boolean for forwarding.
     */
    public static final SetProperty<MessageCategoryVO, AdminNotificationSettingsDTO> FWD_MESSAGE_CATEGORIES_TO_EMAIL = new SetProperty<>(AdminNotificationSettingsDTO.class, "fwdMessageCategoriesToEmail", MessageCategoryVO.class, AdminNotificationSettingsDTO::getFwdMessageCategoriesToEmail, AdminNotificationSettingsDTO::setFwdMessageCategoriesToEmail);
    public static final SetProperty<TransferTypeVO, AdminNotificationSettingsDTO> PAYMENTS = new SetProperty<>(AdminNotificationSettingsDTO.class, "payments", TransferTypeVO.class, AdminNotificationSettingsDTO::getPayments, AdminNotificationSettingsDTO::setPayments);
    public static final SetProperty<SystemAlertType, AdminNotificationSettingsDTO> SYSTEM_ALERTS = new SetProperty<>(AdminNotificationSettingsDTO.class, "systemAlerts", SystemAlertType.class, AdminNotificationSettingsDTO::getSystemAlerts, AdminNotificationSettingsDTO::setSystemAlerts);
    public static final SetProperty<UserAlertType, AdminNotificationSettingsDTO> USER_ALERTS = new SetProperty<>(AdminNotificationSettingsDTO.class, "userAlerts", UserAlertType.class, AdminNotificationSettingsDTO::getUserAlerts, AdminNotificationSettingsDTO::setUserAlerts);
    /**
     * Holds GroupVO elements, so this choice is made per group of users and not per single user.
     */
    public static final SetProperty<GroupVO, AdminNotificationSettingsDTO> USER_GROUPS = new SetProperty<>(AdminNotificationSettingsDTO.class, "userGroups", GroupVO.class, AdminNotificationSettingsDTO::getUserGroups, AdminNotificationSettingsDTO::setUserGroups);
    /**
     * Two independent sets over voucher configurations. The second one is the set bound to the
     * name voucherConfigurationsBuying, and it can differ from the first.
     */
    public static final SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO> VOUCHER_CONFIGURATIONS = new SetProperty<>(AdminNotificationSettingsDTO.class, "voucherConfigurations", VoucherConfigurationVO.class, AdminNotificationSettingsDTO::getVoucherConfigurations, AdminNotificationSettingsDTO::setVoucherConfigurations);
    public static final SetProperty<VoucherConfigurationVO, AdminNotificationSettingsDTO> VOUCHER_CONFIGURATIONS_BUYING = new SetProperty<>(AdminNotificationSettingsDTO.class, "voucherConfigurationsBuying", VoucherConfigurationVO.class, AdminNotificationSettingsDTO::getVoucherConfigurationsBuying, AdminNotificationSettingsDTO::setVoucherConfigurationsBuying);

    /**
     * Unlike the notificationTypeSettings list of the base class, none of these sets is
     * initialized. Each getter therefore returns null until its setter is called, and code that
     * iterates a set or adds to it must check for null first.
     */
    private Set<TransferTypeVO> authorizablePayments;
    private Set<TransferTypeVO> externalPaymentsExpired;
    private Set<TransferTypeVO> externalPaymentsFailed;
    private Set<MessageCategoryVO> fwdMessageCategoriesToEmail;
    private Set<TransferTypeVO> payments;
    private Set<SystemAlertType> systemAlerts;
    private Set<UserAlertType> userAlerts;
    private Set<GroupVO> userGroups;
    private Set<VoucherConfigurationVO> voucherConfigurations;
    private Set<VoucherConfigurationVO> voucherConfigurationsBuying;

    /**
     * Returns the stored set itself, not a copy. Adding to it or removing from it changes this
     * object, and the same holds for every getter in this class.
     */
    public Set<TransferTypeVO> getAuthorizablePayments() {
        return authorizablePayments;
    }

    public Set<TransferTypeVO> getExternalPaymentsExpired() {
        return externalPaymentsExpired;
    }

    public Set<TransferTypeVO> getExternalPaymentsFailed() {
        return externalPaymentsFailed;
    }

    public Set<MessageCategoryVO> getFwdMessageCategoriesToEmail() {
        return fwdMessageCategoriesToEmail;
    }

    public Set<TransferTypeVO> getPayments() {
        return payments;
    }

    public Set<SystemAlertType> getSystemAlerts() {
        return systemAlerts;
    }

    public Set<UserAlertType> getUserAlerts() {
        return userAlerts;
    }

    public Set<GroupVO> getUserGroups() {
        return userGroups;
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurationsBuying() {
        return voucherConfigurationsBuying;
    }

    /**
     * Stores the given set by reference and accepts null. A later change to the caller's set also
     * shows up here, and the same holds for every setter in this class.
     */
    public void setAuthorizablePayments(final Set<TransferTypeVO> authorizablePayments) {
        this.authorizablePayments = authorizablePayments;
    }

    public void setExternalPaymentsExpired(final Set<TransferTypeVO> externalPaymentsExpired) {
        this.externalPaymentsExpired = externalPaymentsExpired;
    }

    public void setExternalPaymentsFailed(final Set<TransferTypeVO> externalPaymentsFailed) {
        this.externalPaymentsFailed = externalPaymentsFailed;
    }

    public void setFwdMessageCategoriesToEmail(final Set<MessageCategoryVO> fwdMessageCategoriesToEmail) {
        this.fwdMessageCategoriesToEmail = fwdMessageCategoriesToEmail;
    }

    public void setPayments(final Set<TransferTypeVO> payments) {
        this.payments = payments;
    }

    public void setSystemAlerts(final Set<SystemAlertType> systemAlerts) {
        this.systemAlerts = systemAlerts;
    }

    public void setUserAlerts(final Set<UserAlertType> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public void setUserGroups(final Set<GroupVO> userGroups) {
        this.userGroups = userGroups;
    }

    public void setVoucherConfigurations(final Set<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    public void setVoucherConfigurationsBuying(final Set<VoucherConfigurationVO> voucherConfigurationsBuying) {
        this.voucherConfigurationsBuying = voucherConfigurationsBuying;
    }
}
