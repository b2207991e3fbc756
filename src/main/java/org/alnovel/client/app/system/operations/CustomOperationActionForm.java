/*
 * Edits one action attached to an owner operation. The form shows the action operation as a link,
 * its label, and a visibility choice bound to the DTO. For each form parameter of the action
 * operation it adds a checkbox-wrapped field that maps the parameter to one of the owner's form
 * parameters. The checked mappings are kept in a map keyed by action field, seeded from a
 * persistent model and kept current by checkbox handlers. getActionParameters reads that map.
 */
package org.alnovel.client.app.system.operations;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.EntityLinkField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionParameterDTO;
import org.alnovel.model.system.operations.CustomOperationActionVisibility;
import org.alnovel.model.system.operations.CustomOperationWithParametersVO;
import org.alnovel.utils.CollectionHelper;

public class CustomOperationActionForm extends DTOForm<CustomOperationActionDTO, CustomOperationActionData> {

    /**
     * Holds only the mappings whose checkbox is on; for a new model it starts empty.
     */
    private Map<CustomFieldVO, CustomOperationActionParameterDTO> parameters = new HashMap<CustomFieldVO, CustomOperationActionParameterDTO>();

    public CustomOperationActionForm(CustomOperationActionData data) {
        super(data);
        initialize();
    }

    public Set<CustomOperationActionParameterDTO> getActionParameters() {
        // The values are copied into a new set, so callers cannot change the map through the
        // result.
        return new HashSet<CustomOperationActionParameterDTO>(parameters.values());
    }

    private CustomOperationActionParameterDTO findMappping(CustomFieldVO actionField) {
        if (CollectionHelper.isEmpty(getModel().getParameters())) {
            return null;
        }
        // Yields null when the model has no parameters or none matches; if several match, any one
        // of them may be returned.
        return getModel().getParameters().stream().filter(dto -> dto.getActionField().equals(actionField)).findAny().orElse(null);
    }

    private Field<?> getMappingField(CustomFieldVO actionField) {
        CustomOperationActionParameterDTO tmpDto = findMappping(actionField);
        if (tmpDto == null) {
            // An unmatched field gets a fresh DTO, which reaches the map only if its checkbox is
            // turned on.
            tmpDto = new CustomOperationActionParameterDTO();
            tmpDto.setActionField(actionField);
        }
        final CustomOperationActionParameterDTO dto = tmpDto;

        Field<?> wrappedField;
        // With no owner form parameters there is nothing to choose from, so a read-only label
        // shows the script-defined message instead of a selection.
        if (CollectionHelper.isEmpty(getData().getOwnerOperation().getFormParameters())) {
            wrappedField = new LabelField(actionField.getName(), message(SystemKeys.Operations.ACTIONS_PARAMETER_SCRIPT_DEFINED));
        } else {
            SingleSelectionField<CustomFieldVO> fieldSelection = new SingleSelectionField<CustomFieldVO>(actionField.getName(), true);
            fieldSelection.setEmptyLabel(message(SystemKeys.Operations.ACTIONS_PARAMETER_SCRIPT_DEFINED));
            fieldSelection.setOptions(getData().getOwnerOperation().getFormParameters());
            fieldSelection.bind(dto, CustomOperationActionParameterDTO.OWNER_FIELD);
            wrappedField = fieldSelection;
        }
        final CheckBoxWrapperField<?> chk = new CheckBoxWrapperField<>(wrappedField);
        // Stored mappings start checked, which matches their presence in the map seeded by
        // initialize.
        if (dto.isPersistent()) {
            chk.getEnabledField().setValue(true);
        }
        // The DTO lives on in this closure, so unchecking and rechecking restores its earlier
        // selection.
        chk.addChangeHandler(e -> {
            if (chk.getEnabledField().isChecked()) {
                parameters.put(actionField, dto);
            } else {
                parameters.remove(actionField);
            }
        });
        return chk;
    }

    private void initialize() {
        final CustomOperationWithParametersVO actionOperation = data.getActionOperation();

        add(new EntityLinkField(OperationsPageAnchor.DETAILS, actionOperation, message(SystemKeys.Operations.ACTIONS_NAME)));
        add(new LabelField(message(SystemKeys.Operations.ACTIONS_LABEL), actionOperation.getLabel()));
        SingleSelectionField<CustomOperationActionVisibility> visibility = bind(
                CustomOperationActionDTO.VISIBILITY,
                new SingleSelectionField<>(message(SystemKeys.Operations.ACTIONS_VISIBILITY), false));
        visibility.setOptions(Arrays.asList(CustomOperationActionVisibility.values()));
        add(visibility);

        if (getModel().isPersistent()) {
            // Collectors.toMap throws IllegalStateException if two stored parameters share an
            // action field. This replaces the empty map before any mapping field is built.
            parameters = getModel().getParameters().stream().collect(Collectors.toMap(dto -> dto.getActionField(), dto -> dto));
        }

        // Without action form parameters there is no parameters section, and the map keeps
        // whatever was seeded from the model.
        if (CollectionHelper.isNotEmpty(actionOperation.getFormParameters())) {
            startSection(message(SystemKeys.Operations.ACTIONS_PARAMETERS));

            actionOperation.getFormParameters().stream().forEach(fp -> {
                add(getMappingField(fp));
            });
        }
    }
}
