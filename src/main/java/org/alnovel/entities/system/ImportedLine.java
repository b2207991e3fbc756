/*
 * Holds one line of an imported file, with its column values as an ordered embedded list. After
 * import it keeps the created entity's id, a status and an error message. The line takes its
 * network from its file. The two getValue methods find a value by column name.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import org.alnovel.model.system.imports.ImportField;
import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.imports.ImportedLineStatus;

/**
 * A line of an imported file, with its values by column. Once imported, it refers to the entity it created.
 */
@Entity
@Table(name = "imported_lines")
public class ImportedLine extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "error_message")
    private String errorMessage;

    /**
     * A plain id with no relation, so the referenced entity is not loaded or checked by the
     * database.
     */
    @Column(name = "imported_entity_id")
    private Long importedEntityId;

    /**
     * Not nullable and the owning side of ImportedFile.lines. It must be set before the line is
     * persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "imported_file_id", nullable = false)
    private ImportedFile importedFile;

    /**
     * ImportedFile sorts its lines by this field.
     */
    @Column(name = "line_number")
    private Integer lineNumber;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ImportedLineStatus status;

    /**
     * Stored in imported_line_values. The value_order column keeps the list order, so values come
     * back in the order they were added.
     */
    @ElementCollection
    @CollectionTable(name = "imported_line_values", joinColumns = @JoinColumn(name = "imported_line_id"))
    @OrderColumn(name = "value_order")
    private List<ImportedLineValue> values = new ArrayList<ImportedLineValue>();

    public String getErrorMessage() {
        return errorMessage;
    }

    public Long getImportedEntityId() {
        return importedEntityId;
    }

    public ImportedFile getImportedFile() {
        return importedFile;
    }

    public Integer getLineNumber() {
        return lineNumber;
    }

    public ImportedLineStatus getStatus() {
        return status;
    }

    public List<ImportedLineValue> getValues() {
        return values;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setImportedEntityId(final Long importedEntityId) {
        this.importedEntityId = importedEntityId;
    }

    public void setImportedFile(final ImportedFile importedFile) {
        this.importedFile = importedFile;
    }

    public void setLineNumber(final Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setStatus(final ImportedLineStatus status) {
        this.status = status;
    }

    public void setValues(final List<ImportedLineValue> values) {
        this.values = values;
    }

    @Override
    public Network getNetwork() {
        // Returns null when the line has no file yet.
        return importedFile == null ? null : importedFile.getNetwork();
    }

    /**
     * Returns the value of the column of the given field, or null
     */
    public String getValue(final ImportField importField) {
        // Looks up by the field's name, so the lookup is the same as the String overload. A null
        // importField throws a NullPointerException here.
        return getValue(importField.getName());
    }

    /**
     * Returns the value of the given column, or null
     */
    public String getValue(final String importField) {
        // Scans in list order and returns the first match, so a duplicate column name yields its
        // first value. With values [("name","Ann"),("email","a@x")], getValue("email") gives "a@x"
        // and getValue("phone") gives null. Each stored value needs a non-null column name for the
        // comparison.
        for (final ImportedLineValue value : values) {
            if (value.getImportField().equals(importField)) {
                return value.getValue();
            }
        }
        // Also reached for an empty list. A match whose stored value is null looks the same to
        // callers.
        return null;
    }

}
