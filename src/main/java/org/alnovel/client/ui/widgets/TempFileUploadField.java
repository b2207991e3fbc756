package org.alnovel.client.ui.widgets;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.model.utils.StoredFileVO;

/**
 * A field that uploads a file to the temporary storage. Its value is the file of the last upload.
 * Uploads made without a logged user are tied to the guest key of this browser page.
 */
public class TempFileUploadField extends Field<StoredFileVO> {

    private static String guestKey;

    /**
     * Returns the key that identifies the temporary uploads of a guest in this page
     */
    public static String guestKey() {
        if (guestKey == null) {
            guestKey = Long.toString((long) (Math.random() * Long.MAX_VALUE), 36) + Long.toString(System.currentTimeMillis(), 36);
        }
        return guestKey;
    }

    private final Upload upload = Upload.getLinkInstance("files/temp");
    private final InlineLabel fileName = new InlineLabel();
    private StoredFileVO file;

    public TempFileUploadField(final String label) {
        super(label);
        delegateNestedChangeHandlers = true;
        JsonHandler.register(StoredFileVO.class, StoredFileVO::new);
        upload.setParameter("guestKey", guestKey());
        upload.setAutoUpload(true);
        upload.addUploadCompleteHandler((JSONObject result) -> {
            setValue(JsonHandler.toObject(StoredFileVO.class, StoredFileVO.class.getName(), result == null ? null : result.get("result")));
            fireChangeEvent();
        });
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("tempFileUploadField");
        fileName.setStyleName("tempFileUploadField-name");
        panel.add(fileName);
        panel.add(upload);
        initWidget(panel);
    }

    /**
     * Returns the upload, for its text and parameters
     */
    public Upload getUpload() {
        return upload;
    }

    @Override
    public StoredFileVO getValue() {
        return file;
    }

    @Override
    protected void doSetValue(final StoredFileVO value) {
        file = value;
        fileName.setText(value == null ? "" : value.getName());
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }
}
