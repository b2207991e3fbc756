/*
 * Builds the shared form for creating and following a file import. An unsaved record shows an
 * upload field, while a saved one shows its status, dates, author, progress, and validation and
 * import counts. The constructor creates the widgets and binds them to the model.
 * initializeComponents then lays them out, calls the setReadOnlyFields hook, and picks what is
 * visible from the model's status. Subclasses add their own fields and request parameters through
 * the addBasic, appendUploadParameters and setReadOnlyFields hooks. Callers attach abort,
 * import-ready-results and upload-complete handlers, call upload to send the file, and push
 * progress values.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FormInformation;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LoadingInformation;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.ProgressBar;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Generic over the DTO and its data wrapper used by DTOForm; the concrete subclasses supply the
 * import type sent with the upload.
 */
public abstract class ImportForm extends DTOForm<ImportedFileDTO, ImportedFileData> {

    protected UploadField upload;
    protected LoadingInformation uploadInfo;
    protected TextAreaField description;
    protected LabelField status;
    protected LabelField errorMessage;
    protected LabelField fileName;
    protected LabelField creationDate;
    protected LabelField processingDate;
    protected LabelField validationErrors;
    protected LabelField validationSuccess;
    protected LabelField skipped;
    protected LabelField importErrors;
    protected LabelField importSuccess;
    protected ProgressBar progressBar;
    protected WidgetField progressField;
    protected ProfileLinkField by;
    protected TableFlowPanel.Section validationSection;
    protected TableFlowPanel.Section importSection;
    private ActionButton abortButton;
    private ActionButton importValidResults;

    public ImportForm(final ImportedFileData dto) {
        super(dto);
        // Fields that the import will ignore are reported as a warning notification as soon as the
        // form is built, before it is laid out.
        if (StringHelper.isNotBlank(dto.getDto().getIgnoredFields())) {
            Notification.warning(message(SystemKeys.Imports.IGNORED_FIELDS, dto.getDto().getIgnoredFields()));
        }
        // An archive date adds a full-width information box here in the constructor, before
        // initializeComponents places the other fields.
        if (dto.getArchiveDate() != null) {
            String message = message(MessageFormat.HTML, SystemKeys.Imports.ARCHIVE_DATE_MESSAGE,
                    ClientFormatter.getInstance().formatAsDate(dto.getArchiveDate()));
            addFull(new FormInformation(message, true));
        }
        status = new LabelField(message(SystemKeys.Imports.IMPORT_FILE_STATUS));
        bind(ImportedFileDTO.STATUS, status);

        // With no progress record the bar starts at 0.0; otherwise the progress value is widened
        // to a double.
        final Double progress = dto.getProgress() != null ? dto.getProgress().getProgress().doubleValue() : 0.0;
        progressBar = new ProgressBar(progress);

        progressField = new WidgetField(message(SystemKeys.Imports.PROGRESS), progressBar);
        errorMessage = bind(ImportedFileDTO.ERROR_MESSAGE, new LabelField(message(SystemKeys.Imports.ERROR_MESSAGES)));
        creationDate = bind(ImportedFileDTO.CREATION_DATE, new LabelField(message(SystemKeys.Imports.CREATION_DATE)));
        processingDate = bind(ImportedFileDTO.PROCESSING_DATE, new LabelField(message(SystemKeys.Imports.PROCESSING_DATE)));
        by = bind(ImportedFileDTO.BY, new ProfileLinkField(message(SystemKeys.Imports.BY)));
        description = bind(ImportedFileDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));

