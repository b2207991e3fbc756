package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * A search filter on a field, such as a profile or custom field. It edits a value for search with
 * an editor suited to the field, writing each change to the value.
 */
public abstract class BaseValueForSearchField<T extends BaseValueForSearchDTO> extends Field<T> {

    private final SimplePanel container = new SimplePanel();
    private T value;
    private Field<?> editor;
    private Runnable read;

    protected BaseValueForSearchField(final String label, final T value) {
        super(label);
        this.value = value;
        delegateNestedChangeHandlers = true;
        container.setStyleName("valueForSearchField");
        initWidget(container);
    }

    public Field<?> getEditor() {
        return editor;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public Widget getViewWidget() {
        return editor == null ? super.getViewWidget() : editor.getViewWidget();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (editor != null) {
            editor.setEnabled(enabled);
        }
    }

    @Override
    protected void doSetValue(final T value) {
        if (value != null) {
            this.value = value;
        }
        if (read != null) {
            read.run();
        }
    }

    @Override
    protected void onValidationChanged() {
        if (editor != null) {
            editor.setValidationErrors(validationErrors);
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return editor;
    }

    /**
     * Sets the editor, which shows what the reader gives of the value, and whose changes the writer
     * puts in the value
     */
    protected <V> void setEditor(final Field<V> editor, final Function<T, V> reader, final BiConsumer<T, V> writer) {
        this.editor = editor;
        read = () -> editor.setValue(reader.apply(value));
        read.run();
        editor.addChangeHandler(event -> {
            writer.accept(value, editor.getValue());
            fireChangeEvent();
        });
        container.setWidget(editor);
    }
}
