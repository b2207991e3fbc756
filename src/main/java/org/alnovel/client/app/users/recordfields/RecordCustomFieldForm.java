/*
 * Extends the base custom field form with a context section holding record-specific settings:
 * column span, show in list and show in search. Each setting is bound to its RecordCustomFieldDTO
 * property. The whole section is hidden whenever the selected field type is binary.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.utils.CollectionHelper;

/**
 * Form for record custom fields
 */
public class RecordCustomFieldForm extends BaseCustomFieldForm<RecordCustomFieldDTO, RecordCustomFieldData> {

    private RadioButtonGroupField<Integer> colspan;
    private BooleanField showInList;
    private BooleanField showInSearch;
    /**
     * Kept so that updateFromSelectedType can toggle the section built in the constructor.
     */
    private TableFlowPanel.Section contextSection;

    public RecordCustomFieldForm(final RecordCustomFieldData data) {
        super(data, false);

        contextSection = startSection(message(UsersKeys.RecordFields.CONTEXT_DETAILS));

        // With a maximum column span of 1 or less, no colspan field is created and the colspan
        // field stays null. With a maximum of 3, the options come from intRange(1, 3).
        if (data.getMaxColspan() > 1) {
            colspan = bind(RecordCustomFieldDTO.COLSPAN, new RadioButtonGroupField<Integer>(
                    message(UsersKeys.RecordFields.COLSPAN)));
            colspan.setOptions(CollectionHelper.intRange(1, data.getMaxColspan()));
            add(colspan);
        }

        showInList = bind(RecordCustomFieldDTO.SHOW_IN_LIST, new BooleanField(message(UsersKeys.RecordFields.SHOW_IN_LIST)));
        add(showInList);

        showInSearch = bind(RecordCustomFieldDTO.SHOW_IN_SEARCH, new BooleanField(
                message(UsersKeys.RecordFields.SHOW_IN_SEARCH)));
        add(showInSearch);

        // Closes the context section, so fields added later by the base form fall outside it.
        endSection();
    }

    @Override
    protected void updateFromSelectedType(final CustomFieldType type) {
        // Binary types hide every context setting. The base class update still runs afterwards for
        // its own fields.
        contextSection.setVisible(!type.isBinary());
        super.updateFromSelectedType(type);
    }

}
