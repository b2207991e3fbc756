/*
 * Describes one action attached to a custom operation: the operation that shows it, the operation
 * it runs, when it is shown, an enabled expression, and the parameters that carry field values
 * from the first operation into the second. Each field is reachable through plain accessors and
 * through a property descriptor, with a list descriptor for the parameters.
 */
package org.alnovel.model.system.operations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;

/**
 * An action of a custom operation
 */
public class CustomOperationActionDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, CustomOperationActionDTO> ACTION_OPERATION = new BasicProperty<>(CustomOperationActionDTO.class, "actionOperation", CustomOperationVO.class, CustomOperationActionDTO::getActionOperation, CustomOperationActionDTO::setActionOperation);
    public static final BasicProperty<String, CustomOperationActionDTO> ENABLED_EXPRESSION = new BasicProperty<>(CustomOperationActionDTO.class, "enabledExpression", String.class, CustomOperationActionDTO::getEnabledExpression, CustomOperationActionDTO::setEnabledExpression);
    public static final BasicProperty<CustomOperationVO, CustomOperationActionDTO> OWNER_OPERATION = new BasicProperty<>(CustomOperationActionDTO.class, "ownerOperation", CustomOperationVO.class, CustomOperationActionDTO::getOwnerOperation, CustomOperationActionDTO::setOwnerOperation);
    /**
     * A list descriptor rather than a basic one, since the parameters are an ordered collection of
     * parameter entities.
     */
    public static final ListProperty<CustomOperationActionParameterDTO, CustomOperationActionDTO> PARAMETERS = new ListProperty<>(CustomOperationActionDTO.class, "parameters", CustomOperationActionParameterDTO.class, CustomOperationActionDTO::getParameters, CustomOperationActionDTO::setParameters);
    public static final BasicProperty<CustomOperationActionVisibility, CustomOperationActionDTO> VISIBILITY = new BasicProperty<>(CustomOperationActionDTO.class, "visibility", CustomOperationActionVisibility.class, CustomOperationActionDTO::getVisibility, CustomOperationActionDTO::setVisibility);

    /**
     * The operation run when the action is used, as opposed to ownerOperation, the operation that
     * shows the action.
     */
    private CustomOperationVO actionOperation;
    private String enabledExpression;
    private CustomOperationVO ownerOperation;
    /**
     * Starts as an empty list so a new action can be filled without a null check; setParameters
     * replaces the list itself, so it may hold null after that.
     */
    private List<CustomOperationActionParameterDTO> parameters = new ArrayList<>();
    /**
     * Null until set; once set, isVisible of the chosen value tells whether the action shows
     * before the run, after it, or both.
     */
    private CustomOperationActionVisibility visibility;

    public CustomOperationVO getActionOperation() {
        return actionOperation;
    }

    public String getEnabledExpression() {
        return enabledExpression;
    }

    public CustomOperationVO getOwnerOperation() {
        return ownerOperation;
    }

    public List<CustomOperationActionParameterDTO> getParameters() {
        return parameters;
    }

    public CustomOperationActionVisibility getVisibility() {
        return visibility;
    }

    public void setActionOperation(final CustomOperationVO actionOperation) {
        this.actionOperation = actionOperation;
    }

    public void setEnabledExpression(final String enabledExpression) {
        this.enabledExpression = enabledExpression;
    }

    public void setOwnerOperation(final CustomOperationVO ownerOperation) {
        this.ownerOperation = ownerOperation;
    }

    public void setParameters(final List<CustomOperationActionParameterDTO> parameters) {
        this.parameters = parameters;
    }

    public void setVisibility(final CustomOperationActionVisibility visibility) {
        this.visibility = visibility;
    }
}
