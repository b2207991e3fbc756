package org.alnovel.model.system.operations;

import java.util.List;

/**
 * A custom operation, or its result, that shows actions
 */
public interface HasCustomOperationActions {

    List<RunCustomOperationAction> getActions();
}
