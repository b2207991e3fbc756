/*
 * Defines an entity for extension points tied to phone events. It is stored under the
 * discriminator value PHONE within its entity hierarchy and fixes its nature in the constructor.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;

import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;

/**
 * An extension point run on changes of phones of users in some groups
 */
@Entity
@DiscriminatorValue("PHONE")
public class PhoneExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * An element collection kept in its own table keyed by extension_point_id, with one row per
     * event name. It starts as an empty set rather than null.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "phone_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<PhoneExtensionPointEvent> events = new HashSet<PhoneExtensionPointEvent>();

    public Set<PhoneExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<PhoneExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Sets the nature on every new instance, including those JPA creates through this no-argument
     * constructor when it loads rows.
     */
    public PhoneExtensionPoint() {
        setNature(ExtensionPointNature.PHONE);
    }

}