        uploadInfo = new LoadingInformation(message(SystemKeys.Imports.UPLOADING_FILE));
        upload = new UploadField(message(SystemKeys.Imports.FILE), "import");
        upload.setRequired(true);
        upload.setText(message(SystemKeys.Imports.UPLOAD_FILE));
        // With auto upload off, choosing a file sends nothing; the file leaves only when upload()
        // is called after the parameters are set. The finish handler hides the uploading notice
        // again.
        upload.setAutoUpload(false);
        upload.addFinishHandler(evt -> setUploadInfoVisible(false));
        fileName = bind(ImportedFileDTO.FILE_NAME, new LabelField(message(SystemKeys.Imports.FILE)));
        validationErrors = bind(ImportedFileDTO.VALIDATION_ERRORS, new LabelField(message(SystemKeys.Imports.VALIDATION_ERRORS)));
        validationSuccess = bind(ImportedFileDTO.VALIDATION_SUCCESSES, new LabelField(message(SystemKeys.Imports.VALIDATION_SUCCESS)));
        skipped = bind(ImportedFileDTO.SKIPPED, new LabelField(message(SystemKeys.Imports.SKIPPED)));
        importErrors = bind(ImportedFileDTO.IMPORT_ERRORS, new LabelField(message(SystemKeys.Imports.IMPORT_ERRORS)));
        importSuccess = bind(ImportedFileDTO.IMPORT_SUCCESSES, new LabelField(message(SystemKeys.Imports.IMPORT_SUCCESS)));

