/*
 * Records which profile actions apply to an operator, on top of what BasicProfileActionsData
 * holds. It has a list of statuses the operator may be moved to and fifteen boolean flags, each
 * with its own accessor pair and a named constant. There is no logic: each flag is independent,
 * unset flags read false and the status list is null until set.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.UserStatus;

/**
 * What is needed to show operator profile actions
 */
public class OperatorProfileActionsData extends BasicProfileActionsData {

    private static final long serialVersionUID = 1607898520L;

    /**
     * The element class is UserStatus; like the other list properties, the list is stored and
     * returned by reference.
     */
    public static final ListProperty<UserStatus, OperatorProfileActionsData> POSSIBLE_NEW_STATUSES = new ListProperty<>(OperatorProfileActionsData.class, "possibleNewStatuses", UserStatus.class, OperatorProfileActionsData::getPossibleNewStatuses, OperatorProfileActionsData::setPossibleNewStatuses);
    /**
     * Each constant's name string must match its field by hand, since the compiler does not check
     * it.
     */
    public static final BasicProperty<Boolean, OperatorProfileActionsData> DISCONNECT = new BasicProperty<>(OperatorProfileActionsData.class, "disconnect", Boolean.class, OperatorProfileActionsData::isDisconnect, OperatorProfileActionsData::setDisconnect);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> MANAGE_PASSWORDS = new BasicProperty<>(OperatorProfileActionsData.class, "managePasswords", Boolean.class, OperatorProfileActionsData::isManagePasswords, OperatorProfileActionsData::setManagePasswords);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> MANAGE_PHONES = new BasicProperty<>(OperatorProfileActionsData.class, "managePhones", Boolean.class, OperatorProfileActionsData::isManagePhones, OperatorProfileActionsData::setManagePhones);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> RESET_SECURITY_QUESTION = new BasicProperty<>(OperatorProfileActionsData.class, "resetSecurityQuestion", Boolean.class, OperatorProfileActionsData::isResetSecurityQuestion, OperatorProfileActionsData::setResetSecurityQuestion);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_GROUP_HISTORY = new BasicProperty<>(OperatorProfileActionsData.class, "viewGroupHistory", Boolean.class, OperatorProfileActionsData::isViewGroupHistory, OperatorProfileActionsData::setViewGroupHistory);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_IDENTITY_PROVIDERS = new BasicProperty<>(OperatorProfileActionsData.class, "viewIdentityProviders", Boolean.class, OperatorProfileActionsData::isViewIdentityProviders, OperatorProfileActionsData::setViewIdentityProviders);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_NOTIFICATION_SETTINGS = new BasicProperty<>(OperatorProfileActionsData.class, "viewNotificationSettings", Boolean.class, OperatorProfileActionsData::isViewNotificationSettings, OperatorProfileActionsData::setViewNotificationSettings);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_OIDC_AUTHORIZATIONS = new BasicProperty<>(OperatorProfileActionsData.class, "viewOidcAuthorizations", Boolean.class, OperatorProfileActionsData::isViewOidcAuthorizations, OperatorProfileActionsData::setViewOidcAuthorizations);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_STATUS_HISTORY = new BasicProperty<>(OperatorProfileActionsData.class, "viewStatusHistory", Boolean.class, OperatorProfileActionsData::isViewStatusHistory, OperatorProfileActionsData::setViewStatusHistory);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> VIEW_TRUSTED_DEVICES = new BasicProperty<>(OperatorProfileActionsData.class, "viewTrustedDevices", Boolean.class, OperatorProfileActionsData::isViewTrustedDevices, OperatorProfileActionsData::setViewTrustedDevices);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> MANUALLY_VALIDATE_EMAIL = new BasicProperty<>(OperatorProfileActionsData.class, "manuallyValidateEmail", Boolean.class, OperatorProfileActionsData::isManuallyValidateEmail, OperatorProfileActionsData::setManuallyValidateEmail);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> MANUALLY_VALIDATE_REGISTRATION = new BasicProperty<>(OperatorProfileActionsData.class, "manuallyValidateRegistration", Boolean.class, OperatorProfileActionsData::isManuallyValidateRegistration, OperatorProfileActionsData::setManuallyValidateRegistration);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> RESEND_EMAIL_CHANGE_EMAIL = new BasicProperty<>(OperatorProfileActionsData.class, "resendEmailChangeEmail", Boolean.class, OperatorProfileActionsData::isResendEmailChangeEmail, OperatorProfileActionsData::setResendEmailChangeEmail);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> RESEND_REGISTRATION_VALIDATION_EMAIL = new BasicProperty<>(OperatorProfileActionsData.class, "resendRegistrationValidationEmail", Boolean.class, OperatorProfileActionsData::isResendRegistrationValidationEmail, OperatorProfileActionsData::setResendRegistrationValidationEmail);
    public static final BasicProperty<Boolean, OperatorProfileActionsData> CHANGE_GROUP = new BasicProperty<>(OperatorProfileActionsData.class, "changeGroup", Boolean.class, OperatorProfileActionsData::isChangeGroup, OperatorProfileActionsData::setChangeGroup);

