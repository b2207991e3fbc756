/*
 * Shows a list of images in a centered, modal popup with a dark glass, one large image at a time,
 * with arrow labels stepping backward and forward. The constructor builds the previous, image and
 * next widgets and shows the first image. Each later step goes through show, which keeps the
 * current index in range and hides the arrow at either end.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * A popup showing images in their large size, one at a time, with links to the previous and next
 */
public class ImagePopup extends ContainerPopup {

    private List<ImageVO> images;
    private int index;
    private Image image;
    private Label previous;
    private Label next;

    public ImagePopup(final List<ImageVO> images) {
        // Copies the list, so later changes by the caller don't alter navigation; a null list
        // becomes empty.
        this.images = images == null ? new ArrayList<>() : new ArrayList<>(images);
        popup.addStyleDependentName("image");
        setAlignment(WidgetAlignment.CENTER);
        setGlassStyle(GlassStyle.DARK);
        setModal(true);
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("imagePopup");
        previous = new Label("\u2039");
        previous.setStyleName("imagePopup-previous");
        previous.addClickHandler(event -> show(index - 1));
        next = new Label("\u203a");
        next.setStyleName("imagePopup-next");
        next.addClickHandler(event -> show(index + 1));
        image = new Image();
        image.setStyleName("imagePopup-image");
        // Repositions the popup once the new image has loaded, since its size is only known then.
        image.addLoadHandler(event -> position());
        panel.add(previous);
        panel.add(image);
        panel.add(next);
        add(panel);
        addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> setVisible(false), ActionPanel.Position.RIGHT);
        show(0);
    }

    /**
     * Shows the given image
     */
    public void selectImage(final ImageVO selected) {
        final int i = images.indexOf(selected);
        // An image that isn't in the list falls back to the first one.
        show(i < 0 ? 0 : i);
    }

    private void show(final int i) {
        // With no images nothing is shown, and the index keeps its previous value.
        if (images.isEmpty()) {
            return;
        }
        // Clamps the requested index, so with 3 images a request for -1 gives 0 and a request for
        // 5 gives 2.
        index = Math.max(0, Math.min(images.size() - 1, i));
        final ImageVO vo = images.get(index);
        image.setUrl(ImageHelper.resolveImageUrl(vo, ImageSize.LARGE));
        image.setAltText(vo.getName());
        setHeading(vo.getName());
        previous.setVisible(index > 0);
        next.setVisible(index < images.size() - 1);
    }
}
