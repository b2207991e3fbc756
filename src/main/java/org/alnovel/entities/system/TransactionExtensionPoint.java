/*
 * Persists an extension point for transactions, filtered by the events it reacts to and by
 * transfer types. The events live in their own element table as enum names, and the transfer types
 * live in a many-to-many join table. The constructor fixes the nature to TRANSACTION, so a new
 * instance reports its kind before any other field is set.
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
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;

/**
 * An extension point run on events of transactions of some types
 */
@Entity
@DiscriminatorValue("TRANSACTION")
public class TransactionExtensionPoint extends ExtensionPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty set rather than null, so events can be added straight away on a new
     * instance.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "transaction_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<TransactionExtensionPointEvent> events = new HashSet<TransactionExtensionPointEvent>();

    /**
     * Uses the join table extension_points_transfer_types, the same table name the transfer
     * extension point maps. Its rows are keyed by the extension point id.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_transfer_types", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    public Set<TransactionExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public void setEvents(final Set<TransactionExtensionPointEvent> events) {
        this.events = events;
    }

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    /**
     * JPA also builds loaded instances through the no-argument constructor, so the nature is set
     * on every load as well as on creation.
     */
    public TransactionExtensionPoint() {
        setNature(ExtensionPointNature.TRANSACTION);
    }

}
