/*
 * Pairs a runnable custom operation with a map of parameter values given as strings. Both fields
 * are reachable by name through the ACTION and PARAMETERS properties.
 */
package org.alnovel.model.system.operations;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An action shown with a custom operation: the operation it runs and the values of its parameters
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class RunCustomOperationAction extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RunnableCustomOperationVO, RunCustomOperationAction> ACTION = new BasicProperty<>(RunCustomOperationAction.class, "action", RunnableCustomOperationVO.class, RunCustomOperationAction::getAction, RunCustomOperationAction::setAction);
    // Map.class is a raw Class<Map>, which cannot be cast straight to Class<Map<String, String>>;
    // widening to Class<?> first lets the unchecked cast compile.
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<String, String>, RunCustomOperationAction> PARAMETERS = new BasicProperty<>(RunCustomOperationAction.class, "parameters", (Class<Map<String, String>>) (Class<?>) Map.class, RunCustomOperationAction::getParameters, RunCustomOperationAction::setParameters);

    private RunnableCustomOperationVO action;
    // Keys and values are strings; the map is null until set, and the getter and setter share it
    // rather than copying it.
    private Map<String, String> parameters;

    public RunnableCustomOperationVO getAction() {
        return action;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setAction(final RunnableCustomOperationVO action) {
        this.action = action;
    }

    public void setParameters(final Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
