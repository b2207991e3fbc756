/*
 * Persists an extension point for transfers, filtered by transfer events and by transfer types.
 * The events are kept in an element table as enum names, and the types are kept in a many-to-many
 * join table. The constructor presets the nature to TRANSFER, so the kind is known as soon as the
 * object exists.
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

import org.alnovel.entities.banking.TransferType;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;

/**
 * An extension point run on events of transfers of some types
 */
@Entity
@DiscriminatorValue("TRANSFER")
public class TransferExtensionPoint extends ExtensionPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Empty by default rather than null, so callers can add to it without creating a set first.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "transfer_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<TransferExtensionPointEvent> events = new HashSet<TransferExtensionPointEvent>();

    /**
     * Mapped to the same join table name, extension_points_transfer_types, as the transaction
     * extension point, with rows keyed by the extension point id.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_transfer_types", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    public Set<TransferExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public void setEvents(final Set<TransferExtensionPointEvent> events) {
        this.events = events;
    }

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    /**
     * Runs for new and loaded instances alike, so the nature is TRANSFER in both cases.
     */
    public TransferExtensionPoint() {
        setNature(ExtensionPointNature.TRANSFER);
    }

}
