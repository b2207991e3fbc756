/*
 * Gathers every constant of the six notification type enums into one sorted, read-only list. The
 * list is built once when the class is initialized and shared by all callers of list().
 */
package org.alnovel.impl.utils.notifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * The user notification types, one enum for each handler of {@link UserNotificationsHandlerAccessor}
 */
public final class UserNotificationMapping {

    private static final List<UserNotificationType> ALL;

    static {
        // A mutable list is needed here so it can be sorted before it is wrapped.
        final List<UserNotificationType> all = new ArrayList<>();
        all.addAll(Arrays.asList(AccountNotificationType.values()));
        all.addAll(Arrays.asList(BrokeringNotificationType.values()));
        all.addAll(Arrays.asList(FeedbackAndReferenceNotificationType.values()));
        all.addAll(Arrays.asList(MarketplaceBuyerNotificationType.values()));
        all.addAll(Arrays.asList(MarketplaceSellerNotificationType.values()));
        all.addAll(Arrays.asList(PersonalNotificationType.values()));
        // Concatenation groups constants by enum; the final order comes only from
        // UserNotificationType.COMPARATOR.
        all.sort(UserNotificationType.COMPARATOR);
        // Wrapped read-only because the same list instance is returned on every call.
        ALL = Collections.unmodifiableList(all);
    }

    /**
     * Returns all user notification types, sorted by root type and then in declaration order
     */
    public static List<UserNotificationType> list() {
        return ALL;
    }

    /**
     * Private so the class is used only through its static list.
     */
    private UserNotificationMapping() {
    }

}
