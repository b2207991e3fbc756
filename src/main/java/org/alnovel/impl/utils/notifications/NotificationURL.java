package org.alnovel.impl.utils.notifications;

import java.lang.reflect.Method;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.utils.Location;

/**
 * Where a notification leads to: a location of the application, and the entity shown there
 */
public class NotificationURL {

    /**
     * Returns the URL of the given entity, whose location is given by the entity, when it has one
     */
    public static NotificationURL of(final SimpleEntity entity) {
        Location location = null;
        if (entity != null) {
            try {
                final Method method = entity.getClass().getMethod("getLocation");
                if (Location.class.isAssignableFrom(method.getReturnType())) {
                    location = (Location) method.invoke(entity);
                }
            } catch (final Exception e) {
                // The entity has no location
            }
        }
        return new NotificationURL(location, entity);
    }

    private final Location location;
    private final SimpleEntity entity;

    public NotificationURL(final Location location, final SimpleEntity entity) {
        this.location = location;
        this.entity = entity;
    }

    public SimpleEntity getEntity() {
        return entity;
    }

    public Location getLocation() {
        return location;
    }

}
