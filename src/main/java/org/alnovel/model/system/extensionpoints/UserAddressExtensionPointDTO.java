/*
 * Holds the UserAddressExtensionPointEvent values (CREATE, DELETE, UPDATE) that trigger an address
 * extension point, added to ExtensionPointWithGroupDTO, with EVENTS giving name-based access
 * through the getter and setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * An extension point on addresses
 */
public class UserAddressExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<UserAddressExtensionPointEvent, UserAddressExtensionPointDTO> EVENTS = new SetProperty<>(UserAddressExtensionPointDTO.class, "events", UserAddressExtensionPointEvent.class, UserAddressExtensionPointDTO::getEvents, UserAddressExtensionPointDTO::setEvents);

    /**
     * Empty HashSet at construction; the order in which its events are iterated is not defined.
     */
    private Set<UserAddressExtensionPointEvent> events = new HashSet<>();

    public Set<UserAddressExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<UserAddressExtensionPointEvent> events) {
        this.events = events;
    }
}
