/*
 * Builds the editor for a custom field definition. The constructor creates one widget per DTO
 * property, binds it, and places most of them in a main section and a validation section, with the
 * optional ones placed through addHidden. After construction, initialize must be called: it fills
 * a table mapping each field type to the optional controls and validators it uses, then applies
 * visibility for the loaded values. From then on, changes to the type, control, script and linked
 * entity selectors re-run the matching visibility logic, which shows only what the current type
 * needs and rebuilds the control options. Widgets for storage directories, scripts, linked
 * entities, uniqueness and value matching are created only when the data offers them, so they may
 * be null.
 */
package org.alnovel.client.app.system.fields;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.Fields;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * CF is the DTO being edited and D the data bundle that carries it together with the options the
 * selectors offer, such as types, directories, scripts and record types.
 */
public class BaseCustomFieldForm<CF extends CustomFieldDTO, D extends CustomFieldData<CF>> extends ConfigurationEntityDTOForm<CF, D> {

    /**
     * Drives nearly all visibility below, and becomes read-only once the field is saved.
     */
    private SingleSelectionField<CustomFieldType> type;
    /**
     * Created only when the data lists storage directories; otherwise null.
     */
    private SingleSelectionField<String> storageDirectories;
    /**
     * Created only for new fields or for saved fields of type LINKED_ENTITY.
     */
    private SingleSelectionField<LinkedEntityType> linkedEntityType;
    /**
     * Created only for new fields or for saved ones linked to records, so it can be null even when
     * linkedEntityType exists.
     */
    private SingleSelectionField<RecordTypeVO> linkedEntityRecordType;
    private TextField allSelectedLabel;
    private TextField pattern;
    /**
     * Not bound to a DTO property. It replaces valueMatch when values are supported but not
     * translated, and writes EXACT or TEXT straight into the model.
     */
    private BooleanField exactMatch;
    private RadioButtonGroupField<ValueMatch> valueMatch;
    private IntegerField decimalDigits;
    private SingleSelectionField<CustomFieldControl> control;
    private BooleanField expandedCategories;
    private BooleanField defaultBooleanValue;
    private BooleanField defaultDateToday;
    private DateField defaultDateValue;
    private AmountField defaultDecimalValue;
    private IntegerField defaultIntegerValue;
    private TextField defaultStringValue;
    private TextAreaField defaultTextValue;
    private RichTextField defaultRichTextValue;
    private SingleSelectionField<CustomFieldSize> size;
    private TextAreaField informationText;
    private IntegerField maxFiles;
    private CheckBoxGroupField<FileMimeType> allowedMimeTypes;
    private TextAreaField otherMimeTypes;

    // Validation details
    private TableFlowPanel.Section validationDetails;
    /**
     * Created only when the data supports values.
     */
    private BooleanField unique;
    private BooleanField required;
    private IntegerRangeField lengthConstraint;
    private IntegerRangeField integerValueRange;
    private DecimalRangeField decimalValueRange;
    private IntegerField maxWordSize;
    private BooleanField ignoreSanitizer;

    /**
     * Each script selector and its parameters field exist only when the data lists at least one
     * script of that kind.
     */
    private SingleSelectionField<CustomScriptVO> loadValuesScript;
    private TextAreaField loadValuesScriptParameters;
    private SingleSelectionField<CustomScriptVO> validationScript;
    private TextAreaField validationScriptParameters;

    /**
     * Holds, for one field type, the optional controls of the main section and the validators of
     * the validation section that the type uses.
     */
    private class TypeProperties {

        private List<Widget> controls;
        private List<Widget> validators;

        public TypeProperties(final List<Widget> controls, final List<Widget> validators) {
            // A null list becomes empty and null widgets are dropped, because several widgets are
            // only created conditionally; BOOLEAN, for example, passes null for both and ends up
            // with two empty lists.
            this.controls = CollectionHelper.orEmpty(controls).stream().filter(Objects::nonNull).collect(Collectors.toList());
            this.validators = CollectionHelper.orEmpty(validators).stream().filter(Objects::nonNull).collect(Collectors.toList());
        }

        /**
         * Returns the applicable controls
         */
        public List<Widget> getControls() {
            return controls;
        }

