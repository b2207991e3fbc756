package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * Details of an imported file kept apart from it, as they can be large: the columns found in the file and the
 * errors of the whole file
 */
@Entity
@Table(name = "imported_file_infos")
public class ImportedFileInfo extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "columns")
    private String columns;

    @Lob
    @Column(name = "errors")
    private String errors;

    public String getColumns() {
        return columns;
    }

    public String getErrors() {
        return errors;
    }

    public void setColumns(final String columns) {
        this.columns = columns;
    }

    public void setErrors(final String errors) {
        this.errors = errors;
    }

}
