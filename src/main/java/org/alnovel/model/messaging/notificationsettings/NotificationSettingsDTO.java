/*
 * Abstract base of the administrator and user notification settings DTOs. It holds the user the
 * settings belong to and a list of per-type medium settings, each with a property descriptor so it
 * can be read and written by name.
 */
package org.alnovel.model.messaging.notificationsettings;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The notifications a user chose to receive
 */
public abstract class NotificationSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<NotificationTypeSettingsDTO, NotificationSettingsDTO> NOTIFICATION_TYPE_SETTINGS = new ListProperty<>(NotificationSettingsDTO.class, "notificationTypeSettings", NotificationTypeSettingsDTO.class, NotificationSettingsDTO::getNotificationTypeSettings, NotificationSettingsDTO::setNotificationTypeSettings);
    public static final BasicProperty<BasicUserVO, NotificationSettingsDTO> USER = new BasicProperty<>(NotificationSettingsDTO.class, "user", BasicUserVO.class, NotificationSettingsDTO::getUser, NotificationSettingsDTO::setUser);

    /**
     * Starts as an empty ArrayList, so entries can be added to a new instance without a null
     * check. The setter, however, stores whatever it is given by reference, null included.
     */
    private List<NotificationTypeSettingsDTO> notificationTypeSettings = new ArrayList<>();
    /**
     * Null until set, and the user is a BasicUserVO reference.
     */
    private BasicUserVO user;

    public List<NotificationTypeSettingsDTO> getNotificationTypeSettings() {
        return notificationTypeSettings;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setNotificationTypeSettings(final List<NotificationTypeSettingsDTO> notificationTypeSettings) {
        this.notificationTypeSettings = notificationTypeSettings;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
