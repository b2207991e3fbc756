/*
 * Builds the fields shared by record type forms over the given data: a required plural name, a
 * required number of field columns, and a results layout picked from every RecordTypeResultsLayout
 * value. Each field is bound to its DTO property and added in that order. The information text is
 * bound but not added, and is kept in a protected field so subclasses add it where they place it.
 */
package org.alnovel.client.app.users.recordtypes;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;

/**
 * Base form of record types: the plural name, how records are displayed and laid out. The
 * information text is created here, for the forms of each nature to add last.
 */
public class RecordTypeForm extends ConfigurationEntityDTOForm<RecordTypeDTO, RecordTypeData> {

    /**
     * Bound in the constructor but never added here; a subclass that does not add it leaves the
     * field off the form.
     */
    protected RichTextField informationText;

    public RecordTypeForm(final RecordTypeData data) {
        super(data);
        final TextField pluralName = bind(RecordTypeDTO.PLURAL_NAME, new TextField(message(UsersKeys.RecordTypes.PLURAL_NAME)));
        pluralName.setRequired(true);
        add(pluralName);
        // Field columns are entered as an integer and must be filled.
        final IntegerField fieldColumns = bind(RecordTypeDTO.FIELD_COLUMNS, new IntegerField(message(UsersKeys.RecordTypes.FIELD_COLUMNS)));
        fieldColumns.setRequired(true);
        add(fieldColumns);
        final SingleSelectionField<RecordTypeResultsLayout> layout = bind(RecordTypeDTO.RESULTS_LAYOUT, new SingleSelectionField<RecordTypeResultsLayout>(message(UsersKeys.RecordTypes.RESULTS_LAYOUT), false));
        // The options are all enum values, in declaration order.
        layout.setOptions(Arrays.asList(RecordTypeResultsLayout.values()));
        add(layout);
        informationText = bind(RecordTypeDTO.INFORMATION_TEXT, new RichTextField(message(SystemKeys.Fields.INFORMATION_TEXT)));
    }
}
