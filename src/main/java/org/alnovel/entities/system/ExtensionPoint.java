/*
 * Forms the base of extension points, which link an enabled flag, a nature and an optional network
 * to a required custom script and its parameters. Every subclass is stored in the single
 * extension_points table. Rows are told apart by the subclass column, which holds at most 20
 * characters. Each subclass supplies its own event set through getEvents.
 */
package org.alnovel.entities.system;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;

/**
 * A script run on events of an entity of its nature. Each nature is a subclass, which has its own events and filters.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@Table(name = "extension_points")
public abstract class ExtensionPoint extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so a new instance starts disabled until setEnabled(true) is called.
     */
    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Stored as the enum constant's name and not nullable, so a subclass must set it before
     * persisting. ImportExtensionPoint does this in its constructor.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", nullable = false)
    private ExtensionPointNature nature;

    /**
     * Nullable, so an extension point may exist with no network.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Required: the script that runs. It is loaded lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "script_id", nullable = false)
    private CustomScript script;

    /**
     * Free text handed along with the script. It is stored as a large object, so its length is not
     * bounded by a column size.
     */
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    public ExtensionPointNature getNature() {
        return nature;
    }

    public Network getNetwork() {
        return network;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setNature(final ExtensionPointNature nature) {
        this.nature = nature;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    /**
     * Returns the events of this extension point
     */
    public abstract Set<? extends ExtensionPointEvent> getEvents();

}
