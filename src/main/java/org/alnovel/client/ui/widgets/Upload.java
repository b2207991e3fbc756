/*
 * Sends files and parameters as a multipart POST to a content URL, and passes on the outcome.
 * Clicking the trigger opens the hidden file input; picking files sends them when autoUpload is
 * set, and otherwise upload or submitNoUpload must be called. send builds the form data and the
 * request; its onload goes to handleResponse, which either hands parsed JSON to the complete
 * handlers, saves a file, or reports an error. When the response is a blob that has to be read as
 * text, the readingBlob flag moves the call to finish from the request's onload to the FileReader
 * callbacks, so the finish handlers and the cancelable-operations count run once per request that
 * completes or fails.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Widget;

import elemental2.dom.Blob;
import elemental2.dom.FileList;
import elemental2.dom.FileReader;
import elemental2.dom.FormData;
import elemental2.dom.HTMLInputElement;
import elemental2.dom.XMLHttpRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Sends files, with parameters, to a content path. The files are picked by clicking a trigger, a
 * link or a button. The JSON response is passed to the {@link UploadCompleteHandler}s; a response
 * which is a file, when one is expected, is saved by the browser.
 */
public class Upload extends Composite {

    /**
     * Receives the outcome of an upload
     */
    @FunctionalInterface
    public interface UploadCompleteHandler {

        /**
         * Handles an upload error as any other error
         */
        static void defaultFailureAction(final Throwable cause) {
            // Errors are passed to the same default failure handling used for RPC calls.
            RpcCallback.defaultFailureAction(cause);
        }

        /**
         * Called with the JSON response, or null when the response was a file
         */
        void onUploadDone(JSONObject json);

        default void onUploadError(final Throwable cause) {
            defaultFailureAction(cause);
        }
    }

    /**
     * Called before sending: returning false cancels the upload
     */
    @FunctionalInterface
    public interface BeforeUploadHandler {

        boolean onBeforeUpload();
    }

    /**
     * Returns an upload whose trigger is a link
     */
    public static Upload getLinkInstance(final String path) {
        return new Upload(path, new Anchor());
    }

    private final String path;
    private final FileUpload input = new FileUpload();
    private final FocusWidget trigger;
    /**
     * A LinkedHashMap keeps the parameters in the order they were first set, which is the order
     * they are appended to the form data.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final List<UploadCompleteHandler> completeHandlers = new ArrayList<>();
    private final List<Consumer<Upload>> finishHandlers = new ArrayList<>();
    private boolean autoUpload = true;
    private boolean expectDownload;
    private BeforeUploadHandler beforeUploadHandler;
    /**
     * Set while the response body is being read by a FileReader, so the request's onload leaves
     * the call to finish to the reader.
     */
    private boolean readingBlob;

    /**
     * Creates an upload whose trigger is a button
     */
    public Upload(final String path) {
        this(path, new Button());
    }

    protected Upload(final String path, final FocusWidget trigger) {
        this.path = path;
        this.trigger = trigger;
        trigger.addStyleName("uploadTrigger");
        trigger.addClickHandler(event -> {
            // Preventing the default keeps a link trigger from following its href; the hidden
            // input's click then opens the browser's file picker.
            event.preventDefault();
            input.click();
        });
        // The name matches the "file" key under which send appends each picked file.
        input.setName("file");
        input.setVisible(false);
        input.addChangeHandler(event -> {
            // Checking for a picked file keeps a cancelled picker, which may still fire a change,
            // from sending an empty upload.
            if (autoUpload && hasFileSelected()) {
                upload();
            }
        });
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("upload");
        panel.add(trigger);
        panel.add(input);
        initWidget(panel);
    }

    /**
     * Adds a handler called after each upload, whatever its outcome
     */
    public HandlerRegistration addFinishHandler(final Consumer<Upload> handler) {
        finishHandlers.add(handler);
        return () -> finishHandlers.remove(handler);
    }

    public HandlerRegistration addUploadCompleteHandler(final UploadCompleteHandler handler) {
        completeHandlers.add(handler);
        return () -> completeHandlers.remove(handler);
    }

    /**
     * Forgets the picked files
     */
    public void clear() {
        // Setting the value of a file input to an empty string empties its file list.
        inputElement().value = "";
    }

    /**
     * Returns the name of the first picked file, or null
     */
    public String getFileName() {
        final FileList files = inputElement().files;
        return files == null || files.length == 0 ? null : files.item(0).name;
    }

    /**
     * Returns the widget which is clicked to pick the files
     */
    public Widget getTrigger() {
        return trigger;
    }

    public boolean hasFileSelected() {
        final FileList files = inputElement().files;
        return files != null && files.length > 0;
    }

    public void setAcceptImagesOnly(final boolean acceptImagesOnly) {
        if (acceptImagesOnly) {
            input.getElement().setAttribute("accept", "image/*");
        } else {
            input.getElement().removeAttribute("accept");
        }
    }

