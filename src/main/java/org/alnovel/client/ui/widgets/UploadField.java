package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.function.Consumer;

import org.alnovel.model.utils.StoredFileVO;

/**
 * A field for a file sent, with parameters, to a content path. Unless set to upload as soon as
 * the file is picked, the file is sent by {@link #upload()}.
 */
public class UploadField extends Field<StoredFileVO> {

    private final Upload upload;
    private final InlineLabel fileName = new InlineLabel();
    private StoredFileVO file;

    public UploadField(final String label, final String path) {
        super(label);
        delegateNestedChangeHandlers = true;
        upload = new Upload(path);
        upload.setAutoUpload(false);
        fileName.setStyleName("uploadField-name");
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("uploadField");
        panel.add(upload);
        panel.add(fileName);
        initWidget(panel);
        upload.addFinishHandler(source -> fileName.setText(""));
        // Shows the picked file
        upload.addDomHandler(event -> {
            fileName.setText(upload.getFileName() == null ? "" : upload.getFileName());
            fireChangeEvent();
        }, ChangeEvent.getType());
    }

    /**
     * Adds a handler called after each upload, whatever its outcome
     */
    public HandlerRegistration addFinishHandler(final Consumer<Upload> handler) {
        return upload.addFinishHandler(handler);
    }

    public HandlerRegistration addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
        return upload.addUploadCompleteHandler(handler);
    }

    /**
     * Forgets the picked file
     */
    @Override
    public void clear() {
        upload.clear();
        fileName.setText("");
        super.clear();
    }

    @Override
    public StoredFileVO getValue() {
        return file;
    }

    public Upload getUpload() {
        return upload;
    }

    public boolean hasFileSelected() {
        return upload.hasFileSelected();
    }

    public void setAutoUpload(final boolean autoUpload) {
        upload.setAutoUpload(autoUpload);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        upload.setEnabled(enabled);
    }

    /**
     * Sets whether the response may be a file to save
     */
    public void setExpectDownload(final boolean expectDownload) {
        upload.setExpectDownload(expectDownload);
    }

    public void setParameter(final String name, final Object value) {
        upload.setParameter(name, value);
    }

    /**
     * Sets the text of the link that picks the file
     */
    public void setText(final String text) {
        upload.setText(text);
    }

    /**
     * Sends the parameters without a file
     */
    public void submitNoUpload() {
        upload.submitNoUpload();
    }

    /**
     * Sends the picked file with the parameters
     */
    public void upload() {
        upload.upload();
    }

    @Override
    protected void doSetValue(final StoredFileVO value) {
        file = value;
        if (value != null) {
            fileName.setText(value.getName());
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return (Focusable) upload.getTrigger();
    }
}
