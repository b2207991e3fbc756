/*
 * Wraps an icon's image in a focus panel so the icon can be clicked and focused like a button.
 * Click handlers are registered directly on that panel, and the icon is kept for callers to read
 * back.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A button showing only an icon
 */
public class IconButton extends Composite implements HasClickHandlers {

    private Icon icon;
    private FocusPanel panel;

    public IconButton(final Icon icon) {
        this.icon = icon;
        final Image image = ImageHelper.image(icon);
        panel = new FocusPanel();
        // When the icon resolves to no image, the panel stays empty but is still styled and still
        // receives clicks.
        if (image != null) {
            panel.setWidget(image);
        }
        panel.setStylePrimaryName("iconButton");
        initWidget(panel);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        return panel.addClickHandler(handler);
    }

    /**
     * Returns the icon given at construction, even when it produced no image.
     */
    public Icon getIcon() {
        return icon;
    }
}
