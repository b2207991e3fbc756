/*
 * Wraps a TextArea as a string field with the field's default focus and blur handlers. In view
 * mode it shows the value with new lines turned into line breaks, optionally in a delimited box.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.EncodeHelper;

/**
 * A multi line text field
 */
public class TextAreaField extends Field<String> {

    private TextArea textArea;
    private boolean delimited;

    public TextAreaField() {
        textArea = new TextArea();
        textArea.setStylePrimaryName("textAreaField");
        textArea.addFocusHandler(defaultFocusHandler());
        textArea.addBlurHandler(defaultBlurHandler());
        initWidget(textArea);
    }

    public TextAreaField(final String label) {
        this();
        setLabel(label);
    }

    public TextArea getTextArea() {
        return textArea;
    }

    @Override
    public String getValue() {
        return textArea.getValue();
    }

    /**
     * Sets whether the view widget shows the text in a delimited, scrollable box, as for long
     * texts such as stack traces
     */
    public void setDelimited(final boolean delimited) {
        this.delimited = delimited;
        // Only adds the style here; updateViewWidget sets or removes it according to the flag on
        // each view update.
        if (delimited) {
            getViewWidget().addStyleName("delimited");
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        textArea.setEnabled(enabled);
    }

    public void setMaxLength(final int maxLength) {
        // Limits typing through the maxlength attribute of the HTML element.
        textArea.getElement().setAttribute("maxlength", String.valueOf(maxLength));
    }

    public void setVisibleLines(final int lines) {
        textArea.setVisibleLines(lines);
    }

    @Override
    protected void doSetValue(final String value) {
        // Null is shown as an empty area, so getValue then returns an empty string, not null.
        textArea.setValue(value == null ? "" : value);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textArea;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        // Applies the flag on every update, whether or not setDelimited ran before the view widget
        // was updated.
        setViewWidgetText(viewWidget, EncodeHelper.newLinesToBr(value));
        viewWidget.setStyleName("delimited", delimited);
    }
}