    /**
     * Null until set, which is a different state from an empty list; code reading it has to handle
     * both.
     */
    private List<UserStatus> possibleNewStatuses;
    /**
     * The flags are unrelated primitives: setting one, such as disconnect, never changes another,
     * and any left unset reads false.
     */
    private boolean disconnect;
    private boolean managePasswords;
    private boolean managePhones;
    private boolean resetSecurityQuestion;
    /**
     * The group-history and status-history flags are stored apart, so one history can be shown
     * without the other.
     */
    private boolean viewGroupHistory;
    private boolean viewIdentityProviders;
    private boolean viewNotificationSettings;
    private boolean viewOidcAuthorizations;
    private boolean viewStatusHistory;
    private boolean viewTrustedDevices;
    /**
     * The manual validation flags and the two resend flags are kept separately, so nothing here
     * prevents a manual validation flag and a resend flag from both being true.
     */
    private boolean manuallyValidateEmail;
    private boolean manuallyValidateRegistration;
    private boolean resendEmailChangeEmail;
    private boolean resendRegistrationValidationEmail;
    private boolean changeGroup;

    /**
     * Accessors are sorted by property name rather than field order, so a new flag needs a field,
     * an alphabetically placed accessor pair and a constant, each added in its own place.
     */
    public boolean isChangeGroup() {
        return changeGroup;
    }

    public void setChangeGroup(final boolean changeGroup) {
        this.changeGroup = changeGroup;
    }

    public boolean isDisconnect() {
        return disconnect;
    }

    public void setDisconnect(final boolean disconnect) {
        this.disconnect = disconnect;
    }

    public boolean isManagePasswords() {
        return managePasswords;
    }

    public void setManagePasswords(final boolean managePasswords) {
        this.managePasswords = managePasswords;
    }

    public boolean isManagePhones() {
        return managePhones;
    }

    public void setManagePhones(final boolean managePhones) {
        this.managePhones = managePhones;
    }

    public boolean isManuallyValidateEmail() {
        return manuallyValidateEmail;
    }

    public void setManuallyValidateEmail(final boolean manuallyValidateEmail) {
        this.manuallyValidateEmail = manuallyValidateEmail;
    }

    public boolean isManuallyValidateRegistration() {
        return manuallyValidateRegistration;
    }

    public void setManuallyValidateRegistration(final boolean manuallyValidateRegistration) {
        this.manuallyValidateRegistration = manuallyValidateRegistration;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing statuses changes what this
     * object reports.
     */
    public List<UserStatus> getPossibleNewStatuses() {
        return possibleNewStatuses;
    }

    /**
     * Keeps the given reference as is: null clears the list, and duplicate or out-of-order
     * statuses are kept as passed.
     */
    public void setPossibleNewStatuses(final List<UserStatus> possibleNewStatuses) {
        this.possibleNewStatuses = possibleNewStatuses;
    }

    public boolean isResendEmailChangeEmail() {
        return resendEmailChangeEmail;
    }

    public void setResendEmailChangeEmail(final boolean resendEmailChangeEmail) {
        this.resendEmailChangeEmail = resendEmailChangeEmail;
    }

    public boolean isResendRegistrationValidationEmail() {
        return resendRegistrationValidationEmail;
    }

    public void setResendRegistrationValidationEmail(final boolean resendRegistrationValidationEmail) {
        this.resendRegistrationValidationEmail = resendRegistrationValidationEmail;
    }

    /**
     * Returns the flag only. Whether a reset actually happens depends on code that reads this
     * value.
     */
    public boolean isResetSecurityQuestion() {
        return resetSecurityQuestion;
    }

    public void setResetSecurityQuestion(final boolean resetSecurityQuestion) {
        this.resetSecurityQuestion = resetSecurityQuestion;
    }

    public boolean isViewGroupHistory() {
        return viewGroupHistory;
    }

    public void setViewGroupHistory(final boolean viewGroupHistory) {
        this.viewGroupHistory = viewGroupHistory;
    }

    public boolean isViewIdentityProviders() {
        return viewIdentityProviders;
    }

    public void setViewIdentityProviders(final boolean viewIdentityProviders) {
        this.viewIdentityProviders = viewIdentityProviders;
    }

    public boolean isViewNotificationSettings() {
        return viewNotificationSettings;
    }

    public void setViewNotificationSettings(final boolean viewNotificationSettings) {
        this.viewNotificationSettings = viewNotificationSettings;
    }

    /**
     * Independent of viewIdentityProviders; the two flags can differ.
     */
    public boolean isViewOidcAuthorizations() {
        return viewOidcAuthorizations;
    }

    public void setViewOidcAuthorizations(final boolean viewOidcAuthorizations) {
        this.viewOidcAuthorizations = viewOidcAuthorizations;
    }

    public boolean isViewStatusHistory() {
        return viewStatusHistory;
    }

    public void setViewStatusHistory(final boolean viewStatusHistory) {
        this.viewStatusHistory = viewStatusHistory;
    }

    /**
     * Reads false unless setViewTrustedDevices(true) was called on this instance.
     */
    public boolean isViewTrustedDevices() {
        return viewTrustedDevices;
    }

    /**
     * Like every setter here, it only assigns its own field and has no effect on the other flags
     * or the status list.
     */
    public void setViewTrustedDevices(final boolean viewTrustedDevices) {
        this.viewTrustedDevices = viewTrustedDevices;
    }

}
