/*
 * Pairs an Operation with a boxed Boolean run flag. The flag may be null as well as true or false,
 * and it is not derived from the operation.
 */
package org.alnovel.server.rest.model;

/**
 * Permission to run a custom operation
 */
public class OperationPermissions implements RestModel {

    private Operation operation;
    private Boolean run;

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(final Operation operation) {
        this.operation = operation;
    }

    public Boolean getRun() {
        return run;
    }

    public void setRun(final Boolean run) {
        this.run = run;
    }
}
