/*
 * Stores a script's main code, extra named functions, parameter text, description, network, type
 * and a run-as-system flag, plus links to other scripts. Code is kept as large text. Functions
 * live in their own table as name and code pairs. Dependencies are a self join through
 * custom_script_dependencies. Nothing here runs or validates the code; it is only read and written
 * through plain getters and setters.
 */
package org.alnovel.entities.system;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.system.scripts.ScriptType;

/**
 * A script, run by the script engine, of one of the script types. Besides its main code, it may define the
 * functions of its type; its dependencies are scripts whose code is included before it.
 */
@Entity
@Table(name = "custom_scripts")
public class CustomScript extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "code")
    private String code;

    /**
     * Owning side of a self many-to-many: each entry is a row pairing this script with another,
     * and with no cascade each dependency must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "custom_script_dependencies", joinColumns = @JoinColumn(name = "custom_script_id"), inverseJoinColumns = @JoinColumn(name = "dependency_id"))
    private Set<CustomScript> dependencies = new HashSet<CustomScript>();

    @Lob
    @Column(name = "description")
    private String description;

    /**
     * One row per entry in custom_script_functions, keyed by function_name and holding the code as
     * a large object; as a Map, putting a name again replaces its code rather than adding a row.
     */
    @ElementCollection
    @CollectionTable(name = "custom_script_functions", joinColumns = @JoinColumn(name = "custom_script_id"))
    @MapKeyColumn(name = "function_name")
    @Lob
    @Column(name = "code")
    private Map<String, String> functions = new HashMap<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Lob
    @Column(name = "parameters")
    private String parameters;

    @Column(name = "run_as_system")
    private boolean runAsSystem;

    /**
     * Not null and stored by constant name, so a script without a type can't be saved.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private ScriptType type;

    public String getCode() {
        return code;
    }

    public Set<CustomScript> getDependencies() {
        return dependencies;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live map, so changes made through it are saved with the script.
     */
    public Map<String, String> getFunctions() {
        return functions;
    }

    public Network getNetwork() {
        return network;
    }

    public String getParameters() {
        return parameters;
    }

    public ScriptType getType() {
        return type;
    }

    public boolean isRunAsSystem() {
        return runAsSystem;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setDependencies(final Set<CustomScript> dependencies) {
        this.dependencies = dependencies;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFunctions(final Map<String, String> functions) {
        this.functions = functions;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setParameters(final String parameters) {
        this.parameters = parameters;
    }

    public void setRunAsSystem(final boolean runAsSystem) {
        this.runAsSystem = runAsSystem;
    }

    public void setType(final ScriptType type) {
        this.type = type;
    }

}
