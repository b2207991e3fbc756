package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * Shows the first of several images in a larger size, and the others as thumbnails below it.
 * Clicking any of them notifies the click handlers, with the holder's focus panel as source.
 */
public class ImageWithThumbnails extends Composite {

    private List<ThumbnailHolder> holders = new ArrayList<>();

    public ImageWithThumbnails(final Collection<ImageVO> images) {
        this(images, ImageSize.MEDIUM);
    }

    public ImageWithThumbnails(final Collection<ImageVO> images, final ImageSize size) {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("imageWithThumbnails");
        final FlowPanel thumbnails = new FlowPanel();
        thumbnails.setStyleName("imageWithThumbnails-thumbnails");
        boolean first = true;
        if (images != null) {
            for (final ImageVO image : images) {
                final ThumbnailHolder holder = new ThumbnailHolder(image, first ? size : ImageSize.TINY);
                holders.add(holder);
                if (first) {
                    panel.add(holder);
                    first = false;
                } else {
                    thumbnails.add(holder);
                }
            }
        }
        if (thumbnails.getWidgetCount() > 0) {
            panel.add(thumbnails);
        }
        initWidget(panel);
    }

    /**
     * Adds a handler notified when any image is clicked
     */
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        final List<HandlerRegistration> registrations = new ArrayList<>();
        for (final ThumbnailHolder holder : holders) {
            registrations.add(holder.addClickHandler(handler));
        }
        return () -> registrations.forEach(HandlerRegistration::removeHandler);
    }
}
