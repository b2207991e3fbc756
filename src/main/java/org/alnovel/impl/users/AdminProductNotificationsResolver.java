/*
 * Resolves an admin product's default notification settings as boolean flags keyed by notification
 * type, read from the product's AdminProductNotification relationships.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductNotification;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProductNotification;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.utils.CollectionHelper;

public class AdminProductNotificationsResolver extends
        BasePropertyResolver<AdminNotificationType, AdminProductNotification> {

    private static final QAdminProductNotification $ = QAdminProductNotification.adminProductNotification;

    @Override
    protected AdminNotificationType getKey(final AdminProductNotification relationship) {
        return relationship.getType();
    }

    @Override
    protected Path<AdminNotificationType> getKeyPath() {
        return $.type;
    }

    /**
     * Non-admin products have no such relationships and yield null.
     */
    @Override
    protected Collection<AdminProductNotification> getRelationships(final Product product) {
        if (product instanceof AdminProduct) {
            return ((AdminProduct) product).getDefaultNotifications();
        } else {
            return null;
        }
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Two flags are tracked per notification type, default mail and default SMS, so a type may
        // for example default to mail but not to SMS.
        CollectionHelper.addAll(paths, $.defaultMail, $.defaultSms);
    }
}
