package org.alnovel.impl.access;

import java.util.function.Supplier;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.services.access.PinService;
import org.alnovel.utils.Pair;

/**
 * Adds server-side operations to PinService. PinConverter calls locatePin with activeOnly false,
 * so inactive pins are found as well.
 */
public interface PinServiceLocal extends PinService {

    int PRINCIPAL_LENGTH = 32;

    int SALT_LENGTH = 32;

    void checkPin(final Pin pin, final String pinValue, final ChannelAccessAccessor channelAccess);

    /**
     * Declared to throw ValidationException, so callers must handle a locator that fails
     * validation.
     */
    Pin ensurePin(PinLocatorVO pinLocatorVO) throws ValidationException;

    /**
     * Returns a pair with the {@link Pin} instance and the {@link ChannelAccessAccessor}
     */
    Pair<Pin, ChannelAccessAccessor> getIfActive(PinLocatorVO pinLocatorVO, Channel channel);

    /**
     * @param activeOnly If it should only pick active pins.
     */
    Pin locatePin(PinLocatorVO pinLocatorVO, boolean activeOnly);

    /**
     * Returns true when the pin can be used on the given user
     */
    boolean pinEnabled(BasicUser user);

    /**
     * Called when the given entity is being removed from the application
     */
    <T extends NetworkedEntity> void relatedEntityRemoved(T entity, Supplier<T> entitySupplier);

    /**
     * Removes all expired pins. Returns the number of pins deleted.
     */
    long removeExpired();
}
