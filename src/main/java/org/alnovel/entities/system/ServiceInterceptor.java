/*
 * JPA entity, stored in service_interceptors, for a named script attached to service methods. It
 * holds an optional network, an order value, the script and its parameter text, and the set of
 * service names it applies to. Every member besides the fields is a plain accessor or setter, with
 * no checks.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;

/**
 * A script run around the invocation of service methods
 */
@Entity
@Table(name = "service_interceptors")
public class ServiceInterceptor extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Lazily loaded and nullable, since the join column carries no nullable=false.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Stored in the column order_index; it is an Integer, so the order may be null.
     */
    @Column(name = "order_index")
    private Integer order;

    /**
     * The column is declared non-null, so saving an interceptor without a script fails at the
     * database.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "script_id", nullable = false)
    private CustomScript script;

    /**
     * Parameter text kept as a large object column.
     */
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Service names kept as plain strings in service_interceptor_services, one row per name; the
     * set avoids duplicates in memory.
     */
    @ElementCollection
    @CollectionTable(name = "service_interceptor_services", joinColumns = @JoinColumn(name = "service_interceptor_id"))
    @Column(name = "service")
    private Set<String> services = new HashSet<String>();

    public Network getNetwork() {
        return network;
    }

    public Integer getOrder() {
        return order;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public Set<String> getServices() {
        return services;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    /**
     * Swaps in the given set as is; later changes to it change this entity.
     */
    public void setServices(final Set<String> services) {
        this.services = services;
    }

}
