/*
 * Persists an extension point for user events. This subtype adds only the chosen events, stored as
 * enum names in the user_extension_point_events table. The constructor presets the nature to USER
 * for new and loaded instances alike.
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
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;

/**
 * An extension point run on events of users in some groups
 */
@Entity
@DiscriminatorValue("USER")
public class UserExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty set, never null, on a new instance.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "user_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<UserExtensionPointEvent> events = new HashSet<UserExtensionPointEvent>();

    public Set<UserExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<UserExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Sets the nature before any other setter can run.
     */
    public UserExtensionPoint() {
        setNature(ExtensionPointNature.USER);
    }

}
