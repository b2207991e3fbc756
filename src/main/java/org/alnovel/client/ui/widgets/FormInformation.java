package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;

/**
 * An information text shown in a form
 */
public class FormInformation extends Composite {

    /**
     * Creates the information. Unless html, the text is escaped.
     */
    public FormInformation(final String text, final boolean html) {
        final HTML widget = new HTML();
        if (html) {
            widget.setHTML(text);
        } else {
            widget.setText(text);
        }
        widget.setStylePrimaryName("formInformation");
        initWidget(widget);
    }
}
