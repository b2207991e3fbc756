/*
 * Wraps a GWT check box as a Boolean field whose value is never null: reading maps an unset box to
 * false, and writing maps null to unchecked. This field's change events come from the check box's
 * value change events, and the read-only view shows a translated yes or no.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * A check box field
 */
public class BooleanField extends Field<Boolean> {

    private CheckBox checkBox;

    public BooleanField() {
        checkBox = new CheckBox();
        checkBox.setStylePrimaryName("booleanField");
        // The check box fires value change events; they are turned into this field's change events
        checkBox.addValueChangeHandler(event -> fireChangeEvent());
        delegateNestedChangeHandlers = true;
        initWidget(checkBox);
    }

    public BooleanField(final MessageKey label) {
        this(Translation.message(label));
    }

    public BooleanField(final String label) {
        this();
        setLabel(label);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Returns whether the box is checked. Never null.
     */
    @Override
    public Boolean getValue() {
        // A null from the check box reads as false.
        return Boolean.TRUE.equals(checkBox.getValue());
    }

    public boolean isChecked() {
        // getValue never returns null, so unboxing here never throws.
        return getValue();
    }

    public void setChecked(final boolean checked) {
        setValue(checked);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    @Override
    public void setTitle(final String title) {
        // The tooltip is put on the check box itself, without calling the inherited setter.
        checkBox.setTitle(title);
    }

    @Override
    protected void doSetValue(final Boolean value) {
        // null unchecks the box, so setValue(null) then reads back as false.
        checkBox.setValue(Boolean.TRUE.equals(value));
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return checkBox;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Boolean value) {
        // null shows no text, so only the view keeps null apart from false.
        setViewWidgetText(viewWidget, value == null ? null : Translation.message(value ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO));
    }
}
