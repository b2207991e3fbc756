/*
 * Shows the field information icon in a focus panel whose tooltip is the information text. Each
 * click opens a popup with the heading and the text rendered as HTML, aligned to the icon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * An icon which, when clicked, shows an information text in a popup
 */
public class InformationIcon extends Composite {

    public InformationIcon(final String heading, final String information) {
        final Image image = ImageHelper.image(Icon.FIELD_INFORMATION);
        final FocusPanel panel = new FocusPanel();
        if (image != null) {
            panel.setWidget(image);
        }
        panel.setStylePrimaryName("informationIcon");
        panel.setTitle(information);
        panel.addClickHandler(event -> {
            // A new popup is built on every click rather than reused.
            final ContainerPopup popup = new ContainerPopup(heading);
            popup.add(new HTML(information));
            popup.setAlignWidget(panel);
            popup.setVisible(true);
        });
        initWidget(panel);
    }
}
