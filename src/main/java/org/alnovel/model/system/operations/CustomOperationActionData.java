/*
 * Adds to the generic entity edit data for an action the owner and action operations, each as a
 * with-parameters view, and a list of operations.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.EntityData;

/**
 * The data to edit an action of a custom operation
 */
public class CustomOperationActionData extends EntityData<CustomOperationActionDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the DTO, no property descriptors are declared here; all three fields stay null until
     * their setters run.
     */
    private CustomOperationWithParametersVO actionOperation;
    /**
     * Holds plain operation references, not the with-parameters view used for the two single
     * operations.
     */
    private List<CustomOperationVO> actionOperations;
    private CustomOperationWithParametersVO ownerOperation;

    public CustomOperationWithParametersVO getActionOperation() {
        return actionOperation;
    }

    public List<CustomOperationVO> getActionOperations() {
        return actionOperations;
    }

    public CustomOperationWithParametersVO getOwnerOperation() {
        return ownerOperation;
    }

    public void setActionOperation(final CustomOperationWithParametersVO actionOperation) {
        this.actionOperation = actionOperation;
    }

    public void setActionOperations(final List<CustomOperationVO> actionOperations) {
        this.actionOperations = actionOperations;
    }

    public void setOwnerOperation(final CustomOperationWithParametersVO ownerOperation) {
        this.ownerOperation = ownerOperation;
    }
}
