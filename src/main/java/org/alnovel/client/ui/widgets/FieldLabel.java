/*
 * Builds a field's label from three parts in one flow panel: the label text, a star marker shown
 * only when the field is required, and an HTML block of validation errors that stays hidden while
 * there are none. The owning field keeps these in step by calling setText, setRequired and
 * setErrors.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.utils.CollectionHelper;

/**
 * The label of a field, with a marker when the field is required, and the field's validation
 * errors
 */
public class FieldLabel extends Composite {

    private Label text;
    private Label requiredMarker;
    private HTML errors;

    public FieldLabel(final String text) {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("fieldLabel");
        this.text = new Label(text);
        this.text.setStyleName("fieldLabel-text");
        panel.add(this.text);
        requiredMarker = new Label("*");
        requiredMarker.setStyleName("fieldLabel-required");
        // Hidden until setRequired(true) is called, so a new label looks optional.
        requiredMarker.setVisible(false);
        panel.add(requiredMarker);
        errors = new HTML();
        errors.setStyleName("fieldLabel-errors");
        errors.setVisible(false);
        panel.add(errors);
        initWidget(panel);
    }

    public String getText() {
        return text.getText();
    }

    /**
     * Shows the given validation errors, one per line
     */
    public void setErrors(final List<String> messages) {
        // A null list and an empty list both clear the error text and drop the invalid dependent
        // style name.
        if (CollectionHelper.isEmpty(messages)) {
            errors.setHTML("");
            errors.setVisible(false);
            removeStyleDependentName("invalid");
        } else {
            final StringBuilder sb = new StringBuilder();
            for (final String message : messages) {
                // Puts a break only between messages, so ["A", "B"] gives A<br>B with no trailing
                // break, and each message goes in as HTML markup.
                if (sb.length() > 0) {
                    sb.append("<br>");
                }
                sb.append(message);
            }
            errors.setHTML(sb.toString());
            errors.setVisible(true);
            addStyleDependentName("invalid");
        }
    }

    public void setRequired(final boolean required) {
        requiredMarker.setVisible(required);
    }

    public void setText(final String text) {
        this.text.setText(text);
    }
}
