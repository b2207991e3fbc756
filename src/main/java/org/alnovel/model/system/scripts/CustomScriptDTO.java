/*
 * Carries the editable state of a custom script: its type, code, parameters, description,
 * run-as-system flag, the scripts it depends on and a string-to-string functions map. Dependencies
 * and functions start as empty collections, so their getters return non-null values until a setter
 * stores null. Getters hand back the stored collections themselves, so adding to them changes this
 * object. CustomScriptData wraps this class for editing, together with the scripts that may be
 * chosen as dependencies.
 */
package org.alnovel.model.system.scripts;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.SetProperty;

/**
 * The data of a custom script
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CustomScriptDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomScriptDTO> CODE = new BasicProperty<>(CustomScriptDTO.class, "code", String.class, CustomScriptDTO::getCode, CustomScriptDTO::setCode);
    // A SetProperty over CustomScriptVO, matching the HashSet field below.
    public static final SetProperty<CustomScriptVO, CustomScriptDTO> DEPENDENCIES = new SetProperty<>(CustomScriptDTO.class, "dependencies", CustomScriptVO.class, CustomScriptDTO::getDependencies, CustomScriptDTO::setDependencies);
    public static final BasicProperty<String, CustomScriptDTO> DESCRIPTION = new BasicProperty<>(CustomScriptDTO.class, "description", String.class, CustomScriptDTO::getDescription, CustomScriptDTO::setDescription);
    // Map.class is a raw Class<Map>, which cannot be cast straight to Class<Map<String, String>>.
    // Casting first to Class<?> makes the unchecked cast compile, and the annotation silences its
    // warning. At run time the property only carries the raw Map class.
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<String, String>, CustomScriptDTO> FUNCTIONS = new BasicProperty<>(CustomScriptDTO.class, "functions", (Class<Map<String, String>>) (Class<?>) Map.class, CustomScriptDTO::getFunctions, CustomScriptDTO::setFunctions);
    public static final BasicProperty<String, CustomScriptDTO> PARAMETERS = new BasicProperty<>(CustomScriptDTO.class, "parameters", String.class, CustomScriptDTO::getParameters, CustomScriptDTO::setParameters);
    // Boolean through the property, primitive in the field, so a null Boolean cannot be unboxed
    // into it.
    public static final BasicProperty<Boolean, CustomScriptDTO> RUN_AS_SYSTEM = new BasicProperty<>(CustomScriptDTO.class, "runAsSystem", Boolean.class, CustomScriptDTO::isRunAsSystem, CustomScriptDTO::setRunAsSystem);
    public static final BasicProperty<ScriptType, CustomScriptDTO> TYPE = new BasicProperty<>(CustomScriptDTO.class, "type", ScriptType.class, CustomScriptDTO::getType, CustomScriptDTO::setType);

    private String code;
    // Starts empty so a new DTO never reports null dependencies unless setDependencies stores
    // null. The HashSet drops duplicates according to CustomScriptVO's equals and hashCode.
    private Set<CustomScriptVO> dependencies = new HashSet<>();
    private String description;
    // Starts as an empty HashMap. Each key holds one value, and a later put for the same key
    // replaces the earlier one.
    private Map<String, String> functions = new HashMap<>();
    private String parameters;
    private boolean runAsSystem;
    private ScriptType type;

    public String getCode() {
        return code;
    }

    public Set<CustomScriptVO> getDependencies() {
        return dependencies;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getFunctions() {
        return functions;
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

    // Replaces the set reference, dropping the initial empty set. The caller's set is kept without
    // copying, and null is accepted.
    public void setDependencies(final Set<CustomScriptVO> dependencies) {
        this.dependencies = dependencies;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    // Keeps the given map itself, so later changes by the caller show here, and a null argument
    // leaves getFunctions returning null.
    public void setFunctions(final Map<String, String> functions) {
        this.functions = functions;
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
