/*
 * Pairs an Operation with string parameters for one action offered from an operation result;
 * RunOperationResult holds these in its actions list.
 */
package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action which can be run from a custom operation result
 */
public class RunOperationAction implements RestModel {

    private Operation action;
    /**
     * A LinkedHashMap that starts empty and keeps insertion order; the getter returns the live
     * map.
     */
    private Map<String, String> parameters = new LinkedHashMap<>();

    public Operation getAction() {
        return action;
    }

    public void setAction(final Operation action) {
        this.action = action;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(final Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
