/*
 * Shows a read-only value as formatted HTML text. There is no input: doSetValue keeps the value
 * for getValue and only updates the displayed text. The constructors chain so that each one
 * creates the HTML widget first, then sets the label, then sets the value.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * A field that only shows its value, formatted as text
 */
public class LabelField extends Field<Object> {

    private HTML html;
    private Object value;

    public LabelField() {
        html = new HTML();
        html.setStylePrimaryName("labelField");
        initWidget(html);
    }

    public LabelField(final MessageKey label, final Object value) {
        this(Translation.message(label), value);
    }

    public LabelField(final String label) {
        this();
        setLabel(label);
    }

    public LabelField(final String label, final Object value) {
        this(label);
        setValue(value);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    protected void doSetValue(final Object value) {
        this.value = value;
        // Strings have their line breaks turned into br tags by EncodeHelper.newLinesToBr. Any
        // other value, such as a number or a date, goes through the shared ClientFormatter.
        final String text = value instanceof String ? EncodeHelper.newLinesToBr((String) value) : ClientFormatter.getInstance().format(value);
        setViewWidgetText(html, text);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Returns null because the HTML text has nothing that can take focus.
        return null;
    }
}
