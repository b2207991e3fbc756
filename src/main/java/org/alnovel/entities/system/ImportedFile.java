/*
 * Tracks an uploaded import file in the imported_files table, with one row per subclass
 * distinguished by a subclass column of up to 40 characters. Subclasses supply the import type.
 * The entity owns its CSV file, an optional zip file and a separate info record through one-to-one
 * links. It also owns its lines and images through one-to-many lists whose foreign keys sit on the
 * child side. Every owned relation cascades all operations and removes orphans, so children are
 * saved and deleted with the file. The Integer counters and dates stay null until set.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.User;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;

/**
 * A CSV file, optionally with a zip file of images, being imported. Its lines are first read and validated, then
 * imported each to an entity of the import type.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 40)
@Table(name = "imported_files")
public abstract class ImportedFile extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * The user who made the import. It is lazy and nullable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "by_id")
    private User by;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "channel_id")
    private Channel channel;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Cascades all operations and removes orphans: setting another file or null deletes the
     * previous stored file when changes are flushed.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "csv_file_id")
    private ImportedStoredFile csvFile;

    @Lob
    @Column(name = "error_message")
    private String errorMessage;

    @Column(name = "file_name")
    private String fileName;

    /**
     * Stored as a large object, with no fixed length for the list it holds.
     */
    @Lob
    @Column(name = "ignored_fields")
    private String ignoredFields;

    /**
     * This counter and those below are Integer, so they read null until set, and code doing
     * arithmetic on them must handle null first.
     */
    @Column(name = "image_counter")
    private Integer imageCounter;

    /**
     * Mapped by ImportedImage.importedFile, which owns the foreign key. An image added only to
     * this list is not linked in the database unless its importedFile is also set.
     */
    @OneToMany(mappedBy = "importedFile", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ImportedImage> images = new ArrayList<ImportedImage>();

    @Column(name = "import_errors")
    private Integer importErrors;

    @Column(name = "import_successes")
    private Integer importSuccesses;

    /**
     * Holds the column and error details in their own row. That row is created, saved and deleted
     * along with this file.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "info_id")
    private ImportedFileInfo info;

    @Column(name = "line_counter")
    private Integer lineCounter;

    /**
     * Lines come back sorted by ImportedLine.lineNumber when loaded. ImportedLine.importedFile is
     * not nullable, so each added line must have it set before flushing.
     */
    @OneToMany(mappedBy = "importedFile", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("lineNumber")
    private List<ImportedLine> lines = new ArrayList<ImportedLine>();

    @Enumerated(EnumType.STRING)
    @Column(name = "list_separator")
    private ListSeparator listSeparator;

    /**
     * The network of the import, which ImportedImage and ImportedLine also report as their own.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Primitive booleans, so both flags default to false on a new instance.
     */
    @Column(name = "permanent")
    private boolean permanent;

    @Column(name = "process_automatically")
    private boolean processAutomatically;

    /**
     * Stored as a full timestamp, as is creationDate.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "processing_date")
    private Date processingDate;

    @Column(name = "skipped")
    private Integer skipped;

    /**
     * Stored by enum name, null until a status is set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ImportedFileStatus status;

    @Column(name = "total_images")
    private Integer totalImages;

    @Column(name = "total_lines")
    private Integer totalLines;

    @Column(name = "validation_errors")
    private Integer validationErrors;

    @Column(name = "validation_successes")
    private Integer validationSuccesses;

    /**
     * Optional archive with the images. Like csvFile, it is deleted when replaced or cleared.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "zip_file_id")
    private ImportedStoredFile zipFile;

    public User getBy() {
        return by;
    }

    public Channel getChannel() {
        return channel;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public ImportedStoredFile getCsvFile() {
        return csvFile;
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

    public Integer getImageCounter() {
        return imageCounter;
    }

    public List<ImportedImage> getImages() {
        return images;
    }

    public Integer getImportErrors() {
        return importErrors;
    }

    public Integer getImportSuccesses() {
        return importSuccesses;
    }

    public ImportedFileInfo getInfo() {
        return info;
    }

    public Integer getLineCounter() {
        return lineCounter;
    }

    public List<ImportedLine> getLines() {
        return lines;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    public Network getNetwork() {
        return network;
    }

    public Date getProcessingDate() {
        return processingDate;
    }

    public Integer getSkipped() {
        return skipped;
    }

    public ImportedFileStatus getStatus() {
        return status;
    }

    public Integer getTotalImages() {
        return totalImages;
    }

    public Integer getTotalLines() {
        return totalLines;
    }

    public Integer getValidationErrors() {
        return validationErrors;
    }

    public Integer getValidationSuccesses() {
        return validationSuccesses;
    }

    public ImportedStoredFile getZipFile() {
        return zipFile;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public boolean isProcessAutomatically() {
        return processAutomatically;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCsvFile(final ImportedStoredFile csvFile) {
        this.csvFile = csvFile;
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

    public void setImageCounter(final Integer imageCounter) {
        this.imageCounter = imageCounter;
    }

    public void setImages(final List<ImportedImage> images) {
        this.images = images;
    }

    public void setImportErrors(final Integer importErrors) {
        this.importErrors = importErrors;
    }

    public void setImportSuccesses(final Integer importSuccesses) {
        this.importSuccesses = importSuccesses;
    }

    public void setInfo(final ImportedFileInfo info) {
        this.info = info;
    }

    public void setLineCounter(final Integer lineCounter) {
        this.lineCounter = lineCounter;
    }

    public void setLines(final List<ImportedLine> lines) {
        this.lines = lines;
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPermanent(final boolean permanent) {
        this.permanent = permanent;
    }

    public void setProcessAutomatically(final boolean processAutomatically) {
        this.processAutomatically = processAutomatically;
    }

    public void setProcessingDate(final Date processingDate) {
        this.processingDate = processingDate;
    }

    public void setSkipped(final Integer skipped) {
        this.skipped = skipped;
    }

    public void setStatus(final ImportedFileStatus status) {
        this.status = status;
    }

    public void setTotalImages(final Integer totalImages) {
        this.totalImages = totalImages;
    }

    public void setTotalLines(final Integer totalLines) {
        this.totalLines = totalLines;
    }

    public void setValidationErrors(final Integer validationErrors) {
        this.validationErrors = validationErrors;
    }

    public void setValidationSuccesses(final Integer validationSuccesses) {
        this.validationSuccesses = validationSuccesses;
    }

    public void setZipFile(final ImportedStoredFile zipFile) {
        this.zipFile = zipFile;
    }

    /**
     * Returns what this file imports
     */
    public abstract ImportType getImportType();

}
