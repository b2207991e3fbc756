/*
 * Adds to ExtensionPointWithGroupDTO the set of UserExtensionPointEvent values, ACTIVATE,
 * CHANGE_GROUP, CREATE and UPDATE, that trigger a user extension point; EVENTS exposes the set
 * through its getter and setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * An extension point on users
 */
public class UserExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<UserExtensionPointEvent, UserExtensionPointDTO> EVENTS = new SetProperty<>(UserExtensionPointDTO.class, "events", UserExtensionPointEvent.class, UserExtensionPointDTO::getEvents, UserExtensionPointDTO::setEvents);

    private Set<UserExtensionPointEvent> events = new HashSet<>();

    public Set<UserExtensionPointEvent> getEvents() {
        return events;
    }

    /**
     * Stores the reference given, null included.
     */
    public void setEvents(final Set<UserExtensionPointEvent> events) {
        this.events = events;
    }
}
