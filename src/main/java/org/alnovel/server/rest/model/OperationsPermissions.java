/*
 * Holds two lists of OperationPermissions for the custom operations that may be run, one under
 * user and one under system.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom operations which may be run
 */
public class OperationsPermissions implements RestModel {

    /**
     * Both lists start empty, so a new instance returns empty lists rather than null. The setters
     * store the given list itself, so passing null makes the getter return null.
     */
    private List<OperationPermissions> user = new ArrayList<>();
    private List<OperationPermissions> system = new ArrayList<>();

    public List<OperationPermissions> getUser() {
        return user;
    }

    public void setUser(final List<OperationPermissions> user) {
        this.user = user;
    }

    public List<OperationPermissions> getSystem() {
        return system;
    }

    public void setSystem(final List<OperationPermissions> system) {
        this.system = system;
    }
}
