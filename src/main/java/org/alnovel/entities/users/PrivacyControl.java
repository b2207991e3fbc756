/*
 * JPA entity for a privacy control within a network: a configurable setting naming which
 * administrator groups, and whether brokers, may see data users marked hidden. It also carries
 * flags for being enabled, enabled by default, and having fields always visible. It stores its own
 * network instead of deriving it, and implements the interface for objects that define one.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A way users can let others see their hidden data, such as an administrator group or brokers
 */
@Entity
@Table(name = "privacy_controls")
public class PrivacyControl extends ConfigurationOrderableEntity implements DefinesNetwork {

    static final long serialVersionUID = 2536763970894042382L;

    /**
     * Nullable join column; the control keeps its own network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Owning side of a many-to-many kept in a join table of control and group ids; it starts as an
     * empty set so callers can add to it at once, but the setter replaces the set and can put in
     * null.
     */
    @ManyToMany
    @JoinTable(name = "privacy_controls_groups", joinColumns = @JoinColumn(name = "privacy_control_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<AdminGroup> adminGroups = new HashSet<>();

    /**
     * A single flag rather than a set, so brokers are allowed or not as a whole.
     */
    @Column(name = "brokers")
    private boolean brokers;

    @Column(name = "enabled_by_default")
    private boolean enabledByDefault;

    /**
     * Flag kept apart from enabled and enabledByDefault; each is read on its own.
     */
    @Column(name = "fields_always_visible")
    private boolean fieldsAlwaysVisible;

    /**
     * Returns the field itself, so changes through it reach the mapped set.
     */
    public Set<AdminGroup> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(final Set<AdminGroup> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public boolean isBrokers() {
        return brokers;
    }

    public void setBrokers(final boolean brokers) {
        this.brokers = brokers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(final boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    public boolean isFieldsAlwaysVisible() {
        return fieldsAlwaysVisible;
    }

    public void setFieldsAlwaysVisible(final boolean fieldsAlwaysVisible) {
        this.fieldsAlwaysVisible = fieldsAlwaysVisible;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

}
