/*
 * Adds a user's own choices to the common per-type settings: a list of per-account payment amount
 * ranges and a single flag for forwarding messages to e-mail. Each is bound to a property
 * descriptor so it can be read and written by name.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * The notifications a user chose to receive
 */
public class UserNotificationSettingsDTO extends NotificationSettingsDTO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AccountNotificationSettingsDTO, UserNotificationSettingsDTO> ACCOUNT_NOTIFICATION_SETTINGS = new ListProperty<>(UserNotificationSettingsDTO.class, "accountNotificationSettings", AccountNotificationSettingsDTO.class, UserNotificationSettingsDTO::getAccountNotificationSettings, UserNotificationSettingsDTO::setAccountNotificationSettings);
    public static final BasicProperty<Boolean, UserNotificationSettingsDTO> FWD_MESSAGE_TO_EMAIL = new BasicProperty<>(UserNotificationSettingsDTO.class, "fwdMessageToEmail", Boolean.class, UserNotificationSettingsDTO::isFwdMessageToEmail, UserNotificationSettingsDTO::setFwdMessageToEmail);

    /**
     * Starts as an empty list, as in the base class. The setter replaces it by reference and
     * accepts null.
     */
    private List<AccountNotificationSettingsDTO> accountNotificationSettings = new ArrayList<>();
    /**
     * A primitive boolean, so it defaults to false and reads back non-null through
     * FWD_MESSAGE_TO_EMAIL. Administrators instead keep a set of message categories for
     * forwarding.
     */
    private boolean fwdMessageToEmail;

    public List<AccountNotificationSettingsDTO> getAccountNotificationSettings() {
        return accountNotificationSettings;
    }

    public boolean isFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setAccountNotificationSettings(final List<AccountNotificationSettingsDTO> accountNotificationSettings) {
        this.accountNotificationSettings = accountNotificationSettings;
    }

    public void setFwdMessageToEmail(final boolean fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }
}
