/*
 * Pairs one RunnableCustomOperationVO with a boolean run flag through plain getters and setters
 * that make no checks.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.system.operations.RunnableCustomOperationVO;

/**
 * Permission to run a custom operation
 */
public class OperationPermissionsVO {

    /**
     * Null until set; setOperation keeps the caller's reference, not a copy.
     */
    private RunnableCustomOperationVO operation;
    private boolean run;

    public RunnableCustomOperationVO getOperation() {
        return operation;
    }

    public void setOperation(final RunnableCustomOperationVO operation) {
        this.operation = operation;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }
}
