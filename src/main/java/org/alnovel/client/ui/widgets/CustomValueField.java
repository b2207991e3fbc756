/*
 * Edits one custom field value. The constructor picks an editor from the field's type and control,
 * and setEditor links that editor to the value through two closures. read copies the bound value
 * into the editor, and write copies the editor's value back. write runs on each editor change and
 * again in getValue. doSetValue swaps the bound object, creating an empty one for null, and then
 * calls read. Enabling, focus and validation errors are passed on to the editor.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field for the value of a custom field, with an editor suited to the field's type and control.
 * Each change is written to the value it is bound to.
 */
public class CustomValueField extends Field<CustomFieldValueDTO> {

    private final CustomFieldDetailedVO customField;
    private final SimplePanel container = new SimplePanel();
    /**
     * Replaced by doSetValue and changed in place by write.
     */
    private CustomFieldValueDTO value;
    private Field<?> editor;
    /**
     * Assigned by setEditor, so initEditor must have run before getValue or doSetValue uses them.
     */
    private Runnable read;
    private Runnable write;

    public CustomValueField(final CustomFieldDetailedVO customField) {
        super(customField.getName());
        this.customField = customField;
        delegateNestedChangeHandlers = true;
        setName(customField.getInternalName());
        setRequired(customField.isRequired());
        // The value must exist before initEditor, because setEditor reads it at once.
        value = CustomFieldHelper.newFieldValue(customField);
        container.setStyleName("customValueField");
        initWidget(container);
        initEditor();
        if (StringHelper.isNotBlank(customField.getInformationText())) {
            setDetailsWidget(new InformationIcon(customField.getName(), customField.getInformationText()));
        }
    }

    /**
     * Edits the given value, writing each change to it
     */
    public void bind(final CustomFieldValueDTO value) {
        // doSetValue keeps the given object rather than a copy, and write changes it in place.
        setValue(value);
    }

    /**
     * Returns the value being edited
     */
    public CustomFieldValueDTO getBoundValue() {
        return value;
    }

    public CustomFieldDetailedVO getCustomField() {
        return customField;
    }

    public Field<?> getEditor() {
        return editor;
    }

    /**
     * Returns the text field of a field edited as a text, or null
     */
    public TextField getTextField() {
        return editor instanceof TextField ? (TextField) editor : null;
    }

    @Override
    public CustomFieldValueDTO getValue() {
        // Writes the editor's current value into the bound object first, so the result matches the
        // editor even if no change event has run since.
        write.run();
        return value;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The editor holds the input, so it is enabled or disabled along with this field.
        editor.setEnabled(enabled);
    }

    @Override
    protected void doSetValue(final CustomFieldValueDTO value) {
        // A null value is replaced by a new empty value for this custom field, so read and write
        // always have an object to work on.
        this.value = value == null ? CustomFieldHelper.newFieldValue(customField) : value;
        read.run();
    }

    @Override
    protected Widget initViewWidget() {
        return new SimplePanel();
    }

    @Override
    protected void onValidationChanged() {
        editor.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return editor;
    }

    /**
     * Shows the widget that WebCustomFieldHelper builds for the value, inside the panel from
     * initViewWidget.
     */
    @Override
    protected void updateViewWidget(final Widget viewWidget, final CustomFieldValueDTO value) {
        ((SimplePanel) viewWidget).setWidget(WebCustomFieldHelper.getViewWidget(value).getWidget());
    }

