/*
 * A form field that edits a user display format: one separator choice plus an ordered list of at
 * most five profile fields. The constructor builds a toolbar with a separator dropdown and an "add
 * field" dropdown, placed above a panel that holds one removable label item per chosen field. That
 * panel is the only record of the selection: getSelectedFields reads its widgets in order.
 * updateAddField rebuilds the add dropdown after every change so it offers only fields not yet
 * chosen. Adding or removing an item fires a change event, and getValue builds a new DTO from the
 * separator and the panel each time it is called.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelItemValue;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class UserFormatConfigurationField extends Field<UserFormatConfigurationDTO> {
    /**
     * Limit on chosen fields; at this count addField returns early and updateAddField hides the
     * add dropdown.
     */
    private static final int MAX_FIELDS = 5;
    private List<ProfileField> allFields;
    private VerticalFlowPanel container;
    private SingleSelectionField<FormatSeparator> separator;
    private SingleSelectionField<ProfileField> addField;
    private FlowPanel fields;

    public UserFormatConfigurationField(final List<ProfileField> profileFields) {
        delegateNestedChangeHandlers = true;
        // Works on a copy so that removing the image and address fields below leaves the caller's
        // list untouched; those two are never offered.
        allFields = new ArrayList<ProfileField>(profileFields);
        allFields.remove(BasicProfileField.IMAGE);
        allFields.remove(BasicProfileField.ADDRESS);

        final LabelResolver<FormatSeparator> separatorLabelResolver = new LabelResolver<FormatSeparator>() {
            @Override
            public String resolveLabelFor(FormatSeparator value) {
                // The option label is the trimmed prefix followed directly by the trimmed suffix,
                // with nothing between them.
                return new StringBuilder().append(StringHelper.trim(value.getPrefix())).append(StringHelper.trim(value.getSuffix())).toString();
            }
        };

        separator = new SingleSelectionField<FormatSeparator>();
        separator.setOptionResolver(new ValueOptionResolver<FormatSeparator>(separatorLabelResolver));
        separator.setOptions(Arrays.asList(FormatSeparator.values()));
        separator.addChangeHandler(defaultChangeHandler());

        addField = new SingleSelectionField<ProfileField>();
        // The empty entry acts as the "add field" prompt; the resolver below marks that null
        // option unselectable, so the prompt itself can't be chosen as a value.
        addField.setAllowEmpty(true);
        addField.setEmptyLabel(Translation.message(SystemKeys.Configurations.USER_FORMAT_ADD_FIELD));
        addField.setOptionResolver(new ValueOptionResolver<ProfileField>() {
            @Override
            public Option<ProfileField> resolveOption(final ProfileField input) {
                final Option<ProfileField> option = super.resolveOption(input);
                if (input == null) {
                    option.setSelectable(false);
                }
                return option;
            }
        });
        // Choosing an option appends it straight away, with no separate confirm step.
        addField.addChangeHandler(event -> addField());

        fields = new FlowPanel();

        final HorizontalPanel toolbar = new HorizontalPanel();
        toolbar.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
        toolbar.add(new InlineLabel(Translation.message(SystemKeys.Configurations.USER_FORMAT_SEPARATOR)));
        toolbar.add(new Space());
        toolbar.add(separator);
        toolbar.add(new Space());
        toolbar.add(addField);

        container = new VerticalFlowPanel();
        container.add(toolbar);
        container.add(fields);

        initWidget(container);
    }

    public UserFormatConfigurationField(final String label, final List<ProfileField> allFields) {
        this(allFields);
        setLabel(label);
    }

    @Override
    public UserFormatConfigurationDTO getValue() {
        // Falls back to the first separator and writes it back into the dropdown, so the widget
        // shows the same separator that the returned value holds.
        if (separator.getValue() == null) {
            separator.setValue(FormatSeparator.values()[0]);
        }
        final UserFormatConfigurationDTO value = new UserFormatConfigurationDTO();
        value.setSeparator(separator.getValue());
        value.setProfileFields(getSelectedFields());
        return value;
    }

    protected LabelItemValue<ProfileField> createItemValue(final ProfileField field) {
        final LabelItemValue<ProfileField> itemValue = new LabelItemValue<ProfileField>(field);
        // Removal takes the item out of the panel first, so that updateAddField offers the removed
        // field again and reshows the dropdown if it had been hidden at the limit.
        itemValue.setOnRemove(record -> {
            fields.remove(itemValue);
            updateAddField();
            fireChangeEvent();
        });
        return itemValue;
    }

    @Override
    protected void doSetValue(final UserFormatConfigurationDTO value) {
        // A null value clears both the separator and the field list.
        separator.setValue(value == null ? null : value.getSeparator());
        fields.clear();
        if (value != null && value.getProfileFields() != null) {
            for (final ProfileField field : value.getProfileFields()) {
                fields.add(createItemValue(field));
            }
        }
        // Rebuilt after loading so that fields already in the value are left out of the add
        // options; a value with more than five fields is shown in full, and the dropdown stays
        // hidden.
        updateAddField();
    }

    protected List<ProfileField> getSelectedFields() {
        final List<ProfileField> selectedFields = new ArrayList<ProfileField>();
        for (int i = 0; i < fields.getWidgetCount(); i++) {
            // This cast holds because addField and doSetValue only ever put LabelItemValue widgets
            // into the panel.
            final LabelItemValue<ProfileField> itemValue = (LabelItemValue<ProfileField>) fields.getWidget(i);
            selectedFields.add(itemValue.getValue());
        }
        return selectedFields;
    }

    @Override
    protected void onValidationChanged() {
        // The same errors are shown on both inner widgets, because this field has no single input
        // of its own.
        separator.setValidationErrors(validationErrors);
        addField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return separator;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final UserFormatConfigurationDTO value) {
        // The read-only text formats each profile field and joins them with the separator, falling
        // back to DASH when no separator is set.
        if (value != null) {
            final List<String> fields = new ArrayList<String>();
            for (final ProfileField field : value.getProfileFields()) {
                fields.add(ClientFormatter.getInstance().format(field));
            }
            final FormatSeparator sep = ObjectHelper.defaultValue(value.getSeparator(), FormatSeparator.DASH);
            setViewWidgetText(viewWidget, sep.apply(fields));
        } else {
            setViewWidgetText(viewWidget, "");
        }
    }

    private void addField() {
        final ProfileField profileField = addField.getValue();
        // Ignores the prompt entry and any pick made once the limit is reached.
        if (profileField == null || fields.getWidgetCount() >= MAX_FIELDS) {
            return;
        }
        // Resets the dropdown to the prompt before adding, so the next pick starts from an empty
        // selection.
        addField.setValue(null);
        fields.add(createItemValue(profileField));
        updateAddField();
        fireChangeEvent();
    }

    private void updateAddField() {
        final List<ProfileField> availableFields = new ArrayList<ProfileField>(allFields);
        // For example, with 8 allowed fields and 3 chosen, the dropdown offers the remaining 5.
        availableFields.removeAll(getSelectedFields());
        addField.setOptions(availableFields);
        addField.getOptionList().setCursor(-1);
        // At 5 items the dropdown is hidden; removing one brings it down to 4 and shows it again.
        addField.setVisible(fields.getWidgetCount() < MAX_FIELDS);
    }
}
