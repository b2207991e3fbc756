/*
 * Adds only a set of PhoneExtensionPointEvent values (CREATE, DELETE, UPDATE) to
 * ExtensionPointWithGroupDTO, with a SetProperty constant that names the field and links its
 * getter and setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * An extension point on phones
 */
public class PhoneExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<PhoneExtensionPointEvent, PhoneExtensionPointDTO> EVENTS = new SetProperty<>(PhoneExtensionPointDTO.class, "events", PhoneExtensionPointEvent.class, PhoneExtensionPointDTO::getEvents, PhoneExtensionPointDTO::setEvents);

    /**
     * Empty at construction, so getEvents returns null only after setEvents(null).
     */
    private Set<PhoneExtensionPointEvent> events = new HashSet<>();

    public Set<PhoneExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<PhoneExtensionPointEvent> events) {
        this.events = events;
    }
}
