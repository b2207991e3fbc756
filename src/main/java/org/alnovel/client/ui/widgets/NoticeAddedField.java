/*
 * Wraps another field, placing a hideable notice label below it while the wrapped field holds the
 * value, view widget and focus. Its change events are forwarded as this field's own.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Wraps a field, showing a notice text below it
 */
public class NoticeAddedField<T> extends Field<T> {

    private final Field<T> field;
    private final Label notice = new Label();

    public NoticeAddedField(final Field<T> field) {
        super(field.getLabel());
        this.field = field;
        // Label, name and required flag are copied once here; later changes on the wrapped field
        // aren't followed.
        setName(field.getName());
        setRequired(field.isRequired());
        delegateNestedChangeHandlers = true;
        field.addChangeHandler(event -> fireChangeEvent());
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("noticeAddedField");
        notice.setStyleName("noticeAddedField-notice");
        notice.setVisible(false);
        panel.add(field);
        panel.add(notice);
        initWidget(panel);
    }

    public Field<T> getField() {
        return field;
    }

    @Override
    public T getValue() {
        return field.getValue();
    }

    @Override
    public Widget getViewWidget() {
        return field.getViewWidget();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Applied to both, so the wrapper's state and the wrapped field's input agree.
        super.setEnabled(enabled);
        field.setEnabled(enabled);
    }

    @Override
    public void setReadOnly(final boolean readOnly) {
        super.setReadOnly(readOnly);
        field.setReadOnly(readOnly);
    }

    /**
     * Sets the notice text, hiding the notice when blank
     */
    public void setText(final String text) {
        notice.setText(text == null ? "" : text);
        // Null or empty text hides the notice; text of only spaces is still shown.
        notice.setVisible(text != null && !text.isEmpty());
    }

    @Override
    protected void doSetValue(final T value) {
        field.setValue(value);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return field.resolveFocusableElement();
    }
}
