/*
 * Persists an extension point for voucher events, limited to some voucher configurations. The
 * events are kept as enum names in the voucher_extension_point_events table. The configurations
 * are linked through the extension_points_voucher_configurations join table. The constructor
 * presets the nature to VOUCHER for every new or loaded instance.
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

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;

/**
 * An extension point run on events of vouchers of some configurations
 */
@Entity
@DiscriminatorValue("VOUCHER")
public class VoucherExtensionPoint extends ExtensionPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Empty set by default rather than null, so a new instance can take events at once.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "voucher_extension_point_events", joinColumns = @JoinColumn(name = "extension_point_id"))
    @Column(name = "event")
    private Set<VoucherExtensionPointEvent> events = new HashSet<VoucherExtensionPointEvent>();

    /**
     * Many-to-many with no cascade, so the linked voucher configurations must already exist when
     * this is saved.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_voucher_configurations", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurations = new HashSet<VoucherConfiguration>();

    public Set<VoucherExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<VoucherConfiguration> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setEvents(final Set<VoucherExtensionPointEvent> events) {
        this.events = events;
    }

    public void setVoucherConfigurations(final Set<VoucherConfiguration> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

    /**
     * Runs before any setter, so getNature is valid right after construction.
     */
    public VoucherExtensionPoint() {
        setNature(ExtensionPointNature.VOUCHER);
    }

}
