package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.PasswordTextBox;

import org.alnovel.client.utils.UIHelper;

/**
 * A field for a password, whose input is hidden and never auto-completed
 */
public class PasswordField extends TextField {

    public PasswordField() {
        super(new PasswordTextBox());
        UIHelper.setAutoComplete(getTextBox(), false);
    }

    public PasswordField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    protected void updateViewWidget(final com.google.gwt.user.client.ui.Widget viewWidget, final String value) {
        // A password is never shown
        setViewWidgetText(viewWidget, value == null || value.isEmpty() ? null : "******");
    }
}
