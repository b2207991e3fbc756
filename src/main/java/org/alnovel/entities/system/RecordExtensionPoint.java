/*
 * JPA entity for an extension point tied to record changes. It adds, on top of the grouped
 * extension point it extends, a set of event kinds and a set of record types. Rows of this
 * subclass carry the discriminator value RECORD, and the constructor sets the nature to
 * ExtensionPointNature.RECORD, so new instances start out matching it.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;

/**
 * An extension point run on changes of records of some types
 */
@Entity
@DiscriminatorValue("RECORD")
public class RecordExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Events are stored by enum name in the event column of record_extension_point_events, one row
     * per event keyed by extension_point_id, so renaming a constant breaks existing rows.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "record_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<RecordExtensionPointEvent> events = new HashSet<RecordExtensionPointEvent>();

    /**
     * Many-to-many link through extension_points_record_types; this side owns the join table, so
     * changes to this set are what get written.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_record_types", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "record_type_id"))
    private Set<RecordType> recordTypes = new HashSet<RecordType>();

    /**
     * Returns the live set, so adding or removing here changes what is persisted.
     */
    public Set<RecordExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<RecordType> getRecordTypes() {
        return recordTypes;
    }

    /**
     * Replaces the whole set reference rather than copying its contents.
     */
    public void setEvents(final Set<RecordExtensionPointEvent> events) {
        this.events = events;
    }

    public void setRecordTypes(final Set<RecordType> recordTypes) {
        this.recordTypes = recordTypes;
    }

    /**
     * Sets the nature here so a new instance agrees with its discriminator before it is saved.
     */
    public RecordExtensionPoint() {
        setNature(ExtensionPointNature.RECORD);
    }

}
