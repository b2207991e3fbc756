package org.alnovel.client.app.system.operations;

import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CustomValueField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.utils.CustomFieldHelper;

/**
 * Form with the parameters of a custom operation. Each form parameter gets an editor bound to its
 * value in the run DTO, except those the page parameters already give, which are sent as they are.
 * The run is submitted through the upload field, which also carries the file when the operation
 * takes one.
 */
public class RunCustomOperationForm extends Form<RunCustomOperationDTO> {

    private final List<CustomValueField> editors = new ArrayList<>();
    private final UploadField upload;
    private final List<HandlerRegistration> uploadCompleteRegistrations = new ArrayList<>();

    public RunCustomOperationForm(final Parameters parameters, final String url, final RunCustomOperationData data, final RunCustomOperationDTO runDTO) {
        super(runDTO);
        final Set<String> given = parameters.getNamesAsSet();
        if (data.getFormParameters() != null) {
            for (final CustomFieldDetailedVO field : data.getFormParameters()) {
                final CustomValueField editor = new CustomValueField(field);
                editors.add(editor);
                add(editor);
                setVisible(editor, !given.contains(field.getInternalName()));
            }
        }
        upload = new UploadField(message(GeneralKeys.Ui.UPLOAD_FILE), url);
        add(upload);
        setVisible(upload, data.isHasFileUpload());
        bindEditors();
    }

    public void addUploadCompleteHandler(final Upload.UploadCompleteHandler handler) {
        uploadCompleteRegistrations.add(upload.addUploadCompleteHandler(handler));
    }

    /**
     * Forgets the picked file
     */
    public void clearUpload() {
        upload.clear();
    }

    public UploadField getUpload() {
        return upload;
    }

    /**
     * Binds the editors to new values in the run DTO, whose form parameters the page has replaced,
     * and forgets the picked file and the handlers of its upload
     */
    public void reset() {
        uploadCompleteRegistrations.forEach(HandlerRegistration::removeHandler);
        uploadCompleteRegistrations.clear();
        clearUpload();
        clearValidationResult();
        bindEditors();
    }

    private void bindEditors() {
        final RunCustomOperationDTO runDTO = getModel();
        if (runDTO.getFormParameters() == null) {
            runDTO.setFormParameters(new ArrayList<>());
        }
        for (final CustomValueField editor : editors) {
            editor.bind(CustomFieldHelper.findValueOrNew(editor.getCustomField(), runDTO.getFormParameters()));
        }
    }
}
