package org.alnovel.impl.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.impl.utils.notifications.NotificationDateFormat;

/**
 * Tells how a date parameter of a notification method is formatted
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DateFormat {

    NotificationDateFormat value();

}
