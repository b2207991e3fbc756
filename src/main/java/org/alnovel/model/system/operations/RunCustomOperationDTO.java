/*
 * Carries a request to run a custom operation: the operation, the filled form values, an optional
 * export format, an uploaded file and a confirmation password, on top of what QueryParameters
 * holds. Each field has a property constant that pairs its name and type with method references to
 * its getter and setter. copyPropertiesTo uses those names to move values into a
 * RunCustomOperationDataParams. As a result, a subclass that adds the entity the operation runs
 * for gets that entity copied without code of its own.
 */
package org.alnovel.model.system.operations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.utils.FileInfo;

/**
 * The request to run a custom operation, with its form values. The page applies to result pages.
 */
public class RunCustomOperationDTO extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant joins a property name string to the field's class and accessors. A renamed
     * accessor fails to compile here, but the name string has to be changed by hand, and
     * copyPropertiesTo matches on that string.
     */
    public static final BasicProperty<String, RunCustomOperationDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(RunCustomOperationDTO.class, "confirmationPassword", String.class, RunCustomOperationDTO::getConfirmationPassword, RunCustomOperationDTO::setConfirmationPassword);
    public static final BasicProperty<CustomOperationVO, RunCustomOperationDTO> CUSTOM_OPERATION = new BasicProperty<>(RunCustomOperationDTO.class, "customOperation", CustomOperationVO.class, RunCustomOperationDTO::getCustomOperation, RunCustomOperationDTO::setCustomOperation);
    public static final BasicProperty<ExportFormatVO, RunCustomOperationDTO> EXPORT_FORMAT = new BasicProperty<>(RunCustomOperationDTO.class, "exportFormat", ExportFormatVO.class, RunCustomOperationDTO::getExportFormat, RunCustomOperationDTO::setExportFormat);
    public static final BasicProperty<FileInfo, RunCustomOperationDTO> FILE_UPLOAD = new BasicProperty<>(RunCustomOperationDTO.class, "fileUpload", FileInfo.class, RunCustomOperationDTO::getFileUpload, RunCustomOperationDTO::setFileUpload);
    public static final ListProperty<CustomFieldValueDTO, RunCustomOperationDTO> FORM_PARAMETERS = new ListProperty<>(RunCustomOperationDTO.class, "formParameters", CustomFieldValueDTO.class, RunCustomOperationDTO::getFormParameters, RunCustomOperationDTO::setFormParameters);

    private String confirmationPassword;
    private CustomOperationVO customOperation;
    private ExportFormatVO exportFormat;
    private FileInfo fileUpload;
    /**
     * Starts as an empty list, so a fresh request reports no form values instead of null; it
     * becomes null only if a caller passes null to setFormParameters.
     */
    private List<CustomFieldValueDTO> formParameters = new ArrayList<>();

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public CustomOperationVO getCustomOperation() {
        return customOperation;
    }

    public ExportFormatVO getExportFormat() {
        return exportFormat;
    }

    public FileInfo getFileUpload() {
        return fileUpload;
    }

    public List<CustomFieldValueDTO> getFormParameters() {
        return formParameters;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        this.customOperation = customOperation;
    }

    public void setExportFormat(final ExportFormatVO exportFormat) {
        this.exportFormat = exportFormat;
    }

    public void setFileUpload(final FileInfo fileUpload) {
        this.fileUpload = fileUpload;
    }

    public void setFormParameters(final List<CustomFieldValueDTO> formParameters) {
        this.formParameters = formParameters;
    }

    /**
     * Copies the operation and the entity it runs for, which subclasses add, to the parameters to get the run data
     */
    public void copyPropertiesTo(final RunCustomOperationDataParams params) {
        // The operation is set directly before the loop, so it reaches the params even though the
        // loop skips the params' own customOperation property.
        params.setCustomOperation(customOperation);
        // Matching is by name only. For example, a RunRecordCustomOperationDTO's "record" value
        // goes into the "record" property of a RunRecordCustomOperationDataParams, and the same
        // holds for "transfer" and "menuItem".
        for (final Property<?, ?> property : properties()) {
            final Property<?, ?> target = params.property(property.getName());
            // A null target means the params has no property with that name, so the value stays
            // behind. The identity test against CUSTOM_OPERATION keeps the value written above
            // from being written a second time.
            if (target != null && target != RunCustomOperationDataParams.CUSTOM_OPERATION) {
                // The two wildcard lookups don't share a value type, so the target is cast to
                // accept any object. This relies on same-named properties having compatible types
                // on both sides.
                params.set((Property<Object, ?>) target, get(property));
            }
        }
    }
}
