/*
 * Gathers what is needed to edit a user's notification settings: the common data from
 * NotificationSettingsData, the current UserNotificationSettingsDTO, a list of account types, and
 * whether forwarding is allowed.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.List;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * The data to edit the notification settings of a user
 */
public class UserNotificationSettingsData extends NotificationSettingsData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds AccountTypeVO elements, while each AccountNotificationSettingsDTO entry uses
     * AccountTypeWithCurrencyVO. All three fields start as null or false.
     */
    private List<AccountTypeVO> accounts;
    private boolean forwardAllowed;
    private UserNotificationSettingsDTO notificationSettings;

    public List<AccountTypeVO> getAccounts() {
        return accounts;
    }

    public UserNotificationSettingsDTO getNotificationSettings() {
        return notificationSettings;
    }

    public boolean isForwardAllowed() {
        return forwardAllowed;
    }

    public void setAccounts(final List<AccountTypeVO> accounts) {
        this.accounts = accounts;
    }

    public void setForwardAllowed(final boolean forwardAllowed) {
        this.forwardAllowed = forwardAllowed;
    }

    public void setNotificationSettings(final UserNotificationSettingsDTO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }
}
