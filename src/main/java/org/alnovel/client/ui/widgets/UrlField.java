/*
 * Edits a web address in a text box typed as url, and shows it as a link opening in a new browsing
 * context when read only.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * A text field for a web address, shown as a link when read only
 */
public class UrlField extends TextField {

    public UrlField(final String label) {
        super(label);
        getTextBox().getElement().setAttribute("type", "url");
    }

    @Override
    protected Widget initViewWidget() {
        final Anchor anchor = new Anchor();
        anchor.setTarget("_blank");
        return anchor;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        final Anchor anchor = (Anchor) viewWidget;
        // A null value becomes an empty text, and surrounding blanks are trimmed from the shown
        // text only.
        anchor.setText(StringHelper.trim(ObjectHelper.defaultValue(value, "")));
        // A blank value gets an empty href, while a non-blank value is used untrimmed.
        anchor.setHref(StringHelper.isBlank(value) ? "" : value);
    }
}
