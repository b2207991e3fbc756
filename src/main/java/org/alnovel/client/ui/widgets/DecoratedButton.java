/*
 * A clickable block with a main text and, when given, a description below it. Both labels sit in a
 * FocusPanel, so the whole block can take focus and receive clicks.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Label;

/**
 * A prominent button with a text and a smaller description below it
 */
public class DecoratedButton extends Composite implements HasClickHandlers {

    private FocusPanel panel;

    public DecoratedButton(final String text, final String description) {
        final FlowPanel content = new FlowPanel();
        final Label textLabel = new Label(text);
        textLabel.setStyleName("decoratedButton-text");
        content.add(textLabel);
        // Without a description only the text label is added, and no empty description element is
        // rendered.
        if (description != null) {
            final Label descriptionLabel = new Label(description);
            descriptionLabel.setStyleName("decoratedButton-description");
            content.add(descriptionLabel);
        }
        panel = new FocusPanel(content);
        panel.setStylePrimaryName("decoratedButton");
        initWidget(panel);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Handlers are registered on the focus panel, so a click anywhere on the text or the
        // description reaches them.
        return panel.addClickHandler(handler);
    }
}
