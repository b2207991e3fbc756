/*
 * Maps one field of the owner operation to one field of the action operation, as a pair of custom
 * field references with accessors and the ACTION_FIELD and OWNER_FIELD descriptors.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Fills a field of the operation run by an action from a field of the operation showing it
 */
public class CustomOperationActionParameterDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomOperationActionParameterDTO> ACTION_FIELD = new BasicProperty<>(CustomOperationActionParameterDTO.class, "actionField", CustomFieldVO.class, CustomOperationActionParameterDTO::getActionField, CustomOperationActionParameterDTO::setActionField);
    public static final BasicProperty<CustomFieldVO, CustomOperationActionParameterDTO> OWNER_FIELD = new BasicProperty<>(CustomOperationActionParameterDTO.class, "ownerField", CustomFieldVO.class, CustomOperationActionParameterDTO::getOwnerField, CustomOperationActionParameterDTO::setOwnerField);

    /**
     * The field on the operation that the action runs, which receives the value.
     */
    private CustomFieldVO actionField;
    /**
     * The field on the operation showing the action, whose value is passed on; both start null,
     * and each entry maps a single owner field to a single action field.
     */
    private CustomFieldVO ownerField;

    public CustomFieldVO getActionField() {
        return actionField;
    }

    public CustomFieldVO getOwnerField() {
        return ownerField;
    }

    public void setActionField(final CustomFieldVO actionField) {
        this.actionField = actionField;
    }

    public void setOwnerField(final CustomFieldVO ownerField) {
        this.ownerField = ownerField;
    }
}
