/*
 * Lets a field be switched on and off by a check box placed before it, with the off state giving a
 * null value. The constructor puts the check box, the disabled text and the wrapped field in one
 * panel. update() then shows either the text or the wrapped field, following the check box, after
 * each change. Value, focus and validation errors pass through to the wrapped field. Its value is
 * read only while the box is checked, so the wrapped field keeps its last value while hidden.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Wraps a field with a check box: while unchecked, the wrapped field is hidden, a text is shown
 * instead, and the value is null
 */
public class CheckBoxWrapperField<T> extends Field<T> {

    private Field<T> wrapped;
    private BooleanField enabledField;
    private Label text;

    public CheckBoxWrapperField(final Field<T> wrapped) {
        this(null, wrapped);
    }

    /**
     * Without a text, an empty label is shown while unchecked.
     */
    public CheckBoxWrapperField(final String textWhenDisabled, final Field<T> wrapped) {
        this.wrapped = wrapped;
        enabledField = new BooleanField();
        text = new Label(textWhenDisabled == null ? "" : textWhenDisabled);
        text.setStyleName("checkBoxWrapperField-text");
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("checkBoxWrapperField");
        panel.add(enabledField);
        panel.add(text);
        panel.add(wrapped);
        delegateNestedChangeHandlers = true;
        initWidget(panel);
        // The wrapper takes the wrapped field's label, so a form shows a single label for both.
        setLabel(wrapped.getLabel());
        // Toggling the box fires a change on the wrapper and then on the wrapped field, so
        // listeners of either see the value switch between null and the wrapped value. Focus moves
        // into the wrapped field only when it has just been shown.
        enabledField.addChangeHandler(event -> {
            update();
            if (enabledField.isChecked()) {
                wrapped.setFocus(true);
            }
            fireChangeEvent();
            fireChangeEventOnWrapped();
        });
        wrapped.addChangeHandler(event -> {
            if (event.getSource() == wrapped) {
                fireChangeEvent();
            }
        });
        // Applies the visibility for the check box's starting state.
        update();
    }

    @Override
    public void clearAndUpdate() {
        // Clears the wrapped field as well, since its value is kept while the box is unchecked.
        wrapped.clear();
        super.clearAndUpdate();
    }

    /**
     * Returns the check box
     */
    public BooleanField getEnabledField() {
        return enabledField;
    }

    public String getText() {
        return text.getText();
    }

    /**
     * Returns the wrapped value while checked, or null
     */
    @Override
    public T getValue() {
        return enabledField.isChecked() ? wrapped.getValue() : null;
    }

    public Field<T> getWrapped() {
        return wrapped;
    }

    /**
     * Returns whether the check box is checked
     */
    @Override
    public boolean isEnabled() {
        return enabledField.isChecked();
    }

    /**
     * Checks or unchecks the check box
     */
    @Override
    public void setEnabled(final boolean enabled) {
        // Here enabled means checked, so disabling this field also makes getValue return null.
        enabledField.setValue(enabled);
        update();
    }

    /**
     * Sets the text shown while unchecked
     */
    public void setText(final String text) {
        this.text.setText(text);
    }

    @Override
    protected void doSetValue(final T value) {
        wrapped.setValue(value);
        // The box is checked only for a non-null value that is not an empty collection. For
        // example, setting an empty list stores it in the wrapped field but leaves the box
        // unchecked, so getValue then returns null.
        enabledField.setValue(value != null && !isEmpty(value));
        update();
    }

    /**
     * Fires the change events of the wrapped field, after the check box changed
     */
    protected void fireChangeEventOnWrapped() {
        wrapped.fireChangeEvent();
    }

    @Override
    protected void onValidationChanged() {
        wrapped.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the check box while the wrapped field is hidden.
        return enabledField.isChecked() ? wrapped.resolveFocusableElement() : enabledField.getCheckBox();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        // A null value, which getValue gives while unchecked, shows the disabled text. Otherwise
        // the wrapped field renders its own view, and its HTML is copied when both view widgets
        // hold HTML.
        if (value == null) {
            setViewWidgetText(viewWidget, text.getText());
        } else {
            wrapped.updateViewWidget();
            // Clearing first means a view widget without HTML support ends up empty rather than
            // keeping old text.
            setViewWidgetText(viewWidget, null);
            final Widget wrappedView = wrapped.getViewWidget();
            if (viewWidget instanceof com.google.gwt.user.client.ui.HasHTML && wrappedView instanceof com.google.gwt.user.client.ui.HasHTML) {
                ((com.google.gwt.user.client.ui.HasHTML) viewWidget).setHTML(((com.google.gwt.user.client.ui.HasHTML) wrappedView).getHTML());
            }
        }
    }

    private boolean isEmpty(final Object value) {
        // Only collections count as empty; an empty string still checks the box.
        return value instanceof java.util.Collection<?> && ((java.util.Collection<?>) value).isEmpty();
    }

    private void update() {
        final boolean checked = enabledField.isChecked();
        wrapped.setVisible(checked);
        text.setVisible(!checked);
    }
}
