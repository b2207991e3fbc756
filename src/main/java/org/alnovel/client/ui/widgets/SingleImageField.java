/*
 * Holds one ImageVO and shows it as a small ThumbnailHolder, or as NoImage when empty; doSetValue
 * keeps the stored image, the thumbnail and the visibility of the remove link in step. Given an
 * upload path, an auto-uploading link that accepts only images and carries the shared guest key
 * replaces the value with the uploaded image. A remove link clears the value, hands the old image
 * to the remove callback and fires a change event. Without a path the field only displays.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * A field for one image, shown as a thumbnail. When it has an upload path, a new image may be
 * uploaded to it, replacing the current one, and the current one may be removed.
 */
public class SingleImageField extends Field<ImageVO> {

    private final SimplePanel imageHolder = new SimplePanel();
    private final Upload upload;
    private final Anchor remove;
    private ImageVO image;
    private Consumer<ImageVO> removeCallback;

    /**
     * @param uploadPath The content path images are uploaded to, or null when no image may be
     * uploaded
     */
    public SingleImageField(final String label, final String uploadPath) {
        super(label);
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("singleImageField");
        imageHolder.setStyleName("singleImageField-image");
        panel.add(imageHolder);
        if (uploadPath == null) {
            upload = null;
            remove = null;
        } else {
            upload = Upload.getLinkInstance(uploadPath);
            upload.setAutoUpload(true);
            upload.setAcceptImagesOnly(true);
            upload.setParameter("guestKey", TempFileUploadField.guestKey());
            upload.setText(message(GeneralKeys.Ui.ADD_IMAGE));
            upload.addUploadCompleteHandler((JSONObject result) -> {
                // The image is read from the "result" member of the JSON response; a null response
                // passes null to JsonHandler.
                setValue(JsonHandler.toObject(ImageVO.class, ImageVO.class.getName(), result == null ? null : result.get("result")));
                fireChangeEvent();
            });
            remove = new Anchor(message(GeneralKeys.Ui.REMOVE));
            remove.setStyleName("singleImageField-remove");
            remove.addClickHandler(event -> {
                // Keeps the anchor's default navigation from running.
                event.preventDefault();
                // Captured before the value is cleared, so the callback still receives the image
                // that was removed; nothing is passed when there was none.
                final ImageVO removed = image;
                setValue(null);
                if (removeCallback != null && removed != null) {
                    removeCallback.accept(removed);
                }
                fireChangeEvent();
            });
            panel.add(upload);
            panel.add(remove);
        }
        initWidget(panel);
        // Runs after the widgets exist, so the field starts out showing NoImage with the remove
        // link hidden.
        doSetValue(null);
    }

    /**
     * Adds a parameter sent with each upload
     */
    public void addParameter(final String name, final Object value) {
        // Without an upload path there is nothing to send, so the parameter is dropped.
        if (upload != null) {
            upload.setParameter(name, value);
        }
    }

    @Override
    public ImageVO getValue() {
        return image;
    }

    /**
     * Sets the action run with the image the user removes
     */
    public void setRemoveCallback(final Consumer<ImageVO> removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    protected void doSetValue(final ImageVO value) {
        image = value;
        imageHolder.setWidget(value == null ? new NoImage() : new ThumbnailHolder(value, ImageSize.SMALL));
        if (remove != null) {
            remove.setVisible(value != null);
        }
    }

    @Override
    protected Widget initViewWidget() {
        // updateViewWidget casts the view widget to SimplePanel, so the two must stay matched.
        return new SimplePanel();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // No element takes focus.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final ImageVO value) {
        ((SimplePanel) viewWidget).setWidget(value == null ? new NoImage() : new ThumbnailHolder(value, ImageSize.SMALL));
    }
}
