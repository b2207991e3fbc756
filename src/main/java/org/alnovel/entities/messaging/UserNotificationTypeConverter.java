/*
 * Converts between a UserNotificationType, whose constants come from six enums, and the text kept
 * in its column. toString writes the constant's root type name, a dot and the constant name.
 * fromString splits at the first dot, looks up the enum class for that root in TYPES and scans its
 * constants for the name. The two instance methods JPA calls only delegate to these static
 * methods.
 */
package org.alnovel.entities.messaging;

import java.util.EnumMap;
import java.util.Map;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.NotificationRootType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * Stores a user notification type, which is a constant of one of several enums, as the name of its root type and the
 * constant's name, as in ACCOUNT.PAYMENT_RECEIVED
 */
@Converter
public class UserNotificationTypeConverter implements AttributeConverter<UserNotificationType, String> {

    /**
     * Maps each root type to the enum class holding its constants; every root that toString can
     * write must be registered in the static block, or fromString cannot read it back.
     */
    private static final Map<NotificationRootType, Class<? extends Enum<?>>> TYPES = new EnumMap<>(NotificationRootType.class);
    static {
        TYPES.put(NotificationRootType.ACCOUNT, AccountNotificationType.class);
        TYPES.put(NotificationRootType.BROKERING, BrokeringNotificationType.class);
        TYPES.put(NotificationRootType.FEEDBACK_AND_REFERENCE, FeedbackAndReferenceNotificationType.class);
        TYPES.put(NotificationRootType.MARKETPLACE_BUYER, MarketplaceBuyerNotificationType.class);
        TYPES.put(NotificationRootType.MARKETPLACE_SELLER, MarketplaceSellerNotificationType.class);
        TYPES.put(NotificationRootType.PERSONAL, PersonalNotificationType.class);
    }

    /**
     * Returns the type stored as the given value, or null
     */
    public static UserNotificationType fromString(final String value) {
        if (value == null) {
            return null;
        }
        // Splits at the first dot: for ACCOUNT.PAYMENT_RECEIVED, pos is 7, so the root is ACCOUNT
        // and the name is PAYMENT_RECEIVED. A value without a dot gives pos -1, and substring then
        // throws StringIndexOutOfBoundsException.
        final int pos = value.indexOf('.');
        // valueOf throws IllegalArgumentException when the text before the dot is not a
        // NotificationRootType name.
        final NotificationRootType root = NotificationRootType.valueOf(value.substring(0, pos));
        // Linear scan of the enum's constants by name; the cast relies on every class in TYPES
        // implementing UserNotificationType.
        for (final Enum<?> constant : TYPES.get(root).getEnumConstants()) {
            if (constant.name().equals(value.substring(pos + 1))) {
                return (UserNotificationType) constant;
            }
        }
        // Reached when the root is known but no constant of its enum has the given name.
        throw new IllegalArgumentException("Invalid user notification type: " + value);
    }

    /**
     * Returns how the given type is stored, or null
     */
    public static String toString(final UserNotificationType type) {
        // getRootType must return the root under which the constant's enum is registered in TYPES,
        // or the stored text will not read back.
        return type == null ? null : type.getRootType().name() + "." + type.name();
    }

    @Override
    public String convertToDatabaseColumn(final UserNotificationType attribute) {
        return toString(attribute);
    }

    @Override
    public UserNotificationType convertToEntityAttribute(final String dbData) {
        return fromString(dbData);
    }
}
