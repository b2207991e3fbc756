/*
 * Persists a network as a JPA entity in the networks table. It holds its administrator groups,
 * creation time, enabled and default flags, and two links to configurations. Every association is
 * many-to-one with lazy fetching, and the accessors only read and write fields, with no checks.
 * getNetwork returns the instance itself, so code that asks a ConfigurationEntity for its network
 * can treat networks and the entities inside them the same way.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.users.AdminGroup;

/**
 * A network: a separate community in the same application, with its own users, configurations and administrators
 */
@Entity
@Table(name = "networks")
public class Network extends ConfigurationEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy fetch is a hint that lets the provider defer loading the group until it is first read.
     * It maps to the administrators_id foreign key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "administrators_id")
    private AdminGroup administrators;

    /**
     * TIMESTAMP keeps both the date and the time of day in the column, not just the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * This and parentConfiguration below are separate foreign keys to configurations, so setting
     * one never changes the other.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "default_configuration_id")
    private Configuration defaultConfiguration;

    @Column(name = "default_network")
    private boolean defaultNetwork;

    @Column(name = "enabled")
    private boolean enabled;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_configuration_id")
    private Configuration parentConfiguration;

    /**
     * This is kept apart from administrators, so the group that registered the network and the
     * group that administers it may differ.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "registered_by_group_id")
    private AdminGroup registeredByGroup;

    public AdminGroup getAdministrators() {
        return administrators;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Configuration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public Configuration getParentConfiguration() {
        return parentConfiguration;
    }

    public AdminGroup getRegisteredByGroup() {
        return registeredByGroup;
    }

    public boolean isDefaultNetwork() {
        return defaultNetwork;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAdministrators(final AdminGroup administrators) {
        this.administrators = administrators;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDefaultConfiguration(final Configuration defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }

    public void setDefaultNetwork(final boolean defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setParentConfiguration(final Configuration parentConfiguration) {
        this.parentConfiguration = parentConfiguration;
    }

    public void setRegisteredByGroup(final AdminGroup registeredByGroup) {
        this.registeredByGroup = registeredByGroup;
    }

    /**
     * A network belongs to itself
     */
    @Override
    public Network getNetwork() {
        return this;
    }

}
