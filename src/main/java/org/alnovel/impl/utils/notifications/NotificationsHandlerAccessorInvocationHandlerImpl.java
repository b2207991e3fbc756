package org.alnovel.impl.utils.notifications;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Date;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.DateFormat;
import org.alnovel.impl.utils.formatting.FormattedDate;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * Implements the notification handlers of a user: the accessor methods return the proxy itself, which implements all handlers, and each
 * handler method notifies the user with the notification type of its annotation. The first argument, when it is an entity, is the entity
 * of the notification URL, and the first user among the other arguments is the related user. Dates annotated with {@link DateFormat} are
 * formatted as given.
 */
public class NotificationsHandlerAccessorInvocationHandlerImpl implements InvocationHandler {

    private final BasicUser user;
    private final NotificationHandlerImpl notificationHandler;
    private final TranslationHandler translationHandler;

    public NotificationsHandlerAccessorInvocationHandlerImpl(final BasicUser user, final NotificationHandlerImpl notificationHandler, final TranslationHandler translationHandler) {
        this.user = user;
        this.notificationHandler = notificationHandler;
        this.translationHandler = translationHandler;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "Notifications of " + user;
            }
        }
        if (method.getDeclaringClass() == UserNotificationsHandlerAccessor.class) {
            return proxy;
        }
        final UserNotificationType type = resolveType(method);
        final Object[] arguments = args == null ? new Object[0] : args.clone();
        final Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < arguments.length; i++) {
            for (final Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof DateFormat && arguments[i] instanceof Date) {
                    arguments[i] = new FormattedDate((Date) arguments[i], ((DateFormat) annotation).value());
                }
            }
        }
        final SimpleEntity entity = arguments.length > 0 && arguments[0] instanceof SimpleEntity ? (SimpleEntity) arguments[0] : null;
        User relatedUser = null;
        for (int i = 1; i < arguments.length && relatedUser == null; i++) {
            if (arguments[i] instanceof User) {
                relatedUser = (User) arguments[i];
            }
        }
        notificationHandler.notify(user, type, entity == null ? null : NotificationURL.of(entity), relatedUser, arguments);
        return null;
    }

    /**
     * Returns the notification type of the method annotation whose value is a notification type
     */
    private UserNotificationType resolveType(final Method method) {
        for (final Annotation annotation : method.getAnnotations()) {
            try {
                final Object value = annotation.annotationType().getMethod("value").invoke(annotation);
                if (value instanceof UserNotificationType) {
                    return (UserNotificationType) value;
                }
            } catch (final ReflectiveOperationException e) {
                // Not a notification annotation
            }
        }
        throw new IllegalStateException("No notification type for " + method);
    }

}
