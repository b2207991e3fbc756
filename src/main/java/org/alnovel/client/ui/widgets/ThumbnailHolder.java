package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * Shows the thumbnail of an image, or {@link NoImage} when there is none. A click's source is the
 * inner focus panel, whose parent is this holder.
 */
public class ThumbnailHolder extends Composite implements HasClickHandlers {

    private ImageVO image;
    private FocusPanel panel;
    private Widget imageWidget;

    public ThumbnailHolder(final ImageVO image) {
        this(image, ImageSize.SMALL);
    }

    public ThumbnailHolder(final ImageVO image, final ImageSize size) {
        this.image = image;
        if (image == null) {
            imageWidget = new NoImage();
        } else {
            final Image img = new Image(ImageHelper.resolveImageUrl(image, size));
            img.setAltText(image.getName());
            imageWidget = img;
        }
        panel = new FocusPanel(imageWidget);
        panel.setStylePrimaryName("thumbnailHolder");
        if (size != null) {
            panel.addStyleDependentName(size.name().toLowerCase());
        }
        initWidget(panel);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        panel.addStyleName("clickable");
        return panel.addClickHandler(handler);
    }

    public ImageVO getImage() {
        return image;
    }

    /**
     * Returns the image, or the {@link NoImage} when there is none
     */
    public Widget getImageWidget() {
        return imageWidget;
    }
}
