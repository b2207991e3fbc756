package org.alnovel.impl.system;

/**
 * Runs the extension points of an event: first when the operation is validated, then once it is saved. Each script
 * gets the attributes as variables.
 */
public interface ExtensionPointAccessor {

    /**
     * Binds a variable for the scripts
     */
    ExtensionPointAccessor attribute(String name, Object value);

    void fireSaved();

    void fireValidated();
}
