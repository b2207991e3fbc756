/*
 * A text field for an e-mail address. The input's type is set to email while editing, and the
 * read-only view is a mailto link.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * A text field for an e-mail address, shown as a link to write to it when read only
 */
public class EmailField extends TextField {

    public EmailField(final String label) {
        super(label);
        // The type attribute makes the browser treat the input as an e-mail box.
        getTextBox().getElement().setAttribute("type", "email");
    }

    public EmailField(final String label, final String value) {
        this(label);
        setValue(value);
    }

    @Override
    protected Widget initViewWidget() {
        return new Anchor();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        final Anchor anchor = (Anchor) viewWidget;
        anchor.setText(StringHelper.trim(ObjectHelper.defaultValue(value, "")));
        // A blank address gives an empty href. Otherwise the href is "mailto:" plus the untrimmed
        // value, while the shown text is trimmed, and a null value shows as empty text.
        anchor.setHref(StringHelper.isBlank(value) ? "" : "mailto:" + value);
    }
}
