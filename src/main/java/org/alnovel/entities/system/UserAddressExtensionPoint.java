/*
 * Persists an extension point for user address events. This subtype adds only the set of chosen
 * events, kept in its own element table as enum names. The constructor presets the nature to
 * USER_ADDRESS, so every instance, new or loaded, reports that kind.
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
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;

/**
 * An extension point run on changes of addresses of users in some groups
 */
@Entity
@DiscriminatorValue("USER_ADDRESS")
public class UserAddressExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty instead of null, so adding events on a new instance works at once.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "user_address_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<UserAddressExtensionPointEvent> events = new HashSet<UserAddressExtensionPointEvent>();

    public Set<UserAddressExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<UserAddressExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Runs on creation and when JPA builds a loaded instance, so the nature is always set.
     */
    public UserAddressExtensionPoint() {
        setNature(ExtensionPointNature.USER_ADDRESS);
    }

}
