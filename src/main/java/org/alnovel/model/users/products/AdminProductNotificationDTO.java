/*
 * Holds one saved admin notification setting of a product: its notification type and two flags for
 * default mail and default SMS. Each field has a getter and a setter. Each also has a static
 * property descriptor that pairs the field's name and value class with method references to that
 * pair. The type starts null and both flags start false.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * The data of admin product notification that is saved
 */
public class AdminProductNotificationDTO extends EntityDTO {

    private static final long serialVersionUID = 1224783746L;

    public static final BasicProperty<AdminNotificationType, AdminProductNotificationDTO> TYPE = new BasicProperty<>(AdminProductNotificationDTO.class, "type", AdminNotificationType.class, AdminProductNotificationDTO::getType, AdminProductNotificationDTO::setType);
    /**
     * The descriptor types the value as Boolean while the field is a primitive boolean, so reads
     * are boxed. A null passed to the setter reference would throw a NullPointerException when it
     * is unboxed.
     */
    public static final BasicProperty<Boolean, AdminProductNotificationDTO> DEFAULT_MAIL = new BasicProperty<>(AdminProductNotificationDTO.class, "defaultMail", Boolean.class, AdminProductNotificationDTO::isDefaultMail, AdminProductNotificationDTO::setDefaultMail);
    public static final BasicProperty<Boolean, AdminProductNotificationDTO> DEFAULT_SMS = new BasicProperty<>(AdminProductNotificationDTO.class, "defaultSms", Boolean.class, AdminProductNotificationDTO::isDefaultSms, AdminProductNotificationDTO::setDefaultSms);

    private AdminNotificationType type;
    private boolean defaultMail;
    private boolean defaultSms;

    public boolean isDefaultMail() {
        return defaultMail;
    }

    public void setDefaultMail(final boolean defaultMail) {
        this.defaultMail = defaultMail;
    }

    public boolean isDefaultSms() {
        return defaultSms;
    }

    public void setDefaultSms(final boolean defaultSms) {
        this.defaultSms = defaultSms;
    }

    public AdminNotificationType getType() {
        return type;
    }

    public void setType(final AdminNotificationType type) {
        this.type = type;
    }

}
