/*
 * Lays out an optional icon image and an optional widget side by side in a flow panel, with the
 * image first and styled as the label's icon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * An icon followed by a widget, usually a label
 */
public class IconLabel extends Composite {

    public IconLabel(final Icon icon, final String text) {
        // Plain text is wrapped in a new label and then handled like any other widget.
        this(icon, new Label(text));
    }

    public IconLabel(final Icon icon, final Widget label) {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("iconLabel");
        // A null icon is skipped before resolving an image, and an icon that gives no image is
        // left out as well.
        final Image image = icon == null ? null : ImageHelper.image(icon);
        if (image != null) {
            image.setStyleName("iconLabel-icon");
            panel.add(image);
        }
        if (label != null) {
            panel.add(label);
        }
        initWidget(panel);
    }
}
