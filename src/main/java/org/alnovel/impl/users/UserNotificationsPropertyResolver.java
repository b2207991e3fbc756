/*
 * Supplies the notification-specific pieces that the generic property resolver needs. Each product
 * notification is keyed by its UserNotificationType, sorted with that type's comparator. It
 * carries five boolean flags, which are registered as the paths the resolver works with.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUserProductNotification;
import org.alnovel.entities.users.UserProductNotification;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.utils.CollectionHelper;

public class UserNotificationsPropertyResolver extends BasePropertyResolver<UserNotificationType, UserProductNotification> {

    /**
     * A single query root serves both the key path and the flag paths.
     */
    private static final QUserProductNotification $ = QUserProductNotification.userProductNotification;

    @Override
    protected Comparator<UserNotificationType> getComparator() {
        return UserNotificationType.COMPARATOR;
    }

    @Override
    protected UserNotificationType getKey(final UserProductNotification relationship) {
        return relationship.getType();
    }

    @Override
    protected Path<UserNotificationType> getKeyPath() {
        return $.type;
    }

    @Override
    protected Collection<UserProductNotification> getRelationships(final Product product) {
        // Only member and broker products hold notification settings
        if (product instanceof IMemberOrBrokerProduct) {
            return ((IMemberOrBrokerProduct) product).getNotifications();
        }
        // Products that are not member or broker products yield null rather than an empty
        // collection.
        return null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Registers the five boolean flags: enabled, mail and SMS allowance, and the mail and SMS
        // defaults.
        CollectionHelper.addAll(paths, new BooleanPath[] { $.enabled, $.allowMail, $.allowSms, $.defaultMail, $.defaultSms });
    }

}
