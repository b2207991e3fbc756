/*
 * Adds the file part to the document form. It shows the name of the current file when there is
 * one, then an upload field that posts to documents/upload and never sends a file when it is
 * picked. Callers check haveFileToUpload, listen for completion through addUploadCompleteHandler,
 * and reach the field itself through getUpload.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.shared.HandlerRegistration;

import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.general.GeneralKeys;

/**
 * Edits a document whose content is a file, uploaded once the document is saved
 */
public class StaticDocumentForm<DTO extends StaticDocumentDTO> extends DocumentForm<DTO> {

    private final UploadField upload;

    public StaticDocumentForm(final StaticDocumentData data) {
        this(data, true);
    }

    protected StaticDocumentForm(final StaticDocumentData data, final boolean withCategory) {
        super(data, withCategory);
        // When the data has no file, no file name label is shown.
        if (data.getFile() != null) {
            add(new LabelField(message(GeneralKeys.Ui.VALUE), data.getFile().getName()));
        }
        upload = new UploadField(message(GeneralKeys.Ui.UPLOAD_FILE), "documents/upload");
        upload.setText(message(GeneralKeys.Ui.UPLOAD_FILE));
        // Auto upload is off, so choosing a file sends nothing until an upload is started
        // explicitly.
        upload.setAutoUpload(false);
        add(upload);
    }

    public HandlerRegistration addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
        return upload.addUploadCompleteHandler(handler);
    }

    /**
     * Returns the field that uploads the file
     */
    public UploadField getUpload() {
        return upload;
    }

    /**
     * Returns whether a file was picked to be uploaded
     */
    public boolean haveFileToUpload() {
        return upload.hasFileSelected();
    }
}
