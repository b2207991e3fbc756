/*
 * Holds what is needed to load the run data of a custom operation: the operation and a map of
 * parameter values given beforehand. RunCustomOperationDTO.copyPropertiesTo fills an instance by
 * matching property names. Subclasses add the record, transfer or menu item the operation runs
 * for.
 */
package org.alnovel.model.system.operations;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Identifies the custom operation to run, with the values of its parameters given beforehand
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class RunCustomOperationDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, RunCustomOperationDataParams> CUSTOM_OPERATION = new BasicProperty<>(RunCustomOperationDataParams.class, "customOperation", CustomOperationVO.class, RunCustomOperationDataParams::getCustomOperation, RunCustomOperationDataParams::setCustomOperation);
    // Java has no class literal for Map<String, String>, so Map.class is cast through Class<?> to
    // the generic type. The unchecked warning is suppressed both here and at class level.
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<String, String>, RunCustomOperationDataParams> OPERATION_PARAMETERS = new BasicProperty<>(RunCustomOperationDataParams.class, "operationParameters", (Class<Map<String, String>>) (Class<?>) Map.class, RunCustomOperationDataParams::getOperationParameters, RunCustomOperationDataParams::setOperationParameters);

    private CustomOperationVO customOperation;
    // Both keys and values are strings. The field is null until set, and nothing here checks
    // duplicates or empty values.
    private Map<String, String> operationParameters;

    public CustomOperationVO getCustomOperation() {
        return customOperation;
    }

    public Map<String, String> getOperationParameters() {
        return operationParameters;
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        this.customOperation = customOperation;
    }

    public void setOperationParameters(final Map<String, String> operationParameters) {
        this.operationParameters = operationParameters;
    }
}
