package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Button;

/**
 * The button used for the actions of forms, pages and popups
 */
public class ActionButton extends Button {

    public ActionButton() {
        setStylePrimaryName("actionButton");
    }

    public ActionButton(final String text) {
        this();
        setText(text);
    }
}
