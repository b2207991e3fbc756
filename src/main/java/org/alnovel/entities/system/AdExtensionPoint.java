/*
 * An extension point subtype, stored with discriminator AD in the shared extension point table,
 * that adds the set of advertisement events it is bound to; group filtering comes from
 * ExtensionPointWithGroup.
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

import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * An extension point run on changes of advertisements of users in some groups
 */
@Entity
@DiscriminatorValue("AD")
public class AdExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Events are stored by enum constant name in their own table keyed by extension_point_id, so
     * renaming an AdExtensionPointEvent constant leaves stored rows that no longer map to a value.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "ad_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<AdExtensionPointEvent> events = new HashSet<AdExtensionPointEvent>();

    public Set<AdExtensionPointEvent> getEvents() {
        return events;
    }

    public void setEvents(final Set<AdExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Sets the nature at construction, so a new instance already reports AD, matching its
     * discriminator, before any other field is filled.
     */
    public AdExtensionPoint() {
        setNature(ExtensionPointNature.AD);
    }

}
