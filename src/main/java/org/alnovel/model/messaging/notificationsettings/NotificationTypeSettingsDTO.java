/*
 * Records, for one notification type, whether it is delivered by e-mail, internally and by SMS.
 * The three flags are boxed Boolean fields, so each starts null, and nothing here enforces the
 * non-null rule stated in the class comment. Callers must set all three flags before the settings
 * are used. Each field has a property descriptor so it can be read and written by name.
 */
package org.alnovel.model.messaging.notificationsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.messaging.notifications.INotificationType;

/**
 * By which mediums notifications of a type are received. A null medium is not allowed.
 */
public class NotificationTypeSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_EMAIL = new BasicProperty<>(NotificationTypeSettingsDTO.class, "notifyByEmail", Boolean.class, NotificationTypeSettingsDTO::getNotifyByEmail, NotificationTypeSettingsDTO::setNotifyByEmail);
    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_INTERNAL = new BasicProperty<>(NotificationTypeSettingsDTO.class, "notifyByInternal", Boolean.class, NotificationTypeSettingsDTO::getNotifyByInternal, NotificationTypeSettingsDTO::setNotifyByInternal);
    public static final BasicProperty<Boolean, NotificationTypeSettingsDTO> NOTIFY_BY_SMS = new BasicProperty<>(NotificationTypeSettingsDTO.class, "notifyBySms", Boolean.class, NotificationTypeSettingsDTO::getNotifyBySms, NotificationTypeSettingsDTO::setNotifyBySms);
    /**
     * Typed with the INotificationType interface, so it can hold a PersonalNotificationType
     * constant or any other implementation.
     */
    public static final BasicProperty<INotificationType, NotificationTypeSettingsDTO> TYPE = new BasicProperty<>(NotificationTypeSettingsDTO.class, "type", INotificationType.class, NotificationTypeSettingsDTO::getType, NotificationTypeSettingsDTO::setType);

    private Boolean notifyByEmail;
    private Boolean notifyByInternal;
    private Boolean notifyBySms;
    private INotificationType type;

    /**
     * Returns the Boolean exactly as stored. Unboxing it into a boolean while it is still null
     * throws NullPointerException, and the same holds for the other two medium getters.
     */
    public Boolean getNotifyByEmail() {
        return notifyByEmail;
    }

    public Boolean getNotifyByInternal() {
        return notifyByInternal;
    }

    public Boolean getNotifyBySms() {
        return notifyBySms;
    }

    public INotificationType getType() {
        return type;
    }

    public void setNotifyByEmail(final Boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public void setNotifyByInternal(final Boolean notifyByInternal) {
        this.notifyByInternal = notifyByInternal;
    }

    public void setNotifyBySms(final Boolean notifyBySms) {
        this.notifyBySms = notifyBySms;
    }

    public void setType(final INotificationType type) {
        this.type = type;
    }
}