        abortButton = new ActionButton(message(SystemKeys.Imports.ABORT));
        importValidResults = new ActionButton(message(SystemKeys.Imports.IMPORT_READY_RESULTS));
        // Runs last so that the statistics labels, already bound to the model, get the in-progress
        // text appended to their current values.
        setStatisticsStatus();
    }

    public void addAbortClickHandler(ClickHandler clickHandler) {
        abortButton.addClickHandler(clickHandler);
    }

    public void addImportValidResultsClickHandler(ClickHandler clickHandler) {
        importValidResults.addClickHandler(clickHandler);
    }

    public HandlerRegistration addUploadCompleteHandler(Upload.UploadCompleteHandler handler) {
        return upload.addUploadCompleteHandler(handler);
    }

    public LabelField getStatus() {
        return status;
    }

    public UploadField getUploadField() {
        return upload;
    }

    /**
     * Replaces the bar's value with the given one rather than adding to it, so callers pass the
     * full current progress.
     */
    public void incrementProgress(final Double progress) {
        progressBar.setValue(progress);
    }

    @Override
    public void initializeComponents() {
        // Order matters: addValidation and addImport create validationSection and importSection,
        // which showFields dereferences, so showFields must run after them.
        addBasic();
        addValidation();
        addImport();
        addAction(importValidResults, ActionPanel.Position.LEFT);
        addAction(abortButton);
        setReadOnlyFields();
        showFields();
    }

    public void setUploadInfoVisible(boolean visible) {
        // The uploading notice joins the action panel lazily on first use, and the contains check
        // keeps repeated calls from adding it twice.
        if (!getActionPanel().contains(uploadInfo)) {
            addAction(uploadInfo);
        }
        uploadInfo.setVisible(visible);
    }

    public void upload() {
        // Parameters are set before the upload starts, so the request carries the model as JSON
        // plus any subclass parameters; the notice stays until the finish handler hides it.
        appendUploadParameters();
        setUploadInfoVisible(true);
        upload.upload();
    }

    protected void addBasic() {
        add(status);
        // The progress field is placed only while the file is being read or imported; for any
        // other status it never joins the layout.
        if (ObjectHelper.isOneOf(getModel().getStatus(), ImportedFileStatus.READING_CSV, ImportedFileStatus.READING_ZIP,
                ImportedFileStatus.IMPORTING)) {
            add(progressField);
        }
        add(errorMessage);
        add(creationDate);
        add(processingDate);
        add(by);
        add(upload);
        add(fileName);
        add(description);
    }

    protected void addImport() {
        importSection = startSection(message(SystemKeys.Imports.IMPORT_SECTION));
        add(importErrors);
        add(importSuccess);
    }

    protected void addValidation() {
        validationSection = startSection(message(SystemKeys.Imports.VALIDATION_SECTION));
        add(validationErrors);
        add(validationSuccess);
        add(skipped);
    }

    protected void appendUploadParameters() {
        // Serialises the current model into the importedFileJSON request parameter; subclasses
        // call this first and then add their own parameters.
        upload.setParameter("importedFileJSON", JsonHandler.toJson(getModel()));
    }

    /**
     * Empty hook where subclasses lock their own fields; initializeComponents calls it before
     * showFields.
     */
    protected void setReadOnlyFields() {

    }

    protected void setStatisticsStatus() {
        final ImportedFileStatus importStatus = getModel().getStatus();
        final boolean reading = importStatus == ImportedFileStatus.READING_CSV || importStatus == ImportedFileStatus.READING_ZIP;
        final boolean importing = importStatus == ImportedFileStatus.IMPORTING;
        // Reading statuses mark only the validation counts as in progress, and importing marks
        // only the import counts; any other status leaves the labels unchanged.
        if (reading) {
            final String text = message(SystemKeys.Imports.VALIDATION_IN_PROGRESS);
            updateStatisticValue(validationErrors, text);
            updateStatisticValue(validationSuccess, text);
        } else if (importing) {
            final String text = message(SystemKeys.Imports.IMPORT_IN_PROGRESS);
            updateStatisticValue(importErrors, text);
            updateStatisticValue(importSuccess, text);
        }
    }

    protected void showFields() {
        final ImportedFileStatus importStatus = getModel().getStatus();
        final boolean hasErrors = getModel().getErrorMessage() != null;
        final boolean persistent = getModel().isPersistent();
        final boolean imported = importStatus != null && importStatus == ImportedFileStatus.IMPORTED;
        // Both section tests compare enum ordinals, so they depend on declaration order in
        // ImportedFileStatus. Every status declared at or after IMPORTING shows the import
        // section, and every one at or after READING_CSV shows the validation section. Reordering
        // the enum changes what is shown.
        final boolean showImportSection = importStatus != null && importStatus.ordinal() >= ImportedFileStatus.IMPORTING.ordinal();
        final boolean showValidationSection = importStatus != null && importStatus.ordinal() >= ImportedFileStatus.READING_CSV.ordinal();
        final boolean showAbortButton = ObjectHelper.isOneOf(getModel().getStatus(), ImportedFileStatus.IMPORTING,
                ImportedFileStatus.READING_CSV, ImportedFileStatus.READING_ZIP);
        setVisible(status, persistent);
        setVisible(errorMessage, hasErrors);
        setVisible(creationDate, persistent);
        setVisible(processingDate, imported);
        setVisible(by, persistent);
        setVisible(description, true);
        // The upload field is shown only for unsaved records; once the record is persistent, the
        // stored file name is shown instead.
        setVisible(upload, !persistent);
        setVisible(fileName, persistent);
        setVisible(uploadInfo, false);
        setVisible(progressBar, persistent || Arrays.asList(ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV,
                ImportedFileStatus.READING_ZIP).contains(importStatus));
        validationSection.setVisible(showValidationSection);
        setVisible(validationErrors, showValidationSection);
        setVisible(validationSuccess, showValidationSection);
        setVisible(skipped, showValidationSection);
        importSection.setVisible(showImportSection);
        setVisible(importErrors, showImportSection);
        setVisible(importSuccess, showImportSection);
        abortButton.setVisible(showAbortButton);
        // Importing the valid results is offered only in the READY status, and aborting only
        // during reading or importing.
        importValidResults.setVisible(importStatus == ImportedFileStatus.READY);
    }

    private void updateStatisticValue(LabelField field, String value) {
        // Appends rather than replaces: a label showing 12 becomes 12, a space, and the
        // in-progress message.
        final String newValue = new StringBuilder(String.valueOf(field.getValue())).append(" ").append(value).toString();
        field.setValue(newValue);
    }
}
