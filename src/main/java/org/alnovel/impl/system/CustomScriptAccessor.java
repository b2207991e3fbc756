package org.alnovel.impl.system;

import java.util.List;
import java.util.Map;

import org.alnovel.model.system.scripts.ScriptFunction;

/**
 * Runs a script: variables are bound, then a function is run
 */
public interface CustomScriptAccessor {

    CustomScriptAccessor bind(String name, Object value);

    /**
     * Binds every entry of the map as a variable
     */
    CustomScriptAccessor bindAll(Map<String, Object> variables);

    /**
     * Runs the main code
     */
    <T> T run();

    /**
     * Runs the main code, converting the result to the given type
     */
    <T> T run(Class<T> resultType);

    /**
     * Runs a function of the script
     */
    <T> T run(ScriptFunction function);

    /**
     * Runs the main code, whose result is a collection, converting each element to the given type. Returns null when the result is null
     */
    <T> List<T> runForList(Class<T> elementType);

    /**
     * Runs a function of the script, converting the result to the given type
     */
    <T> T run(Class<T> resultType, ScriptFunction function);
}
