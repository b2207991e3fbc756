package org.alnovel.impl.utils.notifications;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.messaging.notifications.BrokeringNotificationType;

/**
 * Binds a method of the brokering notifications handler to the notification type it sends
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BrokeringNotification {

    BrokeringNotificationType value();

}
