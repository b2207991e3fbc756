/*
 * Saved data for an operator group, extending NamedEntityDTO. It holds the owning user, a
 * description and fourteen permission flags. It also holds a set of users that payments are
 * restricted to, settings per account type and per payment type, account notification settings,
 * and sets of custom operations and record types. Each value is a plain field with a getter, a
 * setter and a static descriptor. Collection descriptors use ListProperty or SetProperty to match
 * whether the field is a List or a Set. Nothing here checks one value against another.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of operator group that is saved
 */
public class OperatorGroupDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1151270742L;

    /**
     * USER is typed UserVO, a different type from the OperatorVO used in ChangeOperatorGroupDTO.
     */
    public static final BasicProperty<UserVO, OperatorGroupDTO> USER = new BasicProperty<>(OperatorGroupDTO.class, "user", UserVO.class, OperatorGroupDTO::getUser, OperatorGroupDTO::setUser);
    public static final BasicProperty<String, OperatorGroupDTO> DESCRIPTION = new BasicProperty<>(OperatorGroupDTO.class, "description", String.class, OperatorGroupDTO::getDescription, OperatorGroupDTO::setDescription);
    /**
     * The fourteen Boolean descriptors that follow all wrap primitive boolean fields. So each
     * reads false on a new instance, and none can hold null.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> EDIT_OWN_PROFILE = new BasicProperty<>(OperatorGroupDTO.class, "editOwnProfile", Boolean.class, OperatorGroupDTO::isEditOwnProfile, OperatorGroupDTO::setEditOwnProfile);
    /**
     * chargebackPayments, receivePayments and requestPayments are three separate switches; setting
     * one leaves the others unchanged.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> CHARGEBACK_PAYMENTS = new BasicProperty<>(OperatorGroupDTO.class, "chargebackPayments", Boolean.class, OperatorGroupDTO::isChargebackPayments, OperatorGroupDTO::setChargebackPayments);
    public static final BasicProperty<Boolean, OperatorGroupDTO> RECEIVE_PAYMENTS = new BasicProperty<>(OperatorGroupDTO.class, "receivePayments", Boolean.class, OperatorGroupDTO::isReceivePayments, OperatorGroupDTO::setReceivePayments);
    public static final BasicProperty<Boolean, OperatorGroupDTO> REQUEST_PAYMENTS = new BasicProperty<>(OperatorGroupDTO.class, "requestPayments", Boolean.class, OperatorGroupDTO::isRequestPayments, OperatorGroupDTO::setRequestPayments);
    public static final BasicProperty<Boolean, OperatorGroupDTO> REDEEM_VOUCHERS = new BasicProperty<>(OperatorGroupDTO.class, "redeemVouchers", Boolean.class, OperatorGroupDTO::isRedeemVouchers, OperatorGroupDTO::setRedeemVouchers);
    public static final BasicProperty<Boolean, OperatorGroupDTO> BROKERING = new BasicProperty<>(OperatorGroupDTO.class, "brokering", Boolean.class, OperatorGroupDTO::isBrokering, OperatorGroupDTO::setBrokering);
    /**
     * manageAdvertisements and viewAdvertisements are stored separately, so manage can be true
     * while view is false; neither is derived from the other.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> MANAGE_ADVERTISEMENTS = new BasicProperty<>(OperatorGroupDTO.class, "manageAdvertisements", Boolean.class, OperatorGroupDTO::isManageAdvertisements, OperatorGroupDTO::setManageAdvertisements);
    public static final BasicProperty<Boolean, OperatorGroupDTO> VIEW_ADVERTISEMENTS = new BasicProperty<>(OperatorGroupDTO.class, "viewAdvertisements", Boolean.class, OperatorGroupDTO::isViewAdvertisements, OperatorGroupDTO::setViewAdvertisements);
    public static final BasicProperty<Boolean, OperatorGroupDTO> MESSAGES = new BasicProperty<>(OperatorGroupDTO.class, "messages", Boolean.class, OperatorGroupDTO::isMessages, OperatorGroupDTO::setMessages);
    public static final BasicProperty<Boolean, OperatorGroupDTO> NOTIFICATIONS = new BasicProperty<>(OperatorGroupDTO.class, "notifications", Boolean.class, OperatorGroupDTO::isNotifications, OperatorGroupDTO::setNotifications);
    /**
     * The four token flags store enable, block, unblock and cancel as separate fields, and each
     * needs its own setter call.
     */
    public static final BasicProperty<Boolean, OperatorGroupDTO> ENABLE_TOKEN_PRINCIPAL_TYPE = new BasicProperty<>(OperatorGroupDTO.class, "enableTokenPrincipalType", Boolean.class, OperatorGroupDTO::isEnableTokenPrincipalType, OperatorGroupDTO::setEnableTokenPrincipalType);
    public static final BasicProperty<Boolean, OperatorGroupDTO> BLOCK_TOKEN_PRINCIPAL_TYPE = new BasicProperty<>(OperatorGroupDTO.class, "blockTokenPrincipalType", Boolean.class, OperatorGroupDTO::isBlockTokenPrincipalType, OperatorGroupDTO::setBlockTokenPrincipalType);
    public static final BasicProperty<Boolean, OperatorGroupDTO> UNBLOCK_TOKEN_PRINCIPAL_TYPE = new BasicProperty<>(OperatorGroupDTO.class, "unblockTokenPrincipalType", Boolean.class, OperatorGroupDTO::isUnblockTokenPrincipalType, OperatorGroupDTO::setUnblockTokenPrincipalType);
    public static final BasicProperty<Boolean, OperatorGroupDTO> CANCEL_TOKEN_PRINCIPAL_TYPE = new BasicProperty<>(OperatorGroupDTO.class, "cancelTokenPrincipalType", Boolean.class, OperatorGroupDTO::isCancelTokenPrincipalType, OperatorGroupDTO::setCancelTokenPrincipalType);
    /**
     * A Set of UserVO, so repeated users collapse into one entry, as decided by UserVO's equals
     * and hashCode.
     */
    public static final SetProperty<UserVO, OperatorGroupDTO> RESTRICT_PAYMENTS_TO_USERS = new SetProperty<>(OperatorGroupDTO.class, "restrictPaymentsToUsers", UserVO.class, OperatorGroupDTO::getRestrictPaymentsToUsers, OperatorGroupDTO::setRestrictPaymentsToUsers);
    /**
     * Account type and payment type settings are Lists of nested DTOs rather than Sets. So their
     * order is kept, and the same account type may appear more than once.
     */
    public static final ListProperty<OperatorGroupAccountTypeDTO, OperatorGroupDTO> ACCOUNT_TYPES = new ListProperty<>(OperatorGroupDTO.class, "accountTypes", OperatorGroupAccountTypeDTO.class, OperatorGroupDTO::getAccountTypes, OperatorGroupDTO::setAccountTypes);
    public static final ListProperty<OperatorGroupPaymentTypeDTO, OperatorGroupDTO> PAYMENT_TYPES = new ListProperty<>(OperatorGroupDTO.class, "paymentTypes", OperatorGroupPaymentTypeDTO.class, OperatorGroupDTO::getPaymentTypes, OperatorGroupDTO::setPaymentTypes);
    public static final ListProperty<AccountNotificationSettingsDTO, OperatorGroupDTO> ACCOUNT_NOTIFICATION_SETTINGS = new ListProperty<>(OperatorGroupDTO.class, "accountNotificationSettings", AccountNotificationSettingsDTO.class, OperatorGroupDTO::getAccountNotificationSettings, OperatorGroupDTO::setAccountNotificationSettings);
    /**
     * Custom operations and record types are Sets of view values, so each appears at most once by
     * equals.
     */
    public static final SetProperty<CustomOperationVO, OperatorGroupDTO> CUSTOM_OPERATIONS = new SetProperty<>(OperatorGroupDTO.class, "customOperations", CustomOperationVO.class, OperatorGroupDTO::getCustomOperations, OperatorGroupDTO::setCustomOperations);
    public static final SetProperty<RecordTypeVO, OperatorGroupDTO> RECORD_TYPES = new SetProperty<>(OperatorGroupDTO.class, "recordTypes", RecordTypeVO.class, OperatorGroupDTO::getRecordTypes, OperatorGroupDTO::setRecordTypes);

    private UserVO user;
    /**
     * Plain text, stored as given, null or empty included.
     */
    private String description;
    private boolean editOwnProfile;
    private boolean chargebackPayments;
    private boolean receivePayments;
    private boolean requestPayments;
    private boolean redeemVouchers;
    private boolean brokering;
    private boolean manageAdvertisements;
    private boolean viewAdvertisements;
    private boolean messages;
    private boolean notifications;
    private boolean enableTokenPrincipalType;
    private boolean blockTokenPrincipalType;
    private boolean unblockTokenPrincipalType;
    private boolean cancelTokenPrincipalType;
    /**
     * Null until set. A null set and an empty set are different values here, and the class does
     * not turn one into the other.
     */
    private Set<UserVO> restrictPaymentsToUsers;
    private List<OperatorGroupAccountTypeDTO> accountTypes;
    /**
     * Each entry is a nested OperatorGroupPaymentTypeDTO rather than a view reference.
     */
    private List<OperatorGroupPaymentTypeDTO> paymentTypes;
    private List<AccountNotificationSettingsDTO> accountNotificationSettings;
    private Set<CustomOperationVO> customOperations;
    private Set<RecordTypeVO> recordTypes;

    public List<AccountNotificationSettingsDTO> getAccountNotificationSettings() {
        return accountNotificationSettings;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through the getter.
     */
    public void setAccountNotificationSettings(final List<AccountNotificationSettingsDTO> accountNotificationSettings) {
        this.accountNotificationSettings = accountNotificationSettings;
    }

    public List<OperatorGroupAccountTypeDTO> getAccountTypes() {
        return accountTypes;
    }

    /**
     * As with the other collection setters, the given list is kept by reference, and a null list
     * is stored as null.
     */
    public void setAccountTypes(final List<OperatorGroupAccountTypeDTO> accountTypes) {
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

    public Set<CustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    /**
     * Replaces the whole set reference; there is no method here to add or remove a single
     * operation.
     */
    public void setCustomOperations(final Set<CustomOperationVO> customOperations) {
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

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(final boolean notifications) {
        this.notifications = notifications;
    }

    public List<OperatorGroupPaymentTypeDTO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(final List<OperatorGroupPaymentTypeDTO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public boolean isReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final boolean receivePayments) {
        this.receivePayments = receivePayments;
    }

    public Set<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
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

    public Set<UserVO> getRestrictPaymentsToUsers() {
        return restrictPaymentsToUsers;
    }

    /**
     * Assigns the set exactly as given, null included.
     */
    public void setRestrictPaymentsToUsers(final Set<UserVO> restrictPaymentsToUsers) {
        this.restrictPaymentsToUsers = restrictPaymentsToUsers;
    }

    public boolean isUnblockTokenPrincipalType() {
        return unblockTokenPrincipalType;
    }

    public void setUnblockTokenPrincipalType(final boolean unblockTokenPrincipalType) {
        this.unblockTokenPrincipalType = unblockTokenPrincipalType;
    }

    public UserVO getUser() {
        return user;
    }

    /**
     * Reassigns only the user field; no other field changes with it.
     */
    public void setUser(final UserVO user) {
        this.user = user;
    }

    public boolean isViewAdvertisements() {
        return viewAdvertisements;
    }

    public void setViewAdvertisements(final boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

}
