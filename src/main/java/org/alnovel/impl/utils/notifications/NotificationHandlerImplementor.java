package org.alnovel.impl.utils.notifications;

/**
 * The {@link NotificationHandler} implementation, which the handlers of each kind of notification use
 */
public interface NotificationHandlerImplementor extends NotificationHandler {
}
