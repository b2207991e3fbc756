package org.alnovel.impl.messaging;

import java.math.BigDecimal;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.services.messaging.NotificationSettingsService;

/**
 * Local interface for the notification settings
 */
public interface NotificationSettingsServiceLocal extends NotificationSettingsService {

    /**
     * Adds the validations of the account settings
     */
    void appendAccountSettingsValidations(BasicUser owner, Property property);

    NotificationTypeSettingsDTO getNotificationTypeSettings(Notification notification);

    AdminNotificationType getTypeBasedOnSetting(AdminNotificationType type);

    boolean isAllowedNotificationType(AdminNotificationType type, User user, Object option);

    /**
     * Returns whether the user receives notifications of the type about the entity
     */
    boolean isEnabled(UserNotificationType type, BasicUser user, SimpleEntity entity);

    boolean isPaymentAmountInRange(BasicUser user, UserAccountType accountType, BigDecimal amount);

    /**
     * Iterates the users who receive the message by e-mail
     */
    CloseableIterator<BasicUser> usersToForwardMessageIterator(IncomingMessage message);
}