    private void initEditor() {
        final CustomFieldControl control = customField.getControl();
        // Each case links the editor to the DTO property for its type. Selection values are held
        // as a set, so single choices are unwrapped with first and wrapped back with singleton.
        switch (customField.getType()) {
            case BOOLEAN:
                setEditor(new BooleanField(), CustomFieldValueDTO::getBooleanValue, CustomFieldValueDTO::setBooleanValue);
                break;
            case DATE:
                setEditor(new DateField(), dto -> WebCustomFieldHelper.toDateTime(dto.getDateValue()), (dto, date) -> dto.setDateValue(WebCustomFieldHelper.toDateWrapper(date)));
                break;
            case DECIMAL:
                // Without configured decimal digits, the amount uses 2.
                final Integer digits = customField.getDecimalDigits();
                setEditor(new AmountField(AmountField.Signal.ALLOW_CHOICE, null, digits == null ? 2 : digits), CustomFieldValueDTO::getDecimalValue,
                        CustomFieldValueDTO::setDecimalValue);
                break;
            case INTEGER:
                setEditor(new IntegerField(), CustomFieldValueDTO::getIntegerValue, CustomFieldValueDTO::setIntegerValue);
                break;
            case SINGLE_SELECTION:
                if (control == CustomFieldControl.RADIO) {
                    final RadioButtonGroupField<CustomFieldPossibleValueVO> radio = new RadioButtonGroupField<>();
                    radio.setOptions(customField.getPossibleValues());
                    setEditor(radio, dto -> first(dto.getEnumeratedValues()), (dto, selected) -> dto.setEnumeratedValues(singleton(selected)));
                } else {
                    // The selection allows an empty choice only when the custom field is not
                    // required.
                    final SingleSelectionField<CustomFieldPossibleValueVO> single = new SingleSelectionField<>(!customField.isRequired());
                    single.setOptions(customField.getPossibleValues());
                    setEditor(single, dto -> first(dto.getEnumeratedValues()), (dto, selected) -> dto.setEnumeratedValues(singleton(selected)));
                }
                break;
            case MULTI_SELECTION:
                if (control == CustomFieldControl.CHECKBOX) {
                    final CheckBoxGroupField<CustomFieldPossibleValueVO> checkBoxes = new CheckBoxGroupField<>();
                    checkBoxes.setOptions(customField.getPossibleValues());
                    // copy puts the selection into a new LinkedHashSet, keeping the editor's order
                    // without sharing its collection.
                    setEditor(checkBoxes, CustomFieldValueDTO::getEnumeratedValues, (dto, selected) -> dto.setEnumeratedValues(copy(selected)));
                } else {
                    final MultiSelectionField<CustomFieldPossibleValueVO> multi = new MultiSelectionField<>();
                    multi.setOptions(customField.getPossibleValues());
                    setEditor(multi, CustomFieldValueDTO::getEnumeratedValues, (dto, selected) -> dto.setEnumeratedValues(copy(selected)));
                }
                break;
            case RICH_TEXT:
                setEditor(new RichTextField(null), CustomFieldValueDTO::getRichTextValue, CustomFieldValueDTO::setRichTextValue);
                break;
            case TEXT:
                if (control == CustomFieldControl.RICH_EDITOR) {
                    setEditor(new RichTextField(null), CustomFieldValueDTO::getTextValue, CustomFieldValueDTO::setTextValue);
                } else {
                    setEditor(new TextAreaField(), CustomFieldValueDTO::getTextValue, CustomFieldValueDTO::setTextValue);
                }
                break;
            case URL:
                setEditor(new UrlField(null), CustomFieldValueDTO::getStringValue, CustomFieldValueDTO::setStringValue);
                break;
            case FILE:
                setEditor(new TempFileUploadField(null), dto -> first(dto.getFileValues()),
                        (dto, file) -> dto.setFileValues(file == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(file))));
                break;
            case IMAGE:
                final TempImageUploadField image = new TempImageUploadField(TempImageTarget.CUSTOM_VALUE);
                image.setCustomField(customField);
                // An upload is added to the existing images rather than replacing them, bounded by
                // the field's most files.
                setEditor(image, dto -> first(dto.getImageValues()), (dto, uploaded) -> addImage(dto, uploaded, customField.getMaxFiles()));
                break;
            case LINKED_ENTITY:
                if (customField.getLinkedEntityType() == LinkedEntityType.USER) {
                    // The stored id becomes a UserVO for the editor, and the chosen user's id is
                    // written back; no user stores null.
                    setEditor(new UserSelectionField(), dto -> dto.getLinkedEntityId() == null ? null : new UserVO(dto.getLinkedEntityId()),
                            (dto, user) -> dto.setLinkedEntityId(user == null ? null : user.getId()));
                } else {
                    // Other linked entities are shown as text only: the writer does nothing, so
                    // write leaves the reference value untouched.
                    setEditor(new LabelField(null), CustomFieldValueDTO::getReferenceValue, (dto, text) -> {
                    });
                }
                break;
            default:
                // Any other type is edited as text, masked by the field's pattern when it has one.
                final String pattern = customField.getPattern();
                setEditor(StringHelper.isBlank(pattern) ? new TextField() : new MaskedField(pattern), CustomFieldValueDTO::getStringValue,
                        CustomFieldValueDTO::setStringValue);
                break;
        }
    }

    /**
     * Adds the uploaded image; when the field already holds its most images, it replaces the first
     */
    private static void addImage(final CustomFieldValueDTO dto, final ImageVO image, final Integer maxFiles) {
        // An image without an id is ignored.
        if (image == null || image.getId() == null) {
            return;
        }
        final List<ImageVO> images = dto.getImageValues() == null ? new ArrayList<>() : new ArrayList<>(dto.getImageValues());
        if (!images.contains(image)) {
            // Example: with maxFiles 2 and images [A, B], uploading C removes A and gives [B, C].
            // Uploading B again leaves the list unchanged. The isEmpty check means nothing is
            // removed from an empty list even when maxFiles is 0.
            if (maxFiles != null && !images.isEmpty() && images.size() >= maxFiles) {
                images.remove(0);
            }
            images.add(image);
        }
        dto.setImageValues(images);
    }

    private static <T> Set<T> copy(final Collection<T> values) {
        // Null gives an empty set; otherwise a LinkedHashSet keeps the given order.
        return values == null ? new HashSet<>() : new LinkedHashSet<>(values);
    }

    private static <T> T first(final Collection<T> values) {
        // The element returned follows the collection's iteration order.
        return values == null || values.isEmpty() ? null : values.iterator().next();
    }

    @SuppressWarnings("unchecked")
    private <V> void setEditor(final Field<V> editor, final Function<CustomFieldValueDTO, V> reader, final BiConsumer<CustomFieldValueDTO, V> writer) {
        this.editor = editor;
        // Both closures read this.value when they run, not when they are created, so they follow
        // the object that doSetValue swaps in.
        read = () -> editor.setValue(reader.apply(value));
        write = () -> writer.accept(value, editor.getValue());
        // The value is written before the change is fired, so listeners calling getValue or
        // getBoundValue see the edit.
        editor.addChangeHandler(event -> {
            write.run();
            fireChangeEvent();
        });
        container.setWidget(editor);
        // Loads the current bound value into the new editor.
        read.run();
    }

    private static <T> Set<T> singleton(final T value) {
        // Null gives an empty set, so clearing a single choice clears the stored selection.
        return value == null ? new HashSet<>() : new HashSet<>(Collections.singleton(value));
    }
}
