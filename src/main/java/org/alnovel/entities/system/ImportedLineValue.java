/*
 * Pairs a column name with its text value inside an imported line. The pair is embedded in
 * ImportedLine's value table, so it has no id or table of its own.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Lob;

/**
 * The value of a column in an imported line
 */
@Embeddable
public class ImportedLineValue implements Serializable {

    @Column(name = "import_field")
    private String importField;

    /**
     * Stored as a large object, so long cell contents are kept whole.
     */
    @Lob
    @Column(name = "field_value")
    private String value;

    public String getImportField() {
        return importField;
    }

    public String getValue() {
        return value;
    }

    public void setImportField(final String importField) {
        this.importField = importField;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * JPA needs a no-argument constructor to build embedded values when loading.
     */
    public ImportedLineValue() {
    }

    /**
     * Fills both fields at once. Either argument may be null.
     */
    public ImportedLineValue(final String importField, final String value) {
        this.importField = importField;
        this.value = value;
    }

}
