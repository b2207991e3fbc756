/*
 * Collects several images uploaded to the temporary image storage for a target, showing each as a
 * thumbnail with a remove link. Each finished upload is parsed into an ImageVO and appended, and
 * each removal drops its image; both rebuild the thumbnails through render and fire the field's
 * change event. The upload link stays visible only while fewer images than the maximum are held.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;

/**
 * A field for several images uploaded to the temporary storage, for the given target, up to a
 * maximum. Each image may be removed.
 */
public class MultiTempImagesUpload extends Field<List<ImageVO>> {

    private final FlowPanel thumbnails = new FlowPanel();
    private final Upload upload = Upload.getLinkInstance("images/temp");
    private List<ImageVO> images = new ArrayList<>();
    /**
     * With this default of Integer.MAX_VALUE the upload link is never hidden.
     */
    private int maxItems = Integer.MAX_VALUE;

    public MultiTempImagesUpload(final String label, final TempImageTarget target) {
        super(label);
        delegateNestedChangeHandlers = true;
        upload.setParameter("target", target);
        upload.setParameter("guestKey", TempFileUploadField.guestKey());
        upload.setAutoUpload(true);
        upload.setAcceptImagesOnly(true);
        upload.setText(message(GeneralKeys.Ui.ADD_IMAGE));
        upload.addUploadCompleteHandler((JSONObject result) -> {
            // The image is read from the response's result member; a null response, or a result
            // that yields no image, adds nothing.
            final ImageVO image = JsonHandler.toObject(ImageVO.class, ImageVO.class.getName(), result == null ? null : result.get("result"));
            if (image != null) {
                images.add(image);
                render();
                fireChangeEvent();
            }
        });
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("multiTempImagesUpload");
        thumbnails.setStyleName("multiTempImagesUpload-images");
        panel.add(thumbnails);
        panel.add(upload);
        initWidget(panel);
    }

    @Override
    public List<ImageVO> getValue() {
        // Returns the held list itself, which later uploads and removals change in place until a
        // new value is set.
        return images;
    }

    /**
     * Sets how many images may be uploaded
     */
    public void setMaxItems(final int maxItems) {
        this.maxItems = maxItems;
        // Renders again so the upload link's visibility follows the new maximum; images already
        // above it are kept.
        render();
    }

    @Override
    protected void doSetValue(final List<ImageVO> value) {
        // Copies the given list, so uploads and removals don't change the caller's list; null
        // gives an empty list.
        images = value == null ? new ArrayList<>() : new ArrayList<>(value);
        render();
    }

    @Override
    protected Widget initViewWidget() {
        return new FlowPanel();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return (Focusable) upload.getTrigger();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final List<ImageVO> value) {
        final FlowPanel panel = (FlowPanel) viewWidget;
        panel.clear();
        if (value != null) {
            for (final ImageVO image : value) {
                // The read-only view shows thumbnails of the given value, without remove links.
                panel.add(new ThumbnailHolder(image, ImageSize.SMALL));
            }
        }
    }

    private void render() {
        thumbnails.clear();
        for (final ImageVO image : images) {
            final FlowPanel item = new FlowPanel();
            item.setStyleName("multiTempImagesUpload-item");
            item.add(new ThumbnailHolder(image, ImageSize.SMALL));
            final Anchor remove = new Anchor(message(GeneralKeys.Ui.REMOVE));
            remove.addClickHandler(event -> {
                // Stops the anchor's default browser action so only the removal happens.
                event.preventDefault();
                images.remove(image);
                render();
                fireChangeEvent();
            });
            item.add(remove);
            thumbnails.add(item);
        }
        // With maxItems 3, a third image hides the link and removing one of them shows it again.
        upload.setVisible(images.size() < maxItems);
    }
}
