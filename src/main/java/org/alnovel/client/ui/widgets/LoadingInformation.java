/*
 * Shows a loading message as a styled label whose text can be changed while loading goes on.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;

/**
 * A text telling that something is loading
 */
public class LoadingInformation extends Composite {

    private Label label;

    public LoadingInformation(final String text) {
        label = new Label(text);
        label.setStylePrimaryName("loadingInformation");
        initWidget(label);
    }

    /**
     * Replaces the message without recreating the widget.
     */
    public void setText(final String text) {
        label.setText(text);
    }
}