        /**
         * Returns the applicable validation
         */
        public List<Widget> getValidators() {
            return validators;
        }
    }

    /**
     * Empty until initCustomFieldControls runs from initialize, and updateFromSelectedType looks
     * the type up here, so it depends on that call having happened.
     */
    private Map<CustomFieldType, TypeProperties> types = new HashMap<CustomFieldType, TypeProperties>();
    /**
     * Union of every type's control list; a widget in it is hidden whenever the selected type's
     * list lacks it.
     */
    private Set<Widget> optionalWidgets = new HashSet<Widget>();
    /**
     * Union of every type's validator list, handled the same way for the validation section.
     */
    private Set<Widget> validationWidgets = new HashSet<Widget>();
    private final String savedInternalName;

    public BaseCustomFieldForm(final D data, final boolean showDetailsColumn) {
        super(data, showDetailsColumn);

        CF field = data.getDto();
        // Read once before any editing, so it keeps the internal name the field had when the form
        // was opened.
        savedInternalName = field.getInternalName();

        // This handler is shared by the type and control selectors. Enumerated types get a notice,
        // and other types clear it so it does not linger from an earlier choice. The script step
        // runs after the type update and rebuilds the control options once more. The linked record
        // type shows only for a field linked to records.
        ChangeHandler typeChangeHandler = new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                CustomFieldType selectedType = type.getValue();
                if (selectedType != null && selectedType.isEnumerated()) {
                    Notification.information(message(Fields.SAVE_ENUMERATED));
                } else {
                    Notification.hide();
                }
                updateFromSelectedType();
                onLoadValuesScriptChanged();
                // Re-evaluated here too, because the record type selector also depends on the
                // field type.
                onLinkedEntityTypeChanged();
            }
        };

        type = bind(CustomFieldDTO.TYPE, new SingleSelectionField<CustomFieldType>(message(Fields.TYPE)));
        type.addChangeHandler(typeChangeHandler);
        // Options come from the data, so only the types it offers can be picked.
        type.setOptions(data.getPossibleTypes());

        if (CollectionHelper.isNotEmpty(data.getStorageDirectories())) {
            final String fieldName = CustomFieldDTO.STORAGE_DIRECTORY.getName();
            storageDirectories = bind(fieldName, new SingleSelectionField<>(message(Fields.STORAGE_DIRECTORY)));
            storageDirectories.setEmptyLabel(message(GeneralKeys.Ui.STORAGE_DIRECTORY_DEFAULT));
            // An empty choice is allowed and shown with the default-directory label.
            storageDirectories.setAllowEmpty(true);
            storageDirectories.setOptions(data.getStorageDirectories());
        }

        // A new field may still become a linked entity, so it gets the selector; a saved field
        // only needs it when it already is one, since its type is locked below.
        if (field.isTransient() || field.getType() == CustomFieldType.LINKED_ENTITY) {
            final String fieldName = CustomFieldDTO.LINKED_ENTITY_TYPE.getName();
            linkedEntityType = bind(fieldName, new SingleSelectionField<LinkedEntityType>(message(Fields.LINKED_ENTITY_TYPE)));
            linkedEntityType.setOptions(Arrays.asList(LinkedEntityType.values()));
            linkedEntityType.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    onLinkedEntityTypeChanged();
                }
            });
            // The record type selector is needed for a new field or for a saved one already linked
            // to records.
            if (field.isTransient() || field.getLinkedEntityType() == LinkedEntityType.RECORD) {
                final String recordTypeFieldName = CustomFieldDTO.LINKED_ENTITY_RECORD_TYPE.getName();
                linkedEntityRecordType = bind(recordTypeFieldName, new SingleSelectionField<RecordTypeVO>(message(Fields.LINKED_ENTITY_RECORD_TYPE)));
                linkedEntityRecordType.setAllowEmpty(true);
                linkedEntityRecordType.setEmptyLabel(message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL));
                linkedEntityRecordType.setOptions(data.getPossibleLinkedEntityRecordTypes());
            }
        }

        expandedCategories = bind(CustomFieldDTO.EXPANDED_CATEGORIES, new BooleanField(message(Fields.EXPANDED_CATEGORIES)));
        allSelectedLabel = bind(CustomFieldDTO.ALL_SELECTED_LABEL, new TextField(message(Fields.ALL_SELECTED_LABEL)));
        allSelectedLabel.setSize(FieldSize.LARGE);
        pattern = bind(CustomFieldDTO.PATTERN, new TextField(message(Fields.PATTERN)));
        pattern.setSize(FieldSize.LARGE);

        if (data.isSupportsValues()) {
            if (data.isSupportsTranslatedValues()) {
                // With translated values, a radio group of all ValueMatch values is bound;
                // otherwise a single checkbox stands in for it.
                valueMatch = bind(CustomFieldDTO.VALUE_MATCH, new RadioButtonGroupField<ValueMatch>(message(Fields.VALUE_MATCH)));
                valueMatch.setOptions(Arrays.asList(ValueMatch.values()));
            } else {
                exactMatch = new BooleanField(message(Fields.EXACT_MATCH));
                // Since exactMatch is unbound, its starting state is set by hand: checked only
                // when the model holds EXACT.
                exactMatch.setValue(getModel().getValueMatch() == ValueMatch.EXACT);
                // Unchecking stores TEXT, so any other ValueMatch value the model held is replaced
                // on the first change.
                exactMatch.addChangeHandler(e -> getModel().setValueMatch(exactMatch.isChecked() ? ValueMatch.EXACT : ValueMatch.TEXT));                
            }
        }

        decimalDigits = bind(CustomFieldDTO.DECIMAL_DIGITS, new IntegerField(message(Fields.DECIMAL_DIGITS)));
        decimalDigits.setMaxValue(BigDecimalHelper.MAX_SCALE);
        decimalDigits.setRequired(true);
        // Keeps the default value and value range editors at the scale the digits field gives. A
        // cleared, null value leaves them at their previous scale. The lambda reads fields
        // assigned further down, which works because it only runs on later change events.
        decimalDigits.addChangeHandler(e -> {
            Integer decimals = decimalDigits.getValue();
            if (decimals != null) {
                defaultDecimalValue.setDecimalDigits(decimals);
                decimalValueRange.setDecimalDigits(decimals);
            }
        });
        
        control = bind(CustomFieldDTO.CONTROL, new SingleSelectionField<CustomFieldControl>(message(Fields.CONTROL)));
        // Sharing the type handler means a control change re-runs the whole visibility update,
        // which for example decides whether size shows.
        control.addChangeHandler(typeChangeHandler);

        defaultBooleanValue = bind(CustomFieldDTO.DEFAULT_BOOLEAN_VALUE, new BooleanField(message(Fields.DEFAULT_VALUE)));
        defaultDateToday = bind(CustomFieldDTO.DEFAULT_DATE_TODAY, new BooleanField(message(Fields.DEFAULT_DATE_TODAY)));
        // defaultDateValue is assigned on the next line; the lambda only reads it once the box is
        // toggled.
        defaultDateToday.addChangeHandler(e -> setVisible(defaultDateValue, !defaultDateToday.isChecked()));
        defaultDateValue = bind(CustomFieldDTO.DEFAULT_DATE_VALUE, new DateField(message(Fields.DEFAULT_VALUE)));

        defaultDecimalValue = new AmountField(message(Fields.DEFAULT_VALUE));
        // A new field may have no digits yet, in which case no scale is set here and the digits
        // handler sets one later.
        if(field.getDecimalDigits() != null) {
            defaultDecimalValue.setDecimalDigits(field.getDecimalDigits());
        }
        bind(CustomFieldDTO.DEFAULT_DECIMAL_VALUE, defaultDecimalValue);

        defaultIntegerValue = new IntegerField(message(Fields.DEFAULT_VALUE));
        defaultIntegerValue.setMaxValue(Integer.MAX_VALUE);
        bind(CustomFieldDTO.DEFAULT_INTEGER_VALUE, defaultIntegerValue);

        defaultStringValue = bind(CustomFieldDTO.DEFAULT_STRING_VALUE, new TextField(message(Fields.DEFAULT_VALUE)));
        defaultStringValue.setSize(FieldSize.LARGE);
        defaultTextValue = bind(CustomFieldDTO.DEFAULT_TEXT_VALUE, new TextAreaField(message(Fields.DEFAULT_VALUE)));
        defaultTextValue.setSize(FieldSize.FULL);
        defaultRichTextValue = bind(CustomFieldDTO.DEFAULT_RICH_TEXT_VALUE, new RichTextField(message(Fields.DEFAULT_VALUE)));

        size = bind(CustomFieldDTO.SIZE, new SingleSelectionField<CustomFieldSize>(message(Fields.SIZE)));
        size.setOptions(Arrays.asList(CustomFieldSize.values()));

        informationText = bind(CustomFieldDTO.INFORMATION_TEXT, new TextAreaField(message(Fields.INFORMATION_TEXT)));

        // Uniqueness is only offered when the data supports values, so unique stays null
        // otherwise.
        if (data.isSupportsValues()) {
            unique = bind(CustomFieldDTO.UNIQUE, new BooleanField(message(Fields.UNIQUE)));
        }
        required = bind(CustomFieldDTO.REQUIRED, new BooleanField(message(Fields.REQUIRED)));
        lengthConstraint = bind(CustomFieldDTO.LENGTH_CONSTRAINT, new IntegerRangeField(message(Fields.LENGTH_CONSTRAINT)));

        integerValueRange = new IntegerRangeField(message(Fields.VALUE_RANGE));
        integerValueRange.setMaxValue(Integer.MAX_VALUE);
        bind(CustomFieldDTO.INTEGER_VALUE_RANGE, integerValueRange);
        decimalValueRange = new DecimalRangeField(message(Fields.VALUE_RANGE));
        if(field.getDecimalDigits() != null) {
            decimalValueRange.setDecimalDigits(field.getDecimalDigits());
        }
        bind(CustomFieldDTO.DECIMAL_VALUE_RANGE, decimalValueRange);
        
        maxWordSize = bind(CustomFieldDTO.MAX_WORD_SIZE, new IntegerField(message(Fields.MAX_WORD_SIZE)));
        ignoreSanitizer = bind(CustomFieldDTO.IGNORE_SANITIZER, new BooleanField(message(Fields.IGNORE_SANITIZER)));

        maxFiles = bind(CustomFieldDTO.MAX_FILES, new IntegerField(message(Fields.MAX_FILES)));
        maxFiles.setRequired(true);
        allowedMimeTypes = bind(CustomFieldDTO.ALLOWED_MIME_TYPES, new CheckBoxGroupField<>(message(Fields.ALLOWED_MIME_TYPES)));
        allowedMimeTypes.setOptions(Arrays.asList(FileMimeType.values()));
        allowedMimeTypes.setRequired(true);
        // The free-text mime types are shown only while OTHERS is selected. updateFromSelectedType
        // repeats this check, on top of the type table.
        allowedMimeTypes.addChangeHandler(e -> setVisible(otherMimeTypes, allowedMimeTypes.getValue().contains(FileMimeType.OTHERS)));
        otherMimeTypes = bind(CustomFieldDTO.OTHER_MIME_TYPES, new TextAreaField(message(Fields.OTHER_MIME_TYPES)));
        otherMimeTypes.setRequired(true);

        if (CollectionHelper.isNotEmpty(data.getLoadValuesScripts())) {
            final String fieldName = CustomFieldDTO.LOAD_VALUES_SCRIPT.getName();
            loadValuesScript = bind(fieldName, new SingleSelectionField<CustomScriptVO>(message(Fields.LOAD_VALUES_SCRIPT)));
            // An empty choice is allowed and shown as none; updateFromSelectedType makes a choice
            // required only for DYNAMIC_SELECTION.
            loadValuesScript.setAllowEmpty(true);
            loadValuesScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            loadValuesScript.setOptions(data.getLoadValuesScripts());
            loadValuesScript.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    onLoadValuesScriptChanged();
                }
            });
            // The parameters are shown only while a script is selected, which
            // onLoadValuesScriptChanged keeps up to date.
            loadValuesScriptParameters = bind(CustomFieldDTO.LOAD_VALUES_SCRIPT_PARAMETERS,
                    new TextAreaField(message(Fields.LOAD_VALUES_SCRIPT_PARAMETERS)));
        }
        if (CollectionHelper.isNotEmpty(data.getValidationScripts())) {
            final String fieldName = CustomFieldDTO.VALIDATION_SCRIPT.getName();
            validationScript = bind(fieldName, new SingleSelectionField<CustomScriptVO>(message(Fields.VALIDATION_SCRIPT)));
            validationScript.setAllowEmpty(true);
            validationScript.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            validationScript.setOptions(data.getValidationScripts());
            validationScript.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    onValidationScriptChanged();
                }
            });
            validationScriptParameters = bind(CustomFieldDTO.VALIDATION_SCRIPT_PARAMETERS,
                    new TextAreaField(message(Fields.VALIDATION_SCRIPT_PARAMETERS)));
        }
        name.setLabel(message(Fields.NAME));

        // Placement order sets the layout; the widgets placed with addHidden are the ones whose
        // visibility the type logic sets later.
        add(name);
        add(internalName);
        add(type);
        // Placed without a null check, unlike the conditional widgets that follow.
        add(storageDirectories);
        if (linkedEntityType != null) {
            addHidden(linkedEntityType);
        }
        if (linkedEntityRecordType != null) {
            addHidden(linkedEntityRecordType);
        }
        if (loadValuesScript != null) {
            add(loadValuesScript);
            // Placed hidden because parameters make sense only once a script is picked.
            addHidden(loadValuesScriptParameters);
        }
        addHidden(pattern);
        if(exactMatch != null) {
            addHidden(exactMatch);
        }
        if (valueMatch != null) {
            addHidden(valueMatch);
        }
        // Placed in the main section, but its visibility comes from the DECIMAL validator list,
        // not the control list.
        addHidden(decimalDigits);
        addHidden(control);
        addHidden(expandedCategories);
        addHidden(allSelectedLabel);
        addHidden(defaultBooleanValue);
        addHidden(defaultDateToday);
        addHidden(defaultDateValue);
        addHidden(defaultDecimalValue);
        addHidden(defaultIntegerValue);
        addHidden(defaultStringValue);
        addHidden(defaultTextValue);
        addHidden(defaultRichTextValue);
        addHidden(size);
        add(description);
        add(informationText);

        // Closes the main section and opens the validation one; the returned section is kept so
        // updateFromSelectedType can hide it as a whole.
        endSection();
        validationDetails = startSection(message(Fields.VALIDATION_DETAILS));
        if(unique != null) {
            addHidden(unique);    
        }        
        add(required);
        addHidden(lengthConstraint);
        addHidden(integerValueRange);
        addHidden(decimalValueRange);
        addHidden(maxWordSize);
        addHidden(ignoreSanitizer);
        addHidden(maxFiles);
        addHidden(allowedMimeTypes);
        addHidden(otherMimeTypes);
        if (validationScript != null) {
            // Shown whenever validation scripts exist, but it still disappears with its section
            // when no validator is visible.
            add(validationScript);
            add(validationScriptParameters);
        }
        endSection();

        if (field.isPersistent()) {
            // Don't allow changing type or linked entity type
            setReadOnly(type, true);
            if (linkedEntityType != null) {
                setReadOnly(linkedEntityType, true);
            }
        }
    }

    /**
     * Returns the internal name captured at construction, not the current value of the internal
     * name field.
     */
    public String getSavedInternalName() {
        return savedInternalName;
    }

    /**
     * Call once after construction, so the type table exists before any visibility update; the
     * table is built first, then the type, script and linked entity rules are applied to the
     * loaded values.
     */
    public void initialize() {
        initCustomFieldControls();
        updateFromSelectedType();
        onValidationScriptChanged();
        onLoadValuesScriptChanged();
        onLinkedEntityTypeChanged();
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }

    @Override
    protected boolean isInternalNameRequired() {
        return true;
    }

    /**
     * Uses the type selector's value; a type must be selected, since the overload dereferences it.
     */
    protected final void updateFromSelectedType() {
        updateFromSelectedType(type.getValue());
    }

    /**
     * Applies the rules for the given type. Order matters: the two table loops run first and the
     * specific rules after them overwrite some results. For DECIMAL with no script selected, the
     * table shows loadValuesScriptParameters and allSelectedLabel, then the later rules hide the
     * parameters and keep allSelectedLabel only if DECIMAL is enumerated.
     */
    protected void updateFromSelectedType(final CustomFieldType type) {
        // Rebuilds the control options first, so the size rule below reads the control after its
        // options are reset for this type.
        updateControl(type);

        // The type must have an entry, which holds only after initialize has run.
        TypeProperties properties = types.get(type);

        // Show only the necessary optional controls for the type
        List<Widget> controls = CollectionHelper.orEmpty(properties.getControls());
        // With STRING selected, pattern shows; switching to INTEGER hides it, since pattern is in
        // the union but not in INTEGER's list.
        for (Widget widget : optionalWidgets) {
            boolean visible = controls.contains(widget);
            setVisible(widget, visible);
        }

        // Update the field size visibility
        setVisible(size, control.getValue().isUseSize() && type.isUseSize());

        boolean hasLoadValuesScript = false;
        if (loadValuesScript != null) {
            hasLoadValuesScript = loadValuesScript.getValue() != null;

            // A script is mandatory only for DYNAMIC_SELECTION, which needs one to get its values.
            loadValuesScript.setRequired(type == CustomFieldType.DYNAMIC_SELECTION);
            // Overrides the table, which listed the parameters for several types: they show only
            // while a script is selected.
            setVisible(loadValuesScriptParameters, hasLoadValuesScript);
        }
        // Categories can be expanded only for enumerated types, and only if the data offers value
        // categories.
        setVisible(expandedCategories, type.isEnumerated()
                && CollectionHelper.isNotEmpty(((CustomFieldData<?>) data).getPossibleValueCategories()));
        // Overrides the table as well: the label shows for enumerated types or once a load-values
        // script is chosen.
        setVisible(allSelectedLabel, type.isEnumerated() || hasLoadValuesScript);

        boolean showValidationSection = false;
        List<Widget> validators = CollectionHelper.orEmpty(properties.getValidators());
        for (Widget widget : validationWidgets) {
            boolean visible = validators.contains(widget);

            if (widget == otherMimeTypes) {
                // This is a special case. The visibility for the "other mime types" relies on another field
                visible = visible && allowedMimeTypes.getValue().contains(FileMimeType.OTHERS);
            }

            setVisible(widget, visible);

            // A single visible validator is enough to show the section. Every type in the table
            // except BOOLEAN lists required, so only BOOLEAN hides the whole section.
            if (visible) {
                showValidationSection = true;
            }
        }
        validationDetails.setVisible(showValidationSection);

        // Set the default value visibilities
        setVisible(defaultBooleanValue, type == CustomFieldType.BOOLEAN);
        setVisible(defaultDateToday, type == CustomFieldType.DATE);
        // The fixed date stays hidden while the default is today.
        setVisible(defaultDateValue, type == CustomFieldType.DATE && !defaultDateToday.isChecked());
        setVisible(defaultDecimalValue, type == CustomFieldType.DECIMAL);
        setVisible(defaultIntegerValue, type == CustomFieldType.INTEGER);
        setVisible(defaultStringValue, type == CustomFieldType.STRING);
        setVisible(defaultTextValue, type == CustomFieldType.TEXT);
        setVisible(defaultRichTextValue, type == CustomFieldType.RICH_TEXT);

        // The storage directory matters only for binary types.
        setVisible(storageDirectories, type.isBinary());

    }

    /**
     * Fills the type table and the two union sets. Widgets never created are null here and
     * TypeProperties drops them, so an unavailable feature is left out of every list. A type
     * missing from the table cannot be handled by updateFromSelectedType.
     */
    @SuppressWarnings("unchecked")
    private void initCustomFieldControls() {

        // STRING uses the most optional controls, including the pattern and both value match
        // widgets, of which at most one exists.
        types.put(CustomFieldType.STRING, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel, pattern, exactMatch, valueMatch }),

                Arrays.asList(new Widget[] { required, unique, lengthConstraint, maxWordSize, ignoreSanitizer })));

        types.put(CustomFieldType.TEXT, new TypeProperties(

                Arrays.asList(new Widget[] { valueMatch }),

                Arrays.asList(new Widget[] { required, maxWordSize, ignoreSanitizer })));

        types.put(CustomFieldType.RICH_TEXT, new TypeProperties(

                Arrays.asList(new Widget[] { valueMatch }),

                Arrays.asList(new Widget[] { required, maxWordSize, ignoreSanitizer })));

        types.put(CustomFieldType.SINGLE_SELECTION, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        types.put(CustomFieldType.DYNAMIC_SELECTION, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        types.put(CustomFieldType.MULTI_SELECTION, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        types.put(CustomFieldType.INTEGER, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required, unique, integerValueRange })));

        types.put(CustomFieldType.DECIMAL, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required, decimalDigits, decimalValueRange })));

        types.put(CustomFieldType.DATE, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        // BOOLEAN has no optional controls or validators, so both lists end up empty and the
        // validation section hides.
        types.put(CustomFieldType.BOOLEAN, new TypeProperties(
                null,
                null));

        types.put(CustomFieldType.URL, new TypeProperties(

                Arrays.asList(new Widget[] { loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        // LINKED_ENTITY is the only type listing linkedEntityType, so the linked type selector
        // hides for all others.
        types.put(CustomFieldType.LINKED_ENTITY, new TypeProperties(

                Arrays.asList(new Widget[] { linkedEntityType, loadValuesScript, loadValuesScriptParameters, allSelectedLabel }),

                Arrays.asList(new Widget[] { required })));

        // FILE and IMAGE use no main-section controls. For FILE, otherMimeTypes is also gated on
        // OTHERS being selected.
        types.put(CustomFieldType.FILE, new TypeProperties(
                null,

                Arrays.asList(new Widget[] { required, maxFiles, allowedMimeTypes, otherMimeTypes })));

        types.put(CustomFieldType.IMAGE, new TypeProperties(
                null,

                Arrays.asList(new Widget[] { required, maxFiles })));

        // When you add a new CustomFieldType, please add the OptionalFields settings above

        for (TypeProperties props : types.values()) {
            // The sets drop duplicates: required, listed by every type but BOOLEAN, is held once.
            CollectionHelper.orEmpty(props.getControls()).forEach(optionalWidgets::add);
            CollectionHelper.orEmpty(props.getValidators()).forEach(validationWidgets::add);
        }
    }

    /**
     * The record type shows only for a LINKED_ENTITY field linked to RECORD; without a linked type
     * selector there is nothing to toggle.
     */
    private void onLinkedEntityTypeChanged() {
        if (linkedEntityType != null) {
            setVisible(linkedEntityRecordType, type.getValue() == CustomFieldType.LINKED_ENTITY && linkedEntityType.getValue() == LinkedEntityType.RECORD);
        }
    }

    /**
     * Selecting or clearing a script changes which controls are possible, so the options are
     * rebuilt and the parameters follow the script choice.
     */
    private void onLoadValuesScriptChanged() {
        if(loadValuesScript!=null) {
            updateControl(type.getValue());
            boolean hasScript = loadValuesScript.getValue() != null;
            setVisible(loadValuesScriptParameters, hasScript);
        }
    }

    /**
     * The validation script parameters show only while a validation script is selected.
     */
    private void onValidationScriptChanged() {
        if(validationScript!=null) {
            boolean hasScript = validationScript.getValue() != null;
            setVisible(validationScriptParameters, hasScript);
        }
    }

    /**
     * Asks the type for its possible controls, given whether a load-values script is selected,
     * resets the options and puts the model's control back into the selector. With one possible
     * control the selector hides, as there is nothing to choose.
     */
    private void updateControl(CustomFieldType type) {
        boolean hasLoadValuesScript = loadValuesScript != null && loadValuesScript.getValue() != null;
        List<CustomFieldControl> possibleControls = type.getPossibleControls(hasLoadValuesScript);
        control.setOptions(possibleControls);
        control.setValue(getModel().getControl());
        setVisible(control, possibleControls.size() > 1);
    }
}
