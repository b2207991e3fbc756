/*
 * Extension point settings for advertisements. To the group-scoped base it adds the set of
 * AdExtensionPointEvent values (create, delete, update) that trigger it.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * An extension point on advertisements
 */
public class AdExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AdExtensionPointEvent, AdExtensionPointDTO> EVENTS = new SetProperty<>(AdExtensionPointDTO.class, "events", AdExtensionPointEvent.class, AdExtensionPointDTO::getEvents, AdExtensionPointDTO::setEvents);

    /**
     * Starts empty, not null; the setter keeps the caller's set as given.
     */
    private Set<AdExtensionPointEvent> events = new HashSet<>();

    public Set<AdExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<AdExtensionPointEvent> events) {
        this.events = events;
    }
}
