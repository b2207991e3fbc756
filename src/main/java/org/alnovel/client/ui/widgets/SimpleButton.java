/*
 * Shows an optional icon followed by a text inside a focus panel styled simpleButton, and exposes
 * the panel's clicks as its own.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;

/**
 * A plain button with an icon and a text
 */
public class SimpleButton extends Composite implements HasClickHandlers {

    private FocusPanel panel;

    public SimpleButton(final String text, final Image icon) {
        final FlowPanel content = new FlowPanel();
        // Without an icon, only the label is added.
        if (icon != null) {
            content.add(icon);
        }
        content.add(new InlineLabel(text));
        panel = new FocusPanel(content);
        panel.setStylePrimaryName("simpleButton");
        initWidget(panel);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Each handler is wrapped so that BoundRecordSelectedListener.markClickHandled is called
        // before the handler runs, even if the handler then throws; the returned registration
        // removes the wrapper.
        return panel.addClickHandler(event -> {
            BoundRecordSelectedListener.markClickHandled();
            handler.onClick(event);
        });
    }
}
