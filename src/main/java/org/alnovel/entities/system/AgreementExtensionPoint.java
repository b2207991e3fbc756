/*
 * Extension point stored with discriminator AGREEMENT that adds the agreement events it reacts to
 * and the agreements it covers, each kept in its own table keyed by the extension point id; group
 * filtering comes from ExtensionPointWithGroup.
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

import org.alnovel.entities.access.Agreement;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * An extension point run when users in some groups accept or reject some agreements
 */
@Entity
@DiscriminatorValue("AGREEMENT")
public class AgreementExtensionPoint extends ExtensionPointWithGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by enum constant name, so renaming an AgreementExtensionPointEvent constant leaves
     * rows that can no longer be read.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "agreement_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<AgreementExtensionPointEvent> events = new HashSet<AgreementExtensionPointEvent>();

    /**
     * Owning side of a many-to-many through extension_points_agreements with no cascade: changing
     * the set rewrites only the link rows, so each Agreement must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_agreements", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "agreement_id"))
    private Set<Agreement> agreements = new HashSet<Agreement>();

    public Set<Agreement> getAgreements() {
        return agreements;
    }

    public Set<AgreementExtensionPointEvent> getEvents() {
        return events;
    }

    public void setAgreements(final Set<Agreement> agreements) {
        this.agreements = agreements;
    }

    public void setEvents(final Set<AgreementExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Fixes the nature to AGREEMENT at construction so it agrees with the discriminator from the
     * start.
     */
    public AgreementExtensionPoint() {
        setNature(ExtensionPointNature.AGREEMENT);
    }

}
