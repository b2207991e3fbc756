package org.alnovel.model.system.operations;

/**
 * What happens when a row of a custom operation's result page is clicked
 */
public enum CustomOperationResultPageRowAction {
    LOCATION,
    NONE,
    OPERATION,
    URL;
}
