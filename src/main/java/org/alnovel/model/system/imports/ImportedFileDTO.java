/*
 * Describes an imported file as a user submitted it and as its import advances: who sent it and
 * when, its name and description, whether it is processed automatically, its status and processing
 * date, and the counts of lines that passed or failed validation and import. Each field can be
 * reached through its getter and setter and also through a BasicProperty constant, so generic code
 * can read or write any field by property. The subclasses for each kind of import add their own
 * options and properties in the same way. No method here checks or derives a value, and every
 * setter stores its argument as given.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * An imported file, as submitted and with the state of its import
 */
public class ImportedFileDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs the field name with its value class and with the getter and setter that
     * reach the field. The value class is always a boxed type, even where the field is primitive.
     */
    public static final BasicProperty<BasicUserVO, ImportedFileDTO> BY = new BasicProperty<>(ImportedFileDTO.class, "by", BasicUserVO.class, ImportedFileDTO::getBy, ImportedFileDTO::setBy);
    public static final BasicProperty<DateTime, ImportedFileDTO> CREATION_DATE = new BasicProperty<>(ImportedFileDTO.class, "creationDate", DateTime.class, ImportedFileDTO::getCreationDate, ImportedFileDTO::setCreationDate);
    public static final BasicProperty<String, ImportedFileDTO> DESCRIPTION = new BasicProperty<>(ImportedFileDTO.class, "description", String.class, ImportedFileDTO::getDescription, ImportedFileDTO::setDescription);
    public static final BasicProperty<String, ImportedFileDTO> ERROR_MESSAGE = new BasicProperty<>(ImportedFileDTO.class, "errorMessage", String.class, ImportedFileDTO::getErrorMessage, ImportedFileDTO::setErrorMessage);
    public static final BasicProperty<String, ImportedFileDTO> FILE_NAME = new BasicProperty<>(ImportedFileDTO.class, "fileName", String.class, ImportedFileDTO::getFileName, ImportedFileDTO::setFileName);
    public static final BasicProperty<String, ImportedFileDTO> IGNORED_FIELDS = new BasicProperty<>(ImportedFileDTO.class, "ignoredFields", String.class, ImportedFileDTO::getIgnoredFields, ImportedFileDTO::setIgnoredFields);
    public static final BasicProperty<Integer, ImportedFileDTO> IMPORT_ERRORS = new BasicProperty<>(ImportedFileDTO.class, "importErrors", Integer.class, ImportedFileDTO::getImportErrors, ImportedFileDTO::setImportErrors);
    public static final BasicProperty<Integer, ImportedFileDTO> IMPORT_SUCCESSES = new BasicProperty<>(ImportedFileDTO.class, "importSuccesses", Integer.class, ImportedFileDTO::getImportSuccesses, ImportedFileDTO::setImportSuccesses);
    /**
     * The field behind PROCESS_AUTOMATICALLY is a primitive boolean, so the Boolean value passed
     * through the setter reference is unboxed, and a null write throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ImportedFileDTO> PROCESS_AUTOMATICALLY = new BasicProperty<>(ImportedFileDTO.class, "processAutomatically", Boolean.class, ImportedFileDTO::isProcessAutomatically, ImportedFileDTO::setProcessAutomatically);
    public static final BasicProperty<DateTime, ImportedFileDTO> PROCESSING_DATE = new BasicProperty<>(ImportedFileDTO.class, "processingDate", DateTime.class, ImportedFileDTO::getProcessingDate, ImportedFileDTO::setProcessingDate);
    public static final BasicProperty<Integer, ImportedFileDTO> SKIPPED = new BasicProperty<>(ImportedFileDTO.class, "skipped", Integer.class, ImportedFileDTO::getSkipped, ImportedFileDTO::setSkipped);
    public static final BasicProperty<ImportedFileStatus, ImportedFileDTO> STATUS = new BasicProperty<>(ImportedFileDTO.class, "status", ImportedFileStatus.class, ImportedFileDTO::getStatus, ImportedFileDTO::setStatus);
    public static final BasicProperty<Integer, ImportedFileDTO> VALIDATION_ERRORS = new BasicProperty<>(ImportedFileDTO.class, "validationErrors", Integer.class, ImportedFileDTO::getValidationErrors, ImportedFileDTO::setValidationErrors);
    public static final BasicProperty<Integer, ImportedFileDTO> VALIDATION_SUCCESSES = new BasicProperty<>(ImportedFileDTO.class, "validationSuccesses", Integer.class, ImportedFileDTO::getValidationSuccesses, ImportedFileDTO::setValidationSuccesses);

    private BasicUserVO by;
    private DateTime creationDate;
    private String description;
    /**
     * errorMessage is one string that stays null until it is set; nothing here ties it to the
     * error counts or to the status.
     */
    private String errorMessage;
    private String fileName;
    /**
     * ignoredFields is a single string, not a list, so any set of ignored column names is carried
     * in whatever text form the setter receives.
     */
    private String ignoredFields;
    /**
     * The validation and import counters and skipped are boxed Integers, so they start null and a
     * missing count can be told apart from zero. processAutomatically starts false.
     */
    private Integer importErrors;
    private Integer importSuccesses;
    private boolean processAutomatically;
    /**
     * processingDate is kept apart from creationDate and stays null until it is set.
     */
    private DateTime processingDate;
    private Integer skipped;
    /**
     * The status takes one of the ImportedFileStatus steps, but nothing here enforces their order,
     * so a setter call can move a file to any step.
     */
    private ImportedFileStatus status;
    private Integer validationErrors;
    private Integer validationSuccesses;

    public BasicUserVO getBy() {
        return by;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIgnoredFields() {
        return ignoredFields;
    }

    public Integer getImportErrors() {
        return importErrors;
    }

    public Integer getImportSuccesses() {
        return importSuccesses;
    }

    public DateTime getProcessingDate() {
        return processingDate;
    }

    public Integer getSkipped() {
        return skipped;
    }

    public ImportedFileStatus getStatus() {
        return status;
    }

    public Integer getValidationErrors() {
        return validationErrors;
    }

    public Integer getValidationSuccesses() {
        return validationSuccesses;
    }

    public boolean isProcessAutomatically() {
        return processAutomatically;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setIgnoredFields(final String ignoredFields) {
        this.ignoredFields = ignoredFields;
    }

    public void setImportErrors(final Integer importErrors) {
        this.importErrors = importErrors;
    }

    public void setImportSuccesses(final Integer importSuccesses) {
        this.importSuccesses = importSuccesses;
    }

    public void setProcessAutomatically(final boolean processAutomatically) {
        this.processAutomatically = processAutomatically;
    }

    public void setProcessingDate(final DateTime processingDate) {
        this.processingDate = processingDate;
    }

    public void setSkipped(final Integer skipped) {
        this.skipped = skipped;
    }

    /**
     * setStatus leaves processingDate and the counters untouched, so each has to be set through
     * its own setter.
     */
    public void setStatus(final ImportedFileStatus status) {
        this.status = status;
    }

    public void setValidationErrors(final Integer validationErrors) {
        this.validationErrors = validationErrors;
    }

    public void setValidationSuccesses(final Integer validationSuccesses) {
        this.validationSuccesses = validationSuccesses;
    }
}