    /**
     * Sets whether the files are sent as soon as they are picked
     */
    public void setAutoUpload(final boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public void setEnabled(final boolean enabled) {
        trigger.setEnabled(enabled);
    }

    /**
     * Sets whether the response may be a file to save, rather than JSON
     */
    public void setExpectDownload(final boolean expectDownload) {
        this.expectDownload = expectDownload;
    }

    /**
     * Sets how many files may be picked at once
     */
    public void setMaxFiles(final int maxFiles) {
        // The browser only tells single from multiple selection, so any count above 1 allows any
        // number of files, and 0 or 1 allows one.
        if (maxFiles > 1) {
            input.getElement().setAttribute("multiple", "multiple");
        } else {
            input.getElement().removeAttribute("multiple");
        }
    }

    /**
     * Sets a parameter sent with the files. A null value removes it.
     */
    public void setParameter(final String name, final Object value) {
        if (value == null) {
            parameters.remove(name);
        } else {
            // Values are converted to text by JsonHandler before they are stored.
            parameters.put(name, JsonHandler.toParameter(value));
        }
    }

    /**
     * Sets the text of the trigger
     */
    public void setText(final String text) {
        ((HasText) trigger).setText(text);
    }

    public void setBeforeUploadHandler(final BeforeUploadHandler beforeUploadHandler) {
        this.beforeUploadHandler = beforeUploadHandler;
    }

    /**
     * Sends the parameters alone, without files
     */
    public void submitNoUpload() {
        send(false);
    }

    /**
     * Sends the picked files with the parameters
     */
    public void upload() {
        send(true);
    }

    private void finish() {
        CancelableOperationsManager.uploadFinished();
        // The handlers are iterated over a copy, so a handler may remove its own registration
        // while being called.
        for (final Consumer<Upload> handler : new ArrayList<>(finishHandlers)) {
            handler.accept(this);
        }
    }

    private void handleError(final String text) {
        Alnovel.handleError(text, exception -> {
            for (final UploadCompleteHandler handler : new ArrayList<>(completeHandlers)) {
                handler.onUploadError(exception);
            }
        });
    }

    private void handleResponse(final XMLHttpRequest request) {
        // A missing header becomes an empty string, which is not JSON; startsWith also matches
        // values such as application/json; charset=utf-8.
        final String contentType = StringHelper.trim(ObjectHelper.defaultValue(request.getResponseHeader("Content-Type"), "")).toLowerCase();
        final boolean json = contentType.startsWith("application/json");
        // Status 200 to 299 is success; for example, a 200 with a PDF body while a download is
        // expected is saved, and a 200 with JSON is read from the blob and parsed.
        if (request.status >= 200 && request.status < 300) {
            if (expectDownload && !json) {
                final Blob blob = Js.cast(request.response);
                ContentHelper.download(blob, ContentHelper.resolveFilename("download", request));
                notifyDone(null);
            } else if (expectDownload) {
                // With responseType set to blob, responseText is not available, so the JSON body
                // is read through a FileReader.
                readBlob(request, text -> notifyDone(parse(text)));
            } else {
                notifyDone(parse(request.responseText));
            }
        } else if (expectDownload && json) {
            readBlob(request, this::handleError);
        } else {
            // The error text is only passed when the body is JSON read as text; otherwise null is
            // passed.
            handleError(expectDownload || !json ? null : request.responseText);
        }
    }

    private HTMLInputElement inputElement() {
        return Js.cast(input.getElement());
    }

    private void notifyDone(final JSONObject result) {
        for (final UploadCompleteHandler handler : new ArrayList<>(completeHandlers)) {
            handler.onUploadDone(result);
        }
    }

    private JSONObject parse(final String text) {
        if (StringHelper.isBlank(text)) {
            return null;
        }
        final JSONValue value = JSONParser.parseStrict(text);
        // isObject returns null for JSON that is not an object, such as an array; invalid JSON
        // makes parseStrict throw.
        return value.isObject();
    }

    private void readBlob(final XMLHttpRequest request, final Consumer<String> consumer) {
        final FileReader reader = new FileReader();
        reader.onload = progress -> {
            try {
                consumer.accept(((Object) reader.result).toString());
            } finally {
                finish();
            }
            return null;
        };
        reader.onerror = progress -> {
            finish();
            return null;
        };
        // This runs inside the request's onload, after it reset the flag, so its finally block
        // sees true and skips finish.
        readingBlob = true;
        reader.readAsText((Blob) Js.cast(request.response), "UTF-8");
    }

    private void send(final boolean withFiles) {
        // A before-upload handler returning false stops the send before any request or started
        // count is made.
        if (beforeUploadHandler != null && !beforeUploadHandler.onBeforeUpload()) {
            return;
        }
        final FormData data = new FormData();
        for (final Map.Entry<String, String> entry : parameters.entrySet()) {
            data.append(entry.getKey(), entry.getValue());
        }
        if (withFiles) {
            final FileList files = inputElement().files;
            // The null check covers a browser giving no file list; with none, only the parameters
            // are sent.
            for (int i = 0; files != null && i < files.length; i++) {
                data.append("file", files.item(i));
            }
        }
        final XMLHttpRequest request = new XMLHttpRequest();
        request.open("POST", ContentHelper.contentUrl(path));
        RpcConfig.applyHeaders(request::setRequestHeader);
        if (expectDownload) {
            // A blob response lets a file be saved as it is; JSON responses then need readBlob to
            // become text.
            request.responseType = "blob";
        }
        request.onload = event -> {
            // Reset per response, so a previous read does not stop this request from finishing.
            readingBlob = false;
            try {
                handleResponse(request);
            } finally {
                if (!readingBlob) {
                    finish();
                }
            }
        };
        request.onerror = event -> {
            try {
                handleError(null);
            } finally {
                finish();
            }
            return null;
        };
        // Counted as started just before sending; finish counts it as finished in each callback
        // path.
        CancelableOperationsManager.uploadStarted();
        request.send(data);
    }
}
