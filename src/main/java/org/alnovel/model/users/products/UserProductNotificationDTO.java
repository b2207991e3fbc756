/*
 * Carries a notification type plus five on/off flags, each exposed through an accessor pair and a
 * static BasicProperty descriptor naming that field. The descriptors and the accessors reach the
 * same private fields, and nothing checks how the flags relate to one another.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * The data of user product notification that is saved
 */
public class UserProductNotificationDTO extends EntityDTO {

    /**
     * Explicit so serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -120673217L;

    public static final BasicProperty<UserNotificationType, UserProductNotificationDTO> TYPE = new BasicProperty<>(UserProductNotificationDTO.class, "type", UserNotificationType.class, UserProductNotificationDTO::getType, UserProductNotificationDTO::setType);
    /**
     * The descriptors are typed Boolean while the accessors use primitive boolean, so values
     * passed through a descriptor are boxed and unboxed; a null Boolean handed to a primitive
     * setter this way would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, UserProductNotificationDTO> ENABLED = new BasicProperty<>(UserProductNotificationDTO.class, "enabled", Boolean.class, UserProductNotificationDTO::isEnabled, UserProductNotificationDTO::setEnabled);
    public static final BasicProperty<Boolean, UserProductNotificationDTO> ALLOW_MAIL = new BasicProperty<>(UserProductNotificationDTO.class, "allowMail", Boolean.class, UserProductNotificationDTO::isAllowMail, UserProductNotificationDTO::setAllowMail);
    public static final BasicProperty<Boolean, UserProductNotificationDTO> ALLOW_SMS = new BasicProperty<>(UserProductNotificationDTO.class, "allowSms", Boolean.class, UserProductNotificationDTO::isAllowSms, UserProductNotificationDTO::setAllowSms);
    public static final BasicProperty<Boolean, UserProductNotificationDTO> DEFAULT_MAIL = new BasicProperty<>(UserProductNotificationDTO.class, "defaultMail", Boolean.class, UserProductNotificationDTO::isDefaultMail, UserProductNotificationDTO::setDefaultMail);
    public static final BasicProperty<Boolean, UserProductNotificationDTO> DEFAULT_SMS = new BasicProperty<>(UserProductNotificationDTO.class, "defaultSms", Boolean.class, UserProductNotificationDTO::isDefaultSms, UserProductNotificationDTO::setDefaultSms);

    /**
     * The one reference field, null until setType runs.
     */
    private UserNotificationType type;
    /**
     * Primitive flags default to false, so a new instance has every flag off.
     */
    private boolean enabled;
    private boolean allowMail;
    private boolean allowSms;
    private boolean defaultMail;
    private boolean defaultSms;

    public boolean isAllowMail() {
        return allowMail;
    }

    public void setAllowMail(final boolean allowMail) {
        this.allowMail = allowMail;
    }

    public boolean isAllowSms() {
        return allowSms;
    }

    public void setAllowSms(final boolean allowSms) {
        this.allowSms = allowSms;
    }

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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public UserNotificationType getType() {
        return type;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }

}
